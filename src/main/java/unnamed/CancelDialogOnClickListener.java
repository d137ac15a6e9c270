/*
 * Click listener that dismisses the Dialog passed to its constructor; the clicked view is ignored.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

public final class CancelDialogOnClickListener implements OnClickListener {
	private final Dialog dialog;

	public CancelDialogOnClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}
}
