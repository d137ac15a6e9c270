/*
 * On click, passes the activity's context and activity fields to HabitHelper.showProVersionDialog
 * and changes no state here.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.UpdateHabit;

public final class ConfirmActionListener implements View.OnClickListener {
	private UpdateHabit habit;

	public ConfirmActionListener(UpdateHabit activity) {
		this.habit = activity;
	}

	@Override
	public final void onClick(View v) {
		HabitHelper.showProVersionDialog(habit.context, habit.activity);
	}
}
