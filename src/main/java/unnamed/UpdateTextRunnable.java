package unnamed;

/**
 * Copies AppConstants.habitSummary into the habit's followed label. It is posted to the UI thread
 * after a toggle.
 */
final class UpdateTextRunnable implements Runnable {
	private HabitToggleListener holder;
	UpdateTextRunnable(HabitToggleListener r)
	{
		holder = r;
	}
	@Override
   	public final void run()
	{
   		holder.parent.habit.followedForLabel.setText(AppConstants.habitSummary);
	}

}
