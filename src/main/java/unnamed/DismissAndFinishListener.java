/*
 * On click, closes the dialog and then finishes the activity; with a null activity it only closes
 * the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class DismissAndFinishListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Activity activity;

	public DismissAndFinishListener(Dialog dialog, Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
		if (this.activity != null) {
			this.activity.finish();
		}
	}
}
