/*
 * Checks the app's first start and the bundled database. The first test waits for the application
 * to seed its single default-settings row. It then builds the launcher activity and expects the
 * habit list with its empty-list label, plus a started intro screen. The second test opens the
 * database file read-only and checks its version, that each listed table has at least the listed
 * columns, and the range and count of the pre-filled dates.
 */
package com.lordenix.iprohabittrackbeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HabitDbHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Counts every row of a table through the app's database wrapper and closes the cursor before
	 * returning.
	 */
	private static int count(String table) {
		Cursor cursor = GlobalInstanceHolder.database.selectAll(table);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	@Test
	public void startOpensDatabaseSeedsDefaultsAndShowsListWithIntro() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof GlobalInstanceHolder);
		// Seeding may not be finished when the test begins, so the count is polled up to 100 times
		// at 50 ms, about five seconds, before exactly one row is required.
		for (int i = 0; i < 100 && count("TBL_DEFAULT_SETTINGS") == 0; i++)
			Thread.sleep(50);
		assertEquals(1, count("TBL_DEFAULT_SETTINGS"));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(DisplayHabitsResponsiveUI.class.getName(), launch.getComponent().getClassName());
		Activity main = Robolectric.buildActivity(DisplayHabitsResponsiveUI.class, launch).setup().get();
		// Idling runs posted main-thread work, so the list state and the intro start are in place
		// before they are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(main.findViewById(R.id.lstHabits));
		assertTrue(main.findViewById(R.id.lblActivityTitle).isShown());
		assertTrue(main.findViewById(R.id.lblNoRecords).isShown());
		// With no records shown, the list screen also starts the help intro.
		Intent intro = shadowOf(main).getNextStartedActivity();
		assertEquals(HelpFlashMain.class.getName(), intro.getComponent().getClassName());
	}

	@Test
	public void shippedAssetIsUpgradedToVersionSix() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(HabitDbHelper.databaseDir + "iprohabittrack.db", null, SQLiteDatabase.OPEN_READONLY);
		assertEquals(6, db.getVersion());
		String[][] schema = {
			{ "TBL_HABITS", "HABIT_ID", "HABIT_NAME", "IS_POSITIVE_HABIT", "HABIT_TYPE", "NO_OF_TIMES", "NO_OF_TIMES_PER", "ICON_NAME",
				"DURATION_UPTO", "DURATION_VALUE", "DURATION_DATE", "CREATED_DATE", "LATEST_UPDATED_DATE", "TONE_NAME", "TONE_PATH",
				"CATEGORY_ID", "HABIT_ON_DAYS", "SHOW_DONE_HABIT_REMINDER", "HABIT_DESCRIPTION" },
			{ "TBL_PRE_DEFINED_HABITS", "PRE_HABIT_ID", "PRE_HABIT_NAME", "PRE_TONE_NAME", "PRE_TONE_PATH", "PRE_CATEGORY_ID",
				"PRE_HABIT_ON_DAYS", "PRE_SHOW_DONE_HABIT_REMINDER", "PRE_HABIT_DESCRIPTION" },
			{ "TBL_FOLLOWED", "FOLLOWED_ID", "HABIT_ID", "FOLLOWED_DATE", "FOLLOWED_VALUE" },
			{ "TBL_REMINDERS", "REMINDER_ID", "HABIT_ID", "REMIND_ON_EVERY", "NO_OF_TIMES", "REMINDER_TYPE", "REMINDER_TIME",
				"INTERVAL_TIME", "ON_DAYS", "IS_REMINDER_ON" },
			{ "TBL_DEFAULT_SETTINGS", "DEFAULT_ID", "DEFAULT_DURATION", "DEFAULT_TONE_NAME", "DEFAULT_TONE_PATH", "DEFAULT_VOLUME",
				"DEFAULT_VIBRATE", "DEFAULT_NOTIFICATION", "DEFAULT_HIDE_HABIT", "DEFAULT_SCHEDULE_BACKUP", "DEFAULT_SHOW_STREAK",
				"DEFAULT_LANGUAGE", "DEFAULT_USE_SYSTEM_VOLUME", "DEFAULT_NOTIFICATION_VOLUME", "DEFAULT_SHOW_COLORED_CALENDAR" },
			{ "TBL_CATEGORY", "CATEGORY_ID", "CATEGORY_NAME", "CREATED_DATE", "LATEST_UPDATED_DATE" },
			{ "TBL_NOTES", "HABIT_ID", "FOLLOWED_DATE", "NOTE" },
			{ "TBL_MOTIVATION_QUOTES", "QUOTES_ID", "QUOTES" },
			{ "TBL_PRE_DATES", "DATE_RECORD" } };
		for (String[] table : schema) {
			// LIMIT 0 returns no rows but still gives the column names; extra columns in the file
			// are allowed, and only the listed ones are required.
			Cursor cursor = db.rawQuery("SELECT * FROM " + table[0] + " LIMIT 0", null);
			List<String> columns = Arrays.asList(cursor.getColumnNames());
			cursor.close();
			for (int i = 1; i < table.length; i++)
				assertTrue(table[0] + "." + table[i], columns.contains(table[i]));
		}
		// 7671 is the number of days from 2008-01-01 to 2028-12-31 inclusive: 21 years of 365 days
		// plus 6 leap days (2008, 2012, 2016, 2020, 2024, 2028).
		Cursor dates = db.rawQuery("SELECT MIN(DATE_RECORD), MAX(DATE_RECORD), COUNT(*) FROM TBL_PRE_DATES", null);
		dates.moveToFirst();
		assertEquals("2008-01-01", dates.getString(0));
		assertEquals("2028-12-31", dates.getString(1));
		assertEquals(7671, dates.getInt(2));
		dates.close();
		db.close();
	}
}
