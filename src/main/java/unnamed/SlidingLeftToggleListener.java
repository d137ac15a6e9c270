package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.DisplayHabitsResponsiveUI;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * SlidingLeftToggleListener class is responsible for
 * toggle sliding menu.
 */
final class SlidingLeftToggleListener implements View.OnClickListener {
	/**
	 * Instantiates a new sliding left toggle listener.
	 *
	 * @param habitListFragment the habit list fragment
	 */
	SlidingLeftToggleListener(HabitListFragment habitListFragment) {
	}

	@Override
	public final void onClick(View v) {
		// The left menu is switched to LEFT_RIGHT before toggling, so both sides remain slidable
		// afterwards.
		SlidingMenu slidingMenu = DisplayHabitsResponsiveUI.leftMenu;
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.toggle();
	}
}
