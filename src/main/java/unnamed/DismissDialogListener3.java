package unnamed;

import android.view.View;

final class DismissDialogListener3 implements View.OnClickListener {
	private HabitListAdapter4 owner;

	DismissDialogListener3(HabitListAdapter4 owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View arg0) {
		this.owner.activity.dialog.dismiss();
	}
}
