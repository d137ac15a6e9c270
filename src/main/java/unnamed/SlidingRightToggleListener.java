package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.DisplayHabitsResponsiveUI;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

final class SlidingRightToggleListener implements View.OnClickListener {

	/**
	 * Instantiates a new sliding right toggle listener.
	 *
	 * @param habitListFragment the habit list fragment
	 */
	SlidingRightToggleListener(HabitListFragment habitListFragment) {
	}

	@Override
	public final void onClick(View v) {
		// The mode is RIGHT just for this toggle, so only the right menu opens. It is then
		// restored to LEFT_RIGHT.
		SlidingMenu slidingMenu = DisplayHabitsResponsiveUI.rightMenu;
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.toggle();
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
	}
}
