package unnamed;

import android.view.View;

/**
 * Closes the habit's shared dialog without saving anything.
 */
final class DismissClickListener implements View.OnClickListener {
	private CalendarAdapter2 parent;
	DismissClickListener(CalendarAdapter2 q)
	{
		parent = q;
	}
	@Override
	public final void onClick(View view)
	{
		parent.habit.dialog.dismiss();
    }

}
