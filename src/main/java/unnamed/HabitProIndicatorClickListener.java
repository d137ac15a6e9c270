/*
 * Opens the pro-version dialog when the pro badge on a sorting-menu row is tapped, using the
 * adapter's context and the fragment's activity.
 */
package unnamed;

import android.view.View;

final class HabitProIndicatorClickListener implements View.OnClickListener {
	private SortingMenuAdapter adapter;

	HabitProIndicatorClickListener(SortingMenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(final View v) {

		HabitHelper.showProVersionDialog(adapter.context,
				adapter.fragment.getActivity());

	}
}
