/*
 * Forwards a click to the activity's onBackPressed, so an on-screen control behaves like the
 * system back action.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.UpdateHabit;

public final class UpdateHabitBackListener implements View.OnClickListener {
    private UpdateHabit habit;

    public UpdateHabitBackListener(UpdateHabit activity) {
        this.habit = activity;
    }

    @Override
    public final void onClick(View v) {
        habit.onBackPressed();
    }
}
