/*
 * Handles Yes in the restore dialog. It marks the file action as restore, starts FileExplore for a
 * result with request code 1, and then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.FileExplore;
import com.lordenix.iprohabittrackbeta.R;

final class RestoreConfirmClickListener implements View.OnClickListener {
	private MainMenuFragment fragment;
	private final Dialog dialog;

	RestoreConfirmClickListener(MainMenuFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {

		// fileAction is set before the file picker starts.
		AppConstants.fileAction = fragment.context.getResources().getString(R.string.restore_data);
		// fragment.context is only set in showRestoreDialog, so this listener depends on that call
		// having built the dialog.
		Intent i = new Intent(fragment.context, FileExplore.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 1 must match the check in MainMenuFragment.onActivityResult, or the success
		// result would be ignored.
		fragment.startActivityForResult(i, 1);
		/*
		 * Dismiss the dialog
		 */
		dialog.dismiss();
	}
}
