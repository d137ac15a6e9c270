/*
 * Passes a click on to UpdateHabit.showDeleteDialog, using the activity given to the constructor;
 * the listener keeps no other state.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.UpdateHabit;

/**
 * A click opens the activity's delete dialog.
 */
public final class ShowDeleteDialogListener implements View.OnClickListener {
    private UpdateHabit habit;

    public ShowDeleteDialogListener(UpdateHabit activity) {
        this.habit = activity;
    }

    @Override
    public final void onClick(View v) {
        habit.showDeleteDialog();
    }
}
