package unnamed;

import android.widget.TextView;

/**
 * Runs on the UI thread after a save: shows the saved count in its cell.
 */
final class UpdateCellRunnable implements Runnable {

	private SaveValueClickListener parent;
	private final int count;
	private final TextView valueView;
	UpdateCellRunnable(SaveValueClickListener listener, int count, TextView view)
    {
		parent = listener;
		this.count = count;
		valueView = view;
    }
	@Override
	public final void run()
	{
		// A count of 0 shows as a blank cell rather than "0".
		if(count == 0)
    	{
    		valueView.setText("");
    	} else
    	{
    		valueView.setText((new StringBuilder(String.valueOf(count))).toString());
    	}
		parent.parent.habit.followedForLabel.setText(AppConstants.habitSummary);
	}

}
