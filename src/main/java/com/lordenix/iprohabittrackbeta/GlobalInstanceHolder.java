/*
 * Application object whose onCreate runs before any activity: it opens the HabitDbHelper database
 * and sets the shared bold and regular typefaces, the date formatter and the stored language. It
 * then loads the static string arrays, arms the date-change alarm and starts two background
 * threads without waiting for them. Activities read the static database and font fields directly,
 * so these fields are set only once this onCreate has run. onConfigurationChanged reapplies the
 * stored language after each system configuration change.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.text.format.DateFormat;

import java.util.Locale;

import unnamed.AppConstants;
import unnamed.BackupNotifier;
import unnamed.DefaultSettingsInitializer;
import unnamed.HabitDbHelper;
import unnamed.HabitHelper;
import unnamed.StorageDirCreator;

/**
 * This application class creates the database instance
 * and the shared fonts of the application.
 */
public class GlobalInstanceHolder extends Application {

	public Context appContext;
	public static HabitDbHelper database;
	private boolean firstRun = false;
	public static Typeface boldFont;
	public static Typeface regularFont;
	private Locale locale = null;
	public static String[] recordOptions;
	public static String[] predefinedIconNames;

	private void applyLocale() {
		try {
			// Reads the first row of TBL_DEFAULT_SETTINGS; with a null cursor or no rows the
			// language stays "en".
			Cursor defaultSettings = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
			String language = "en";

			if (defaultSettings != null && defaultSettings.getCount() > 0) {
				defaultSettings.moveToFirst();
				language = defaultSettings.getString(defaultSettings.getColumnIndex("DEFAULT_LANGUAGE"));
			}

			if (defaultSettings != null)
				defaultSettings.close();

			Configuration config = getBaseContext().getResources().getConfiguration();

			// Apply the stored language only when it differs from the current one.
			if (!config.locale.getLanguage().equals(language)) {

				// "zh_CN" and "zh_TW" map to the Chinese locale constants. getLanguage returns
				// only "zh" for these locales, so with either value stored the check above never
				// matches and the locale is reapplied on every call.
				if(language.equals("zh_CN"))
					locale = Locale.SIMPLIFIED_CHINESE;
				else if(language.equals("zh_TW"))
					locale = Locale.TRADITIONAL_CHINESE;
				else
					locale = new Locale(language);
				// Sets both the JVM default locale and the resources configuration, so later
				// string lookups use the chosen language.
				Locale.setDefault(locale);
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyLocale();
	}

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			this.appContext = this;
			database = new HabitDbHelper(this);
			// The flag returned by initDatabase is kept in firstRun; when it is false,
			// BackupNotifier.dataChanged is called below.
			firstRun = database.initDatabase();
			GlobalInstanceHolder.database.openDatabase();

			try {
				// API 19 and up use the system sans-serif; older versions load bundled font
				// assets. Any failure falls back to the system sans-serif, so both font fields are
				// set after this block.
				if (android.os.Build.VERSION.SDK_INT >= 19) {
					GlobalInstanceHolder.boldFont = Typeface
							.create(Typeface.SANS_SERIF, Typeface.BOLD);
					GlobalInstanceHolder.regularFont = Typeface
							.create(Typeface.SANS_SERIF, Typeface.NORMAL);
				} else {
					GlobalInstanceHolder.boldFont = Typeface
							.createFromAsset(appContext.getAssets(),
									"fonts/CALIBRIB.TTF");
					GlobalInstanceHolder.regularFont = Typeface
							.createFromAsset(appContext.getAssets(),
									"fonts/CALIBRI.TTF");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				GlobalInstanceHolder.boldFont = Typeface.create(Typeface.SANS_SERIF,
						Typeface.BOLD);
				GlobalInstanceHolder.regularFont = Typeface.create(
						Typeface.SANS_SERIF, Typeface.NORMAL);
			}

			// Uses the date format from the user's system settings.
			AppConstants.dateFormatter = DateFormat.getDateFormat(appContext);
			
			if (!firstRun)
				BackupNotifier.dataChanged(appContext);

			// Runs after the database is opened because it reads the settings table from it.
			applyLocale();
			
			// Loaded after applyLocale, so these arrays come from the selected language's
			// resources.
			recordOptions = appContext.getResources().getStringArray(R.array.record_options_array);
			predefinedIconNames = appContext.getResources().getStringArray(R.array.predefined_icon_drawable_names_array);

			// The same alarm that DateChangeReceiver rearms on each broadcast.
			HabitHelper.startDateChangeAlarmTask(appContext);

			(new Thread(new StorageDirCreator(this))).start();
			(new Thread(new DefaultSettingsInitializer(this))).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if (GlobalInstanceHolder.database != null)
			GlobalInstanceHolder.database.close();
	}
}
