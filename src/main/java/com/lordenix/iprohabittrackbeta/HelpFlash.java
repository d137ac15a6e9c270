/*
 * Runs a swipeable help tour over ten images. All touches go through onTouchEvent to the gesture
 * detector, and onFling turns a horizontal swipe of more than 50 px into a page step. turnPage
 * keeps the index in range, leaves the screen when the user swipes past the last image and shows
 * the rating panel only on the last page. Leaving by back or by swiping past the end stores
 * prefFirstOpen = 1 in the shared preferences.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import unnamed.AppConstants;
import unnamed.HabitHelper;
import unnamed.TourRateAppClickListener;

public class HelpFlash extends Activity implements GestureDetector.OnGestureListener{
	
	private FrameLayout tourLayout;
	private GestureDetector gestureDetector;
	/**
	 * Ten pages, indexes 0 to 9.
	 */
	private int[] helpImages = {R.drawable.help1,R.drawable.help2,R.drawable.help3,R.drawable.help4,R.drawable.help5,
			R.drawable.help6,R.drawable.help7,R.drawable.help8,R.drawable.help9,R.drawable.help10};
	private int currentPage = 0;
	private ImageView characterImage;
	private Button ratingButton;
	public Context context;
	public ToastMessage toast;
	
	private void showPage(boolean swipeLeft) {
		try {
			// turnPage both sets currentPage and returns it; if it triggered onBackPressed, the
			// image is still set to the last page before the activity closes.
			currentPage = turnPage(swipeLeft);
			characterImage.setImageResource(helpImages[currentPage]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
    private int turnPage(boolean swipeLeft) {
		try {
			if(swipeLeft) {
		        // Swiping forward from page 9 gives 10, which is stepped back to 9, and
		        // onBackPressed then saves the flag and finishes.
		        currentPage = currentPage + 1;
		        if(currentPage >= helpImages.length) {
		        	currentPage--;
		        	onBackPressed();
		        }
			} else {
				// A backward swipe on page 0 gives -1, which is stepped back to 0, so nothing
				// changes.
				currentPage = currentPage - 1;
				if(currentPage < 0)
					currentPage++;
			}
			
			// The panel holding the rating button is visible only on page 9.
			if(currentPage == helpImages.length-1)
				this.tourLayout.setVisibility(View.VISIBLE);
			else
				this.tourLayout.setVisibility(View.GONE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return currentPage;
    }
	
	@Override
	public void onBackPressed() {
		// Records that the tour was seen; commit writes synchronously, so the value is stored
		// before the activity closes.
		SharedPreferences prefs = this.context.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt(AppConstants.prefFirstOpen, 1);
		ed.commit();
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			HabitHelper.applyTheme(HelpFlash.this);
			setContentView(R.layout.help_flash);
			this.context = this;
			toast = new ToastMessage(this.context);
			
			// The activity is its own gesture listener.
			gestureDetector = new GestureDetector(this.context, this);
			
			characterImage = (ImageView) this.findViewById(R.id.imgCharacter);
			tourLayout = (FrameLayout) this.findViewById(R.id.frmlayout);
			ratingButton = (Button) this.findViewById(R.id.btnAppRating);
			// Hidden at start because page 0 is not the last page.
			tourLayout.setVisibility(View.GONE);
			
			characterImage.setImageResource(helpImages[currentPage]);
			
			ratingButton.setOnClickListener(new TourRateAppClickListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Compares raw x positions of the fling's start and end, e.g. from x=300 to x=200 the
		// difference is 100 > 50, so the tour moves forward. Moves of 50 px or less in either
		// direction are ignored.
		if(e1.getRawX() - e2.getRawX() > 50)
			showPage(true);
		else if(e2.getRawX() - e1.getRawX() > 50)
			showPage(false);
			
		// Every fling is reported as handled, including ignored ones.
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed come here and go to the gesture detector, whose
		// result is returned.
		return gestureDetector.onTouchEvent(event);
	}
}
