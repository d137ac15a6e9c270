package unnamed;

import com.lordenix.iprohabittrackbeta.WidgetDialogAdvanceHabitList;

/**
 * Attaches the adapter to the habit list from a Runnable, so the list can be filled on the UI
 * thread after loading.
 */
public final class SetAdapterRunnable implements Runnable
{

	private WidgetDialogAdvanceHabitList activity;
	private final HabitListAdapter4 adapter;

	public SetAdapterRunnable(WidgetDialogAdvanceHabitList activity, HabitListAdapter4 adapter4)
	{
		this.activity = activity;
		adapter = adapter4;
	}

	public final void run()
	{
		activity.habitListView.setAdapter(adapter);
	}
}
