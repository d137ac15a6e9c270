package unnamed;

import android.widget.TextView;

/**
 * Runs on the UI thread after a save. The field named position holds the saved count, not a cell
 * index.
 */
final class UpdateCellRunnable implements Runnable {

	private SaveValueClickListener parent;
	private final int position;
	private final TextView valueView;
	UpdateCellRunnable(SaveValueClickListener v, int i, TextView view)
    {
		parent = v;
		position = i;
		valueView = view;
    }
	@Override
	public final void run()
	{
		// A count of 0 shows as a blank cell rather than "0".
		if(position == 0)
    	{
    		valueView.setText("");
    	} else
    	{
    		valueView.setText((new StringBuilder(String.valueOf(position))).toString());
    	}
		parent.parent.habit.followedForLabel.setText(AppConstants.selectedTag);
	}

}
