/*
 * Closes the dialog held by the adapter's activity when its view is clicked.
 */
package unnamed;

import android.view.View;

final class DismissCountDialogListener implements View.OnClickListener {
	private WidgetHabitListAdapter owner;

	DismissCountDialogListener(WidgetHabitListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		this.owner.activity.dialog.dismiss();
	}
}
