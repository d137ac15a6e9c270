/*
 * Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which Maven Central
 * does not serve. Only the members the app calls: a content view with a left menu and a secondary
 * right menu behind it; toggle, showContent, swipe to open, tap on the content to close.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private static final int PAGE_LEFT = 0;
	private static final int PAGE_CONTENT = 1;
	private static final int PAGE_RIGHT = 2;

	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private final FrameLayout content;
	private int page = PAGE_CONTENT;
	private int mode = LEFT;
	private int touchMode = TOUCHMODE_MARGIN;
	private boolean slidingEnabled = true;
	private int behindWidth;
	private float downX;
	private boolean closingTap;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		content = new FrameLayout(context);
		TypedValue background = new TypedValue();
		if (context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true))
			content.setBackgroundColor(background.data);
		behindWidth = context.getResources().getDisplayMetrics().widthPixels * 3 / 4;
		addView(menu, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		addView(secondaryMenu, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		update();
	}

	public void setContent(View view) {
		content.removeAllViews();
		content.addView(view);
	}

	public void setMenu(View view) {
		menu.removeAllViews();
		menu.addView(view);
	}

	public void setSecondaryMenu(int layoutId) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutId, secondaryMenu, true);
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		menu.getLayoutParams().width = width;
		secondaryMenu.getLayoutParams().width = width;
		requestLayout();
		update();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	/**
	 * These shadow, fade and scroll-scale setters have empty bodies in this stub, so no shadow is
	 * drawn, the menu does not fade and the behind view does not scroll with the content, unlike
	 * the library, which applies each of them.
	 */
	public void setShadowWidthRes(int resId) {
	}

	public void setShadowDrawable(int resId) {
	}

	public void setSecondaryShadowDrawable(int resId) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public void setFadeDegree(float degree) {
	}

	public boolean isMenuShowing() {
		return page != PAGE_CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return page == PAGE_RIGHT;
	}

	public void toggle() {
		if (isMenuShowing())
			showContent();
		else if (mode == RIGHT)
			showSecondaryMenu();
		else
			showMenu();
	}

	public void showMenu() {
		page = PAGE_LEFT;
		update();
	}

	public void showSecondaryMenu() {
		page = PAGE_RIGHT;
		update();
	}

	public void showContent() {
		page = PAGE_CONTENT;
		update();
	}

	/**
	 * Page changes take effect at once here with no animation, whereas the library's showMenu and
	 * showContent slide the content across.
	 */
	private void update() {
		menu.setVisibility(page == PAGE_LEFT ? VISIBLE : INVISIBLE);
		secondaryMenu.setVisibility(page == PAGE_RIGHT ? VISIBLE : INVISIBLE);
		content.setTranslationX(page == PAGE_LEFT ? behindWidth : page == PAGE_RIGHT ? -behindWidth : 0);
	}

	private boolean onContent(float x) {
		return page == PAGE_LEFT ? x >= behindWidth : page == PAGE_RIGHT ? x <= getWidth() - behindWidth : true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			closingTap = isMenuShowing() && onContent(downX);
			break;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			float swipe = 48 * getResources().getDisplayMetrics().density;
			if (closingTap) {
				showContent();
				return true;
			}
			if (slidingEnabled && touchMode != TOUCHMODE_NONE && Math.abs(dx) > swipe) {
				boolean fromEdge = touchMode == TOUCHMODE_FULLSCREEN || downX < swipe || downX > getWidth() - swipe;
				if (isMenuShowing())
					showContent();
				else if (fromEdge && dx > 0 && mode != RIGHT)
					showMenu();
				else if (fromEdge && dx < 0 && mode != LEFT)
					showSecondaryMenu();
			}
			break;
		default:
			break;
		}
		if (closingTap)
			return true;
		return super.dispatchTouchEvent(event);
	}
}
