/*
 * Attaches the given WidgetHabitListAdapter to the activity's habitListView when run; as a
 * Runnable, the view change can be posted to the UI thread.
 */
package unnamed;

import com.lordenix.iprohabittrackbeta.WidgetDialogAdvanceHabitList;

public final class SetAdapterRunnable implements Runnable
{

	private WidgetDialogAdvanceHabitList activity;
	private final WidgetHabitListAdapter adapter;

	public SetAdapterRunnable(WidgetDialogAdvanceHabitList activity, WidgetHabitListAdapter adapter)
	{
		this.activity = activity;
		this.adapter = adapter;
	}

	public final void run()
	{
		activity.habitListView.setAdapter(adapter);
	}
}
