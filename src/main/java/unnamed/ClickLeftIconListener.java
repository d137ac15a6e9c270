package unnamed;

import android.view.View;

/**
 * ClickLeftIconListner class forwards app icon clicks
 * to the left sliding icon.
 *
 */
final class ClickLeftIconListener implements View.OnClickListener {

	/**
	 * The habit fragment.
	 */
	private HabitListFragment habitFragment;

	/**
	 * Instantiates a new click left icon listner.
	 *
	 * @param fragment the fragment
	 */
	ClickLeftIconListener(HabitListFragment fragment) {
		habitFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Reuses the left icon's own listener, so both icons open the menu the same way.
		habitFragment.slidingLeftIcon.performClick();
	}
}
