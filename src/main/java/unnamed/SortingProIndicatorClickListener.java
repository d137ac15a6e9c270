/*
 * Opens the pro-version dialog when the pro badge on a sort option row is tapped, using the
 * adapter's context and the fragment's activity.
 */
package unnamed;

import android.view.View;

final class SortingProIndicatorClickListener implements View.OnClickListener {
	private SortingOptionAdapter adapter;

	SortingProIndicatorClickListener(SortingOptionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {

		HabitHelper.showProVersionDialog(adapter.context,
				adapter.fragment.getActivity());

	}
}
