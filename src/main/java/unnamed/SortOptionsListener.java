package unnamed;

import android.view.View;

final class SortOptionsListener implements View.OnClickListener {

	/**
	 * The habit fragment.
	 */
	private HabitListFragment habitFragment;

	/**
	 * Instantiates a new sort options listener.
	 *
	 * @param fragment the fragment
	 */
	SortOptionsListener(HabitListFragment fragment) {
		habitFragment = fragment;
	}

	@Override
	public final void onClick(View arg0) {
		// Clicking the alarm toggle only shows the pro version dialog. Nothing about sorting
		// changes here.
		HabitHelper.showProVersionDialog(HabitListFragment.appContext, habitFragment.getActivity());
	}

}
