/*
 * Opens the pro-version dialog when the pro badge on a record option row is tapped, using the
 * adapter's context and the fragment's activity.
 */
package unnamed;

import android.view.View;

final class RecordProIndicatorClickListener implements View.OnClickListener {
	private RecordOptionAdapter adapter;

	RecordProIndicatorClickListener(RecordOptionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {

		HabitHelper.showProVersionDialog(adapter.context,
				adapter.fragment.getActivity());

	}
}
