/*
 * Advances the UpdateHabit calendar one month. Both switchers slide right to left, displayedMonth
 * moves forward, and refreshCalendar redraws the grid.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.UpdateHabit;

import java.util.Calendar;

public final class NextMonthListener implements View.OnClickListener {
	private UpdateHabit habit;

	public NextMonthListener(UpdateHabit activity) {
		this.habit = activity;
	}

	@Override
	public final void onClick(View v) {
		habit.calendarSwitcher.setInAnimation(habit.context, R.anim.in_from_right);
		habit.calendarSwitcher.setOutAnimation(habit.context, R.anim.out_to_left);
		habit.calendarSwitcher.showNext();
		habit.noteListSwitcher.setInAnimation(habit.context, R.anim.in_from_right);
		habit.noteListSwitcher.setOutAnimation(habit.context, R.anim.out_to_left);
		habit.noteListSwitcher.showNext();
		// In the last month of the year the calendar is set to the first month of the next year,
		// day 1, so December becomes January of the following year. Otherwise only MONTH is
		// incremented, and the day of month is kept.
		if (habit.displayedMonth.get(Calendar.MONTH) == habit.displayedMonth
				.getActualMaximum(Calendar.MONTH)) {
			habit.displayedMonth.set((habit.displayedMonth
					.get(Calendar.YEAR) + 1), habit.displayedMonth
					.getActualMinimum(Calendar.MONTH), 1);
		} else {
			habit.displayedMonth.set(Calendar.MONTH,
					habit.displayedMonth.get(Calendar.MONTH) + 1);
		}
		habit.refreshCalendar();
	}
}
