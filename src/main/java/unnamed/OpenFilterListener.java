package unnamed;

import android.view.View;

final class OpenFilterListener implements View.OnClickListener {

	/**
	 * The habit fragment.
	 */
	private HabitListFragment habitFragment;

	/**
	 * Instantiates a new open filter listener.
	 *
	 * @param fragment the fragment
	 */
	OpenFilterListener(HabitListFragment fragment) {
		habitFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// appContext is reset to the current activity because showFilterDialog builds its dialog
		// on it.
		HabitListFragment.appContext = habitFragment.getActivity();
		habitFragment.showFilterDialog();
	}
}
