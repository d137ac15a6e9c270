/*
 * Closes the count dialog held by the calendar adapter's habit activity when clicked.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private MonthCalendarAdapter parent;
	DismissClickListener(MonthCalendarAdapter adapter)
	{
		parent = adapter;
	}
	@Override
	public final void onClick(View view)
	{
		parent.habit.dialog.dismiss();
    }

}
