/*
 * Moves the UpdateHabit calendar back one month. Both switchers slide left to right,
 * displayedMonth steps back, and refreshCalendar redraws the grid.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.UpdateHabit;

import java.util.Calendar;

public final class PreviousMonthListener implements View.OnClickListener {
	private UpdateHabit habit;

	public PreviousMonthListener(UpdateHabit activity) {
		this.habit = activity;
	}

	@Override
	public final void onClick(View v) {
		habit.calendarSwitcher.setInAnimation(habit.context, R.anim.in_from_left);
		habit.calendarSwitcher.setOutAnimation(habit.context, R.anim.out_to_right);
		habit.calendarSwitcher.showPrevious();
		habit.noteListSwitcher.setInAnimation(habit.context, R.anim.in_from_left);
		habit.noteListSwitcher.setOutAnimation(habit.context, R.anim.out_to_right);
		habit.noteListSwitcher.showPrevious();
		// In the first month of the year the calendar is set to the last month of the previous
		// year, day 1, so January becomes December of the year before. Otherwise only MONTH is
		// decremented, and the day of month is kept.
		if (habit.displayedMonth.get(Calendar.MONTH) == habit.displayedMonth
				.getActualMinimum(Calendar.MONTH)) {
			habit.displayedMonth.set((habit.displayedMonth
					.get(Calendar.YEAR) - 1), habit.displayedMonth
					.getActualMaximum(Calendar.MONTH), 1);
		} else {
			habit.displayedMonth.set(Calendar.MONTH,
					habit.displayedMonth.get(Calendar.MONTH) - 1);
		}
		habit.refreshCalendar();
	}
}
