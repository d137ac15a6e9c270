/*
 * Cancel handler for the category-delete dialog: it only dismisses the dialog it was built with,
 * leaving the category list and the database as they were.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class CategoryDeleteCancelClickListener
    implements android.view.View.OnClickListener
{

    private final Dialog dialog;

    public CategoryDeleteCancelClickListener(AddHabit addhabit, Dialog dialog1)
    {
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
