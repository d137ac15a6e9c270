/*
 * Closes the restore confirmation dialog when No is tapped; the restore is not started and nothing
 * else changes.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class RestoreCancelClickListener implements View.OnClickListener {
	private final Dialog dialog;
	
	RestoreCancelClickListener(MainMenuFragment fragment, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {

		/*
		 * Dismiss the dialog
		 */
		dialog.dismiss();

	}
}
