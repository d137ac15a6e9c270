package unnamed;

import android.app.Dialog;
import android.view.View;

final class DismissDialogOnClickListener implements View.OnClickListener {

	/**
	 * The dialog.
	 */
	private final Dialog dialog;

	/**
	 * Instantiates a new dismiss dialog on click listener.
	 *
	 * @param habitListFragment the habit list fragment
	 * @param dialog the dialog
	 */
	DismissDialogOnClickListener(HabitListFragment habitListFragment,Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Dismisses only the dialog given at construction. The fragment argument is not kept.
		dialog.dismiss();
	}
}
