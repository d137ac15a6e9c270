package unnamed;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

	/** The habit list fragment. */
	private HabitListFragment habitListFragment;

	/**
	 * Instantiates a new dismiss dialog listener.
	 *
	 * @param habitListFragment the habit list fragment
	 */
	DismissDialogListener(HabitListFragment habitListFragment) {
		this.habitListFragment = habitListFragment;
	}
	@Override
	public final void onClick(View v) {
		// Dismisses whatever dialog activeDialog holds at click time, which is the most recent
		// increase-count dialog.
		habitListFragment.activeDialog.dismiss();
	}
}
