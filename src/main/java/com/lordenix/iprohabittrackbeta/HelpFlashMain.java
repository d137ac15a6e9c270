/*
 * Shows the tour's start screen, with its button handled by StartTourClickListener. Leaving with
 * back stores prefFirstOpen = 1 in the same preferences HelpFlash writes, then finishes.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import unnamed.AppConstants;
import unnamed.StartTourClickListener;

public class HelpFlashMain extends Activity {

	private Button startTourButton;
	public Context context;
	
	@Override
	public void onBackPressed() {
		SharedPreferences prefs = this.context.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		ed.putInt(AppConstants.prefFirstOpen, 1);
		// commit writes synchronously, so the flag is stored before the activity finishes.
		ed.commit();
		finish();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.help_flash_main);
			this.context = this;		
			startTourButton = (Button) this.findViewById(R.id.btnStartTour);
			// The start-tour action is handled entirely by StartTourClickListener.
			startTourButton.setOnClickListener(new StartTourClickListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
}
