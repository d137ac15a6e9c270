/*
 * Settings screen that reads the single row of TBL_DEFAULT_SETTINGS in onCreate and shows it in
 * toggles, a volume seek bar and two spinners, drawing yes/no icons from the current theme. Many
 * fields are public so the listener objects built with this activity in onCreate can read and
 * change the same state. Choosing a tone is a round trip: launchRingtonePicker starts the system
 * picker with request code 6, and onActivityResult stores the chosen URI and title.
 * showThemeDialog lists one entry per theme drawable for the theme adapter.
 */
package com.lordenix.iprohabittrackbeta.iproreminder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordenix.iprohabittrackbeta.DisplayHabitsResponsiveUI;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.HabitHelper;
import unnamed.ResetSpinnerSelectionListener;
import unnamed.ShowStreakToggleListener;
import unnamed.SystemVolumeToggleListener;
import unnamed.ColoredCalendarToggleListener;
import unnamed.SaveDefaultSettingsOnClickListener;
import unnamed.ThemeIconClickListener;
import unnamed.ApplySettingsOnClickListener;
import unnamed.ReminderVolumeListener;
import unnamed.SettingsBackClickListener;
import unnamed.ToneButtonClickListener;
import unnamed.VibrateToggleClickListener;
import unnamed.ScheduleBackupToggleListener;
import unnamed.NotificationToggleListener;
import unnamed.HideHabitToggleListener;
import unnamed.ThemeListAdapter;

public class DefaultSettings extends Activity {
	
	public ImageView themeSelectIcon, backIcon;
	private ImageView saveIcon, proIndicator;
	private TextView titleLabel, reminderToneLabel, durationLabel, volumeLabel, vibrateLabel, showNotificationLabel,
	hideDoneHabitsLabel, showStreakLabel, scheduleBackupLabel, languageLabel, themeLabel, systemVolumeLabel, 
	coloredCalendarLabel;
	private Button toneButton;
	/**
	 * Starts as the device's default ringtone in onCreate and is replaced by the stored tone path
	 * or by a tone picked later.
	 */
	private Ringtone ringtone = null;
	public Vibrator vibrator = null;
	public MediaPlayer mediaPlayer;
	/**
	 * Untyped list whose positions are fixed by the adds in onCreate, so readers must cast by
	 * index; changing the order of those adds changes what each index holds.
	 */
	public List volumeServices = new ArrayList();
	public CountDownTimer previewTimer = null;
	private LinearLayout settingsLayout, proLayout, dialogMainLayout;
	public LinearLayout scheduleBackupPathLayout;
	private Display display;
	public Dialog dialog;
	private List themeList = new ArrayList();
	/**
	 * Stored duration in seconds, as the divisions by 60 below show; it stays 0 if there is no row
	 * or parsing fails, which selects spinner entry 1.
	 */
	private int reminderDuration = 0;
	public String toneName = "";
	public Uri toneUri = null;
	/**
	 * In system-volume mode volume holds the live alarm level and savedVolume holds the stored
	 * DEFAULT_VOLUME; in app mode both hold the stored value.
	 */
	public int currentVolume = 0, volume = 0, savedVolume = 0;
	/**
	 * Used when the table has no row: notification, streak and colored calendar default to on (1),
	 * the rest to off (0).
	 */
	private int vibrateSetting = 0, notificationSetting = 1, hideHabitSetting = 0, showStreakSetting = 1,
	scheduleBackupSetting = 0, showColoredCalendarSetting = 1;
	/**
	 * useSystemVolume is a 0/1 flag; exactly 1 switches to live system volumes, any other value
	 * uses the stored ones.
	 */
	public int useSystemVolume = 0, notificationVolume = 0;
	public Spinner durationSpinner, languageSpinner;
	public Activity activity;
	public Context context;
	public SeekBar volumeSeekBar;
	public ToggleButton vibrateToggle, notificationToggle, hideHabitToggle, showStreakToggle, scheduleBackupToggle, 
	systemVolumeToggle, coloredCalendarToggle;
	public AudioManager audioManager;

	/**
	 * Replaced in onCreate by the index from HabitHelper.getThemeIndex.
	 */
	public int themeIndex = 3;
	/**
	 * Order matches the theme indexes 0 to 3 handled by the switch in onCreate, and its length
	 * sets how many rows showThemeDialog lists.
	 */
	public Integer[] themeDrawables = { R.drawable.background_week_name_bl, R.drawable.background_week_name_gn, 
			R.drawable.background_week_name_gr, R.drawable.background_week_name_db
	};

	/**
	 * Stays 0 if the theme index is outside 0 to 3; setBackgroundResource(0) then clears the
	 * background instead of setting one.
	 */
	private Integer disabledBackground = 0;
	public Integer noIcon = 0, yesIcon = 0;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(context, DisplayHabitsResponsiveUI.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		this.finish();
	}

	/**
	 * The request code 6 passed below must match the check in onActivityResult, or the picked tone
	 * is never applied.
	 */
	public final void launchRingtonePicker() {
		Intent selectTonePickerIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		selectTonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE); 
		selectTonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, 
				context.getResources().getString(R.string.select_tone)); 

		try {
			// With no current tone the existing-URI extra is left out, so the picker opens with
			// nothing preselected.
			if(toneUri == null || toneUri.toString().equals("")) {
			}	else {
				selectTonePickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, toneUri);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		startActivityForResult(selectTonePickerIntent, 6);
	}

	/**
	 * Builds a new dialog on each call and keeps it in the public dialog field, where other
	 * objects holding this activity can reach it.
	 */
	public final void showThemeDialog() {
		try {
			//create a dialog			
			dialog = new Dialog(context);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			//apply theme to our dialog
			HabitHelper.applyTheme(activity);
			dialog.setContentView(R.layout.dialog_sorting_type);

			dialogMainLayout = (LinearLayout) dialog.findViewById(R.id.lylDailogShowDefaultIconMain);
			LinearLayout dialogTitle = (LinearLayout) dialog.findViewById(R.id.lylDialogTitle);
			ListView sortingList = (ListView) dialog.findViewById(R.id.lstSortingType);

			dialogTitle.setVisibility(View.GONE);
			
			//change layout width based on the display
			HabitHelper.adjustLayoutWidth(context, dialogMainLayout, display);

			// Cleared first so reopening the dialog does not append a second set of rows; each row
			// is a map from THEME_NUMBER to an index, 0 to 3 for the four drawables.
			themeList.clear();
			for(int indexer = 0; indexer < themeDrawables.length; indexer++) {
				HashMap selectedTheme = new HashMap();
				selectedTheme.put("THEME_NUMBER", indexer);
				themeList.add(selectedTheme);
			}
			
			// The adapter receives this activity as well as the list, so it can act on the
			// activity's public fields.
			ThemeListAdapter adapter = new ThemeListAdapter(this, context, R.layout.list_themes, themeList);        
			//attach our adapter to listview
			sortingList.setAdapter(adapter);
			
			//show dialog
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with any other code or a cancelled picker are ignored, leaving the current tone
		// unchanged.
		if(resultCode == RESULT_OK) {
			if(requestCode == 6) { //pick tone	
				try {
					// A null URI means the user chose silent; toneName is then set to the empty
					// string, the same value onCreate treats as silent.
					toneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

					if(toneUri != null) {
						ringtone = RingtoneManager.getRingtone(context, toneUri);
						toneName = ringtone.getTitle(context);
						toneButton.setText(toneName);
					} else {
						toneName = "";
						toneButton.setText(context.getResources().getString(R.string.silent));
					}		
				} catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Steps run in order: theme, layout, view lookup, fonts, theme icons, audio services,
		// stored values, widget state, spinners, disabling and listeners. Any exception is printed
		// and the steps after it are skipped, so later listeners would not be attached.
		try {
			
			super.onCreate(savedInstanceState);
			//apply theme for default settings
			HabitHelper.applyTheme(this);
			setContentView(R.layout.default_settings);

			activity = this;

			context = this;

			// Records this screen in a static field that other code can read.
			AppConstants.activityClass = DefaultSettings.class;

			// The action bar is hidden only on SDK levels above 11.
			if(android.os.Build.VERSION.SDK_INT > 11) {
				getActionBar().hide();
			}

			display = getWindowManager().getDefaultDisplay();
			saveIcon = (ImageView) findViewById(R.id.imgSave);
			proIndicator = (ImageView) findViewById(R.id.imgProIndicator);
			toneButton = (Button) findViewById(R.id.btnReminderTone);
			backIcon = (ImageView) findViewById(R.id.imgBackIcon);
			titleLabel = (TextView) findViewById(R.id.lblActivityTitle);
			reminderToneLabel = (TextView) findViewById(R.id.lblReminderTone);
			durationLabel = (TextView) findViewById(R.id.lblDuration);
			volumeLabel = (TextView) findViewById(R.id.lblVolume);
			vibrateLabel = (TextView) findViewById(R.id.lblVibrate);
			showNotificationLabel = (TextView) findViewById(R.id.lblShowNotification);
			hideDoneHabitsLabel = (TextView) findViewById(R.id.lblHideDoneHabits);
			showStreakLabel = (TextView) findViewById(R.id.lblShowStreak);
			scheduleBackupLabel = (TextView) findViewById(R.id.lblScheduleBackup);
			languageLabel = (TextView) findViewById(R.id.lblLanguage);
			themeLabel = (TextView) findViewById(R.id.lblTheme);
			systemVolumeLabel = (TextView) findViewById(R.id.lblSystemVolume);
			coloredCalendarLabel = (TextView) findViewById(R.id.lblShowColoredCalendar);
			themeSelectIcon = (ImageView) findViewById(R.id.imgSelectTheme);
			settingsLayout = (LinearLayout) findViewById(R.id.lylSettingsMain);
			proLayout = (LinearLayout) findViewById(R.id.lylProFanctionality);
			scheduleBackupPathLayout = (LinearLayout) findViewById(R.id.lylScheduleBackupPath);
			durationSpinner = (Spinner) findViewById(R.id.spnrReminderDuration);
			languageSpinner = (Spinner) findViewById(R.id.spnrLanguage);
			volumeSeekBar = (SeekBar) findViewById(R.id.skbarVolume);
			vibrateToggle = (ToggleButton) findViewById(R.id.tbtnVibrate);
			notificationToggle = (ToggleButton) findViewById(R.id.tbtnNotification);
			hideHabitToggle = (ToggleButton) findViewById(R.id.tbtnHideHabit);
			showStreakToggle = (ToggleButton) findViewById(R.id.tbtnShowStreak);
			scheduleBackupToggle = (ToggleButton) findViewById(R.id.tbtnScheduleBackup);
			systemVolumeToggle = (ToggleButton) findViewById(R.id.tbtnSystemVolume);
			coloredCalendarToggle = (ToggleButton) findViewById(R.id.tbtnShowColoredCalendar);

			//apply font face to all our view elements			
			HabitHelper.applyTypeface(settingsLayout, GlobalInstanceHolder.regularFont);
			reminderToneLabel.setTypeface(GlobalInstanceHolder.boldFont);
			durationLabel.setTypeface(GlobalInstanceHolder.boldFont);
			volumeLabel.setTypeface(GlobalInstanceHolder.boldFont);
			vibrateLabel.setTypeface(GlobalInstanceHolder.boldFont);
			showNotificationLabel.setTypeface(GlobalInstanceHolder.boldFont);
			hideDoneHabitsLabel.setTypeface(GlobalInstanceHolder.boldFont);
			showStreakLabel.setTypeface(GlobalInstanceHolder.boldFont);
			scheduleBackupLabel.setTypeface(GlobalInstanceHolder.boldFont);
			languageLabel.setTypeface(GlobalInstanceHolder.boldFont);
			themeLabel.setTypeface(GlobalInstanceHolder.boldFont);
			systemVolumeLabel.setTypeface(GlobalInstanceHolder.boldFont);
			coloredCalendarLabel.setTypeface(GlobalInstanceHolder.boldFont);
			toneButton.setTypeface(GlobalInstanceHolder.boldFont);

			titleLabel.setText(context.getResources().getString(R.string.settings));

			int selectedTheme = HabitHelper.getThemeIndex(DefaultSettings.this);
			// Picks the no/yes icons and disabled background for theme indexes 0 to 3; any other
			// value leaves all three at 0.
			switch (selectedTheme) {
			case 0:
					noIcon = R.drawable.icon_no_bl;
					yesIcon = R.drawable.icon_yes_bl;
					disabledBackground = R.drawable.background_day_disable_bl;
				break;
			case 1:
					noIcon = R.drawable.icon_no_gn;
					yesIcon = R.drawable.icon_yes_gn;
					disabledBackground = R.drawable.background_day_disable_gn;
				break;
			case 2:
					noIcon = R.drawable.icon_no_gr;
					yesIcon = R.drawable.icon_yes_gr;
					disabledBackground = R.drawable.background_day_disable_gr;
				break;
			case 3:
					noIcon = R.drawable.icon_no_db;
					yesIcon = R.drawable.icon_yes_db;
					disabledBackground = R.drawable.background_day_disable_db;
				break;
			}
			themeIndex = selectedTheme;

			audioManager = (AudioManager) context.getSystemService(
					Context.AUDIO_SERVICE);
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
			vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);

			volumeServices.clear();
			volumeServices.add(audioManager);//0
			volumeServices.add(currentVolume);//1
			volumeServices.add(vibrator);//2
			volumeServices.add(0);//3

			// This default ringtone stays in use unless the stored row has a non-empty tone path.
			Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			ringtone = RingtoneManager.getRingtone(context, defaultRingtoneUri);

			// The bar counts alarm-stream steps; if the stream maximum is 7, progress runs from 0
			// to 7 and stored volumes are read on that scale.
			volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));

			// Uses AppConstants.selectedIndex rather than themeIndex; a value outside 0 to 3
			// throws, and the outer catch then skips the rest of setup.
			themeSelectIcon.setImageResource(themeDrawables[AppConstants.selectedIndex]);

			/**
			 * get our default settings from our database
			 */

			//read item from settings database table
			Cursor settingsCursor = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");

			// With no row, both volumes come from the live alarm and notification streams and all
			// other settings keep their field defaults.
			if(settingsCursor == null || settingsCursor.getCount() <= 0) {
				volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
				notificationVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			} else {
				// Only the first row is read, even if the table holds more.
				settingsCursor.moveToFirst();	
				try {
					// The duration column is read as text and parsed; a non-numeric value is
					// printed and reminderDuration stays 0.
					reminderDuration = Integer.parseInt(settingsCursor.getString(settingsCursor.getColumnIndex("DEFAULT_DURATION")));
				} catch (Exception e) {
					e.printStackTrace();
				}
				toneName = settingsCursor.getString(settingsCursor.getColumnIndex("DEFAULT_TONE_NAME"));
				vibrateSetting = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_VIBRATE"));
				notificationSetting = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_NOTIFICATION"));
				hideHabitSetting = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_HIDE_HABIT"));
				showStreakSetting = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_SHOW_STREAK"));
				scheduleBackupSetting = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_SCHEDULE_BACKUP"));
				useSystemVolume = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_USE_SYSTEM_VOLUME"));
				showColoredCalendarSetting = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_SHOW_COLORED_CALENDAR"));

				// The seek bar later shows savedVolume in this mode, so the stored app volume
				// stays visible while the live stream level is used.
				if(useSystemVolume == 1) {//we have to use system volume value
					volume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
					notificationVolume = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
					savedVolume = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_VOLUME"));
				}	else {//use our app volume
					volume = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_VOLUME"));
					notificationVolume = settingsCursor.getInt(settingsCursor.getColumnIndex("DEFAULT_NOTIFICATION_VOLUME"));
					savedVolume = volume;
				}	

				// An empty path means no custom tone: toneUri is null and the default ringtone
				// loaded above is kept.
				if(settingsCursor.getString(settingsCursor.getColumnIndex("DEFAULT_TONE_PATH")).equals("")) {
					toneUri = null;
				} else {
					toneUri = Uri.parse(settingsCursor.getString(settingsCursor.getColumnIndex("DEFAULT_TONE_PATH")));
					ringtone = RingtoneManager.getRingtone(context, toneUri);
				}
			}

			// The cursor is closed whether or not it held a row.
			if(settingsCursor != null) {
				settingsCursor.close();
			}

			// The enabled state set here is overridden further down, where the seek bar is always
			// disabled.
			if(useSystemVolume == 1) {
				volumeSeekBar.setEnabled(false);
				volumeSeekBar.setProgress(savedVolume);
				systemVolumeToggle.setChecked(true);
				systemVolumeToggle.setBackgroundResource(yesIcon);
			}	else {
				volumeSeekBar.setEnabled(true);
				volumeSeekBar.setProgress(volume);
				systemVolumeToggle.setChecked(false);
				systemVolumeToggle.setBackgroundResource(noIcon);
			}

			// Each toggle follows the same rule: 0 shows unchecked with noIcon, and any non-zero
			// value shows checked with yesIcon.
			if(vibrateSetting == 0) {
				vibrateToggle.setChecked(false);
				vibrateToggle.setBackgroundResource(noIcon);
			}	else {
				vibrateToggle.setChecked(true);
				vibrateToggle.setBackgroundResource(yesIcon);
			}

			if(notificationSetting == 0) {
				notificationToggle.setChecked(false);
				notificationToggle.setBackgroundResource(noIcon);
			}	else {
				notificationToggle.setChecked(true);
				notificationToggle.setBackgroundResource(yesIcon);
			}

			if(hideHabitSetting == 0) {
				hideHabitToggle.setChecked(false);
				hideHabitToggle.setBackgroundResource(noIcon);
			}	else {
				hideHabitToggle.setChecked(true);
				hideHabitToggle.setBackgroundResource(yesIcon);
			}

			if(showStreakSetting == 0) {
				showStreakToggle.setChecked(false);
				showStreakToggle.setBackgroundResource(noIcon);
			}	else {
				showStreakToggle.setChecked(true);
				showStreakToggle.setBackgroundResource(yesIcon);
			}

			// The backup path row is shown only while scheduled backup is on.
			if(scheduleBackupSetting == 0) {
				scheduleBackupToggle.setChecked(false);
				scheduleBackupPathLayout.setVisibility(View.GONE);
				scheduleBackupToggle.setBackgroundResource(noIcon);
			}	else {
				scheduleBackupToggle.setChecked(true);
				scheduleBackupPathLayout.setVisibility(View.VISIBLE);
				scheduleBackupToggle.setBackgroundResource(yesIcon);
			}

			if(showColoredCalendarSetting == 0) {
				coloredCalendarToggle.setChecked(false);
				coloredCalendarToggle.setBackgroundResource(noIcon);
			}	else {
				coloredCalendarToggle.setChecked(true);
				coloredCalendarToggle.setBackgroundResource(yesIcon);
			}

			//apply it to our uiview

			try {
				//create our adapter based on value in array				
				ArrayAdapter languageAdapter = ArrayAdapter.createFromResource(context, R.array.language_array,
						android.R.layout.simple_spinner_item);
				//specify the layout to use when list of choices appears
				languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				//apply the adapter to the spinner
				languageSpinner.setAdapter(languageAdapter);

				//read selected language from database
				String selectedLanguage = "en";

				//read it from db
				Cursor selectedLanguageCursor = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");

				if(selectedLanguageCursor != null && selectedLanguageCursor.getCount() > 0) {//we got something from db
					selectedLanguageCursor.moveToFirst();
					selectedLanguage = selectedLanguageCursor.getString(selectedLanguageCursor.getColumnIndex("DEFAULT_LANGUAGE"));
				}

				if(selectedLanguageCursor != null) {
					selectedLanguageCursor.close();
				}

				// The index found in language_code is used as a spinner position in
				// language_array, so both arrays must list languages in the same order.
				List languageList = Arrays.asList(context.getResources().getStringArray(R.array.language_code));
				//select language from list
				languageSpinner.setSelection(languageList.indexOf(selectedLanguage));

				ArrayAdapter durationAdapter = ArrayAdapter.createFromResource(
						context, R.array.reminder_duration,
						android.R.layout.simple_spinner_item);
				//specify the layout to use when list of choices appears
				durationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				//apply the adapter to the spinner
				durationSpinner.setAdapter(durationAdapter);

				// The label is rebuilt to match an entry of reminder_duration exactly: 45 gives
				// "45 " plus the seconds string, 60 to 119 give "1 " plus the minute string, and
				// 150 gives "2 " plus the minutes string, dropping leftover seconds. Any label not
				// in the array, or a duration of 0, selects entry 1.
				if(reminderDuration != 0) {
					List durationList = Arrays.asList(getResources().getStringArray(R.array.reminder_duration));

					if((reminderDuration / 60) == 0) {//if duration is less than a minute
						StringBuilder selectedDurationBuilder = new StringBuilder();
						selectedDurationBuilder.append(reminderDuration);
						selectedDurationBuilder.append(" ");		
						selectedDurationBuilder.append(context.getResources().getString(R.string.seconds));							


						String durationTime = selectedDurationBuilder.toString();

						if(durationList.contains(durationTime)) {
							durationSpinner.setSelection(durationList.indexOf(durationTime));
						} else {
							//fall back to the default entry
							durationSpinner.setSelection(1);
						}
					}	else {
						String durationTime = "";
						// The singular minute string is used only when the whole-minute count is
						// exactly 1, so 90 seconds also shows as one minute.
						if(reminderDuration / 60 == 1) {//replace it with minute
							StringBuilder selectedDurationBuilder = new StringBuilder();
							selectedDurationBuilder.append(reminderDuration / 60);
							selectedDurationBuilder.append(" ");		
							selectedDurationBuilder.append(context.getResources().getString(R.string.minute));


							durationTime = selectedDurationBuilder.toString();
						} else {							
							StringBuilder selectedDurationBuilder = new StringBuilder();
							selectedDurationBuilder.append(reminderDuration / 60);
							selectedDurationBuilder.append(" ");		
							selectedDurationBuilder.append(context.getResources().getString(R.string.minutes));


							durationTime = selectedDurationBuilder.toString();
						}

						if(durationList.contains(durationTime)) {
							//select duration
							durationSpinner.setSelection(durationList.indexOf(durationTime));
						} else {
							//duration is not in the list
							//fall back to the default entry
							durationSpinner.setSelection(1);
						}
					}
				} else {
					//fall back to the default entry
					durationSpinner.setSelection(1);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}							

			//apply it to our uiview
			//apply default ringtone
			toneButton.setText(toneName.equals("") ? context.getResources().getString(R.string.silent) : toneName);

			// After loading, these controls are disabled whatever the stored values are; the
			// language spinner, schedule backup and colored calendar toggles, and the save, theme
			// and pro icons stay usable.
			proLayout.setBackgroundResource(disabledBackground);
			toneButton.setEnabled(false);
			durationSpinner.setEnabled(false);
			systemVolumeToggle.setEnabled(false);

			// Overrides the enabled state chosen from useSystemVolume earlier, so the volume bar
			// is always disabled here.
			volumeSeekBar.setEnabled(false);
			vibrateToggle.setEnabled(false);
			notificationToggle.setEnabled(false);

			showStreakToggle.setEnabled(false);
			hideHabitToggle.setEnabled(false);

			// Toggle listeners are attached after every setChecked call above, so loading the
			// stored values does not fire them.
			languageSpinner.setOnItemSelectedListener(new ResetSpinnerSelectionListener(this));
			
			proIndicator.setOnClickListener(new ApplySettingsOnClickListener(this));

			volumeSeekBar.setOnSeekBarChangeListener(new ReminderVolumeListener(this));

			backIcon.setOnClickListener(new SettingsBackClickListener(this));

			toneButton.setOnClickListener(new ToneButtonClickListener(this));

			// This toggle gets a click listener instead of a checked-change listener, so it reacts
			// only to user clicks and not to setChecked calls.
			vibrateToggle.setOnClickListener(new VibrateToggleClickListener(this));

			scheduleBackupToggle.setOnCheckedChangeListener(new ScheduleBackupToggleListener(this));

			notificationToggle.setOnCheckedChangeListener(new NotificationToggleListener(this));

			hideHabitToggle.setOnCheckedChangeListener(new HideHabitToggleListener(this));

			showStreakToggle.setOnCheckedChangeListener(new ShowStreakToggleListener(this));

			systemVolumeToggle.setOnCheckedChangeListener(new SystemVolumeToggleListener(this));

			coloredCalendarToggle.setOnCheckedChangeListener(new ColoredCalendarToggleListener(this));

			saveIcon.setOnClickListener(new SaveDefaultSettingsOnClickListener(this));
			
			themeSelectIcon.setOnClickListener(new ThemeIconClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
