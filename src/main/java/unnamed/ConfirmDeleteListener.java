/*
 * On click, deletes the current habit through HabitHelper.deleteHabit, closes the dialog, then
 * leaves the screen through onBackPressed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.lordenix.iprohabittrackbeta.UpdateHabit;

public final class ConfirmDeleteListener implements View.OnClickListener {
    private final Dialog dialog;
    private UpdateHabit habit;

    public ConfirmDeleteListener(UpdateHabit activity, Dialog dialog) {
        this.habit = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HabitHelper.deleteHabit(habit.context);
        this.dialog.dismiss();
        // isActive is set to false before onBackPressed runs, so any back handling that reads it
        // already sees false.
        habit.isActive = false;
        habit.onBackPressed();
    }
}
