/*
 * Hosts the main habit screen inside a sliding-menu activity: a center frame with the content
 * fragment, a left panel holding SortingFragment and a right secondary panel holding
 * MainMenuFragment, all on the one SlidingMenu from getSlidingMenu. onCreate picks the content
 * fragment, restoring it from the saved bundle under "mContent" or else making a default
 * HabitListFragment, commits the three fragment transactions and then sizes the menu.
 * onSaveInstanceState stores the fragment under that same key. setContentFragment lets other code
 * swap the content and schedules ShowContentRunnable 50 ms later.
 */
package com.lordenix.iprohabittrackbeta;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import unnamed.AppConstants;
import unnamed.HabitHelper;
import unnamed.HabitListFragment;
import unnamed.MainMenuFragment;
import unnamed.ShowContentRunnable;
import unnamed.SortingFragment;

/**
 * This activity handles the Responsive User Interface of the application
 */
public class DisplayHabitsResponsiveUI extends SlidingFragmentActivity {

	/**
	 * Fragment shown in the center frame; saved and restored under the "mContent" key.
	 */
	private Fragment contentFragment;
	
	/**
	 * Public static so other classes can reach the menu; leftMenu and rightMenu are both assigned
	 * the same object from getSlidingMenu.
	 */
	public static SlidingMenu leftMenu;
	public static SlidingMenu rightMenu;

	/**
	 * Configure the sliding menu which is part of responsive UI.
	 */
	private void configureSlidingMenu() {
		SlidingMenu sm = getSlidingMenu();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Physical width in inches is pixels divided by horizontal dpi, e.g. 720 px at 320 dpi
		// gives 2.25 in.
		float widthInInches = (metrics.widthPixels / metrics.xdpi);
		
		// Menu width uses three bands: under 3 in it is the screen minus 0.5 in, from 3 to under 5
		// in the screen minus 1 in, and from 5 in up half the screen.
		if(widthInInches < 3) {
			// E.g. 2.25 in at 320 dpi: (2.25 - 0.5) * 320 = 560 px; the cast drops any fraction.
			int widthInPixels = (int) ((widthInInches - 0.50) * metrics.xdpi);
			sm.setBehindWidth(widthInPixels);
		} else if (widthInInches < 5) {
			widthInInches -= 1;
			// E.g. 4 in at 240 dpi: (4 - 1) * 240 = 720 px.
			int widthInPixels = (int) (widthInInches * metrics.xdpi);
			sm.setBehindWidth(widthInPixels);
		} else {
			widthInInches /= 2;
			// E.g. 6 in at 160 dpi: 3 * 160 = 480 px.
			int widthInPixels = (int) (widthInInches * metrics.xdpi);
			sm.setBehindWidth(widthInPixels);
		}

		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.background_shadow_left);
		sm.setBehindScrollScale(0.5f);
		sm.setFadeDegree(0.35f);
	}
	
	/**
	 * Set the content fragment.
	 */
	public final void setContentFragment(Fragment fragment) {
		contentFragment = fragment;
		// commit only schedules the transaction on the main thread, so the delayed post runs
		// ShowContentRunnable after the replace has had a chance to execute.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		// The Handler binds to the calling thread's Looper, so this method must be called from a
		// thread that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new ShowContentRunnable(this), 50);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The width in inches changes on rotation, so the menu width is recomputed on every
		// configuration change.
		configureSlidingMenu();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppConstants.activityClass = DisplayHabitsResponsiveUI.class;
		
		try {
			// Hides the native action bar on API 12 and up; the support action bar configured
			// below is a separate object.
			if (Build.VERSION.SDK_INT > 11) {
				getActionBar().hide();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		HabitHelper.applyTheme(DisplayHabitsResponsiveUI.this);

		setContentView(R.layout.content_frame);

		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// On recreation this takes the instance saved by onSaveInstanceState; if nothing was saved
		// or the lookup gives null, the default HabitListFragment is used.
		if (savedInstanceState != null)
			contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "mContent");
		if (contentFragment == null)
			contentFragment = new HabitListFragment(0,"",false,-1);

		// Configure the Sliding Menu Starts Here
		
		setBehindContentView(R.layout.frame_left);
		
		// LEFT_RIGHT mode with full-screen touch lets a swipe anywhere on the content open either
		// side; the right side is set below on this same object.
		DisplayHabitsResponsiveUI.leftMenu = getSlidingMenu();
		leftMenu.setSlidingEnabled(true);
		leftMenu.setMode(SlidingMenu.LEFT_RIGHT);
		leftMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		
		// Fill the Left Frame with a Fragment class
		
		getSupportFragmentManager().beginTransaction().replace(R.id.frlFrameleft, new SortingFragment()).commit();
		
		// Apply fragment to the content frame
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment).commit();
		
		// Right Frame Starts here
		
		DisplayHabitsResponsiveUI.rightMenu = getSlidingMenu();
		// In LEFT_RIGHT mode the secondary menu is the right-hand panel, filled with
		// MainMenuFragment.
		rightMenu.setSecondaryMenu(R.layout.frame_right);
		rightMenu.setSecondaryShadowDrawable(R.drawable.background_shadow_right);
		
		getSupportFragmentManager().beginTransaction().replace(R.id.frlFrameRight, new MainMenuFragment()).commit();
		
		// Runs last, so the width, shadow and fade settings apply once both panels exist.
		configureSlidingMenu();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Releasing the back key resets the shared record filter dates, option, sort keyword
			// and current-screen marker, so code reading them next sees empty values.
			AppConstants.recordOption = "";
			AppConstants.recordFromDate = "";
			AppConstants.recordToDate = "";
			HabitListFragment.sortKeyword = "";
			AppConstants.activityClass = null;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home icon opens or closes the sliding menu.
			toggle();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "mContent", contentFragment);
	}
	
}
