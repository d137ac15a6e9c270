/*
 * Click handler that only dismisses the dialog it was constructed with; no screen state or data is
 * touched.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class CloseDialogClickListener
    implements android.view.View.OnClickListener
{

    private final Dialog dialog;

    public CloseDialogClickListener(AddHabit addhabit, Dialog dialog1)
    {
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
