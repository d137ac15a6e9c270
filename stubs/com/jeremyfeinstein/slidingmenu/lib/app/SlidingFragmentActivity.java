/*
 * Stand-in for the SlidingMenu library's SlidingFragmentActivity, which Maven Central does not
 * serve: an ActionBarSherlock fragment activity whose content sits in a SlidingMenu.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(LayoutInflater.from(this).inflate(layoutResID, new FrameLayout(this), false));
		super.setContentView(slidingMenu);
	}

	/**
	 * Nothing here fails when this is never called; the library's activity throws an
	 * IllegalStateException after onCreate if no behind view was set.
	 */
	public void setBehindContentView(int layoutResID) {
		View view = LayoutInflater.from(this).inflate(layoutResID, new FrameLayout(this), false);
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
