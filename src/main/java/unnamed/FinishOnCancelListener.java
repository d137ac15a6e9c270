/*
 * Finishes the held activity when the dialog is cancelled; with a null activity the cancel has no
 * further effect.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class FinishOnCancelListener implements
		android.content.DialogInterface.OnCancelListener {
	private final Activity activity;

	public FinishOnCancelListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if (this.activity != null)
			this.activity.finish();
	}
}
