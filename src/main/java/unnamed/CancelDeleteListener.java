/*
 * Click handler that only dismisses the dialog passed at construction, so that dialog closes
 * without any call to HabitHelper.deleteHabit.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.lordenix.iprohabittrackbeta.UpdateHabit;

public final class CancelDeleteListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelDeleteListener(UpdateHabit activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
