/*
 * Click listener that dismisses the Dialog given to its constructor on any click, ignoring which
 * view was clicked.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

public final class DismissDialogOnClickListener2 implements
		OnClickListener {
	private final Dialog dialog;

	public DismissDialogOnClickListener2(final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		this.dialog.dismiss();
	}
}
