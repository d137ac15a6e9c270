package unnamed;

import android.app.Dialog;
import android.view.View;

final class DismissAlertListener implements View.OnClickListener {

	/**
	 * The dialog.
	 */
	private final Dialog dialog;

	/**
	 * Instantiates a new dismiss alert listener.
	 *
	 * @param clearFilterListener the clear filter listener
	 * @param dialog the dialog
	 */
	DismissAlertListener(ClearFilterListener clearFilterListener, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Closes only the confirmation alert. The filter dialog beneath it stays open.
		dialog.dismiss();
	}

}
