/*
 * Jumps the UpdateHabit calendar to the current month. It compares the displayed month and today
 * as "yyyy-MM" strings and does nothing when they match. Otherwise it animates both switchers
 * toward today, resets displayedMonth to the first of today's month and redraws through
 * refreshCalendar.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.UpdateHabit;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class CurrentMonthListener implements View.OnClickListener {
	private UpdateHabit habit;

	public CurrentMonthListener(UpdateHabit activity) {
		this.habit = activity;
	}

	@Override
	public final void onClick(View v) {
		Date today = Calendar.getInstance().getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
		if (!format.format(habit.displayedMonth
				.getTime()).equals(
						format.format(today))) {
			// A displayed month before today slides in from the right, like a forward step. For
			// example, showing March when today is in May slides right to left. A later month
			// slides in from the left.
			if (habit.displayedMonth.getTimeInMillis() < today
					.getTime()) {
				habit.calendarSwitcher
				.setInAnimation(habit.context, R.anim.in_from_right);
				habit.calendarSwitcher.setOutAnimation(habit.context,
						R.anim.out_to_left);
				habit.calendarSwitcher.showNext();
				habit.noteListSwitcher
				.setInAnimation(habit.context, R.anim.in_from_right);
				habit.noteListSwitcher.setOutAnimation(habit.context,
						R.anim.out_to_left);
				habit.noteListSwitcher.showNext();
			} else {
				habit.calendarSwitcher
				.setInAnimation(habit.context, R.anim.in_from_left);
				habit.calendarSwitcher.setOutAnimation(habit.context,
						R.anim.out_to_right);
				habit.calendarSwitcher.showPrevious();
				habit.noteListSwitcher
				.setInAnimation(habit.context, R.anim.in_from_left);
				habit.noteListSwitcher.setOutAnimation(habit.context,
						R.anim.out_to_right);
				habit.noteListSwitcher.showPrevious();
			}
			habit.displayedMonth.setTime(today);
			// Keeping day 1 makes later month steps safe: with a lenient Calendar, adding one
			// month to January 31 would roll over into early March.
			habit.displayedMonth.set(Calendar.DATE, 1);
			habit.refreshCalendar();
		}
	}
}
