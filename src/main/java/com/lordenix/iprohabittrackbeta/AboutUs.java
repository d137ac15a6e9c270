/*
 * Builds the about screen and wires its controls. onCreate applies the theme and layout, records
 * AboutUs as the current screen in AppConstants, and styles labels with the shared fonts from
 * GlobalInstanceHolder. It then gives each tappable view its own listener object, passing this
 * activity so the listener can reach its context, activity and toast fields. Pressing back goes to
 * DisplayHabitsResponsiveUI instead of just popping the stack.
 */
package com.lordenix.iprohabittrackbeta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import unnamed.AboutUsBackClickListener;
import unnamed.AboutUsEmailClickListener;
import unnamed.AppConstants;
import unnamed.DecryptDbListener;
import unnamed.ExportDbListener;
import unnamed.HabitHelper;
import unnamed.RateAppListener;
import unnamed.ShareAppListener;

/**
 * This activity class displays the about us page of the application.
 */
public class AboutUs extends Activity {
	
	private Button suggestionButton, shareButton, ratingButton;
	/**
	 * Public so the listener objects, which receive this activity, can use it as a Context; it is
	 * assigned in onCreate, so it is null before that runs.
	 */
	public Context context;
	public Activity activity;
	private LinearLayout mainLayout;
	public ToastMessage toast;
	private TextView activityTitleLabel, appNameLabel, appVersionLabel,	companyNameLabel, decryptDbLabel, exportDbLabel;
	private ImageView backIcon;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent;
		intent = new Intent(this.context, DisplayHabitsResponsiveUI.class);
		// With CLEAR_TOP, an existing DisplayHabitsResponsiveUI in the task has the activities
		// above it closed and is brought forward, so repeated visits here do not pile up extra
		// list screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup shares one try block, so an exception at any step is printed and every later
		// step is skipped.
		try {
			super.onCreate(savedInstanceState);
			// Runs before setContentView, because an activity theme only affects views inflated
			// after it is set.
			HabitHelper.applyTheme(AboutUs.this);
			setContentView(R.layout.about_us);
			activity = this;
			context = this;
			toast = new ToastMessage(this.context);
			
			// Shared static marker of the front screen; DisplayHabitsResponsiveUI overwrites it in
			// its onCreate and nulls it when the back key is released.
			AppConstants.activityClass = AboutUs.class;
			
			backIcon = (ImageView) this.findViewById(R.id.imgBackIcon);
			suggestionButton = (Button) this.findViewById(R.id.btnSuggestion);
			shareButton = (Button) this.findViewById(R.id.btnShare);
			ratingButton = (Button) this.findViewById(R.id.btnAppRating);
			exportDbLabel = (TextView) this.findViewById(R.id.lblExportDB);
			decryptDbLabel = (TextView) this.findViewById(R.id.lblDecryptDB);
			activityTitleLabel = (TextView) this.findViewById(R.id.lblActivityTitle);
			appVersionLabel = (TextView) this.findViewById(R.id.lblAppVersion);
			appNameLabel = (TextView) this.findViewById(R.id.lblAppName);
			companyNameLabel = (TextView) this.findViewById(R.id.lblCompanyName);
			mainLayout = (LinearLayout)	this.findViewById(R.id.lylAboutUsMain);
			// Regular font goes over the whole layout first, and the bold assignments come after
			// it so this call cannot overwrite them.
			HabitHelper.applyTypeface(mainLayout, GlobalInstanceHolder.regularFont);
			activityTitleLabel.setTypeface(GlobalInstanceHolder.boldFont);
			activityTitleLabel.setText(this.context.getResources().getString(R.string.about_us));
			shareButton.setTypeface(GlobalInstanceHolder.boldFont);
			appNameLabel.setTypeface(GlobalInstanceHolder.boldFont);
			companyNameLabel.setTypeface(GlobalInstanceHolder.boldFont);
			exportDbLabel.setTypeface(GlobalInstanceHolder.boldFont);
			appVersionLabel.setText("1.4");
			
			// SDK_INT > 11 means API 12 and up; older versions skip hiding the native action bar.
			if (Build.VERSION.SDK_INT > 11) {
				getActionBar().hide();
			}
			
			suggestionButton.setOnClickListener(new AboutUsEmailClickListener(this));
			
			shareButton.setOnClickListener(new ShareAppListener(this));
			
			backIcon.setOnClickListener(new AboutUsBackClickListener(this));
			
			ratingButton.setOnClickListener(new RateAppListener(this));
			
			exportDbLabel.setOnClickListener(new ExportDbListener(this));
			
			decryptDbLabel.setOnClickListener(new DecryptDbListener(this));
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
