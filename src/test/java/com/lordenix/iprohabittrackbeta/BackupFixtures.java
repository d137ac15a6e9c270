/*
 * Static helpers for the Robolectric backup tests: they switch AsyncTasks to run inline, drain the
 * paused main looper, and read or seed rows through the shared GlobalInstanceHolder database. They
 * also build the main activity from the launcher intent and tap rows of its right menu. Tests call
 * directAsyncTasks and waitForSeed in setUp, so taps and seeded data are settled before anything
 * is asserted.
 */
package com.lordenix.iprohabittrackbeta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import unnamed.AppConstants;

/** Data and navigation shared by the backup-area tests. */
final class BackupFixtures {

	/** Runs AsyncTasks on the calling thread; onPostExecute still goes through the main looper. */
	static void directAsyncTasks() {
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable r) {
				r.run();
			}
		});
	}

	/**
	 * Runs everything already posted to the paused main looper, so clicks and AsyncTask callbacks
	 * have finished before the caller asserts.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts every row of the table and closes the cursor before returning, so the repeated
	 * polling in waitForSeed leaves no cursors open.
	 */
	static int count(String table) {
		Cursor cursor = GlobalInstanceHolder.database.selectAll(table);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	/** The start seeds the settings row on a thread; wait for it so that it cannot race a test. */
	static void waitForSeed() throws InterruptedException {
		// Polls at most 100 times with 50 ms sleeps, about 5 seconds, then returns silently if the
		// row never appears; the caller's later assertions fail instead.
		for (int i = 0; i < 100 && count("TBL_DEFAULT_SETTINGS") == 0; i++)
			Thread.sleep(50);
	}

	/**
	 * Today minus daysAgo in the app's date format; a negative value gives a later day, so day(-1)
	 * is tomorrow.
	 */
	static String day(int daysAgo) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -daysAgo);
		return AppConstants.dateFormat.format(c.getTime());
	}

	/**
	 * Inserts a positive habit with every column filled. Type 1 gets NO_OF_TIMES_PER 0 and any
	 * other type gets 1. Both timestamps are 08:00 on the day daysAgo back.
	 */
	static void addHabit(String id, String name, int type, int times, String icon, int daysAgo) {
		ContentValues v = new ContentValues();
		v.put("HABIT_ID", id);
		v.put("HABIT_NAME", name);
		v.put("IS_POSITIVE_HABIT", 1);
		v.put("HABIT_TYPE", type);
		v.put("NO_OF_TIMES", times);
		v.put("NO_OF_TIMES_PER", type == 1 ? 0 : 1);
		v.put("ICON_NAME", icon);
		v.put("DURATION_UPTO", 0);
		v.put("DURATION_VALUE", 0);
		v.put("DURATION_DATE", "");
		v.put("CREATED_DATE", day(daysAgo) + " 08:00:00");
		v.put("LATEST_UPDATED_DATE", day(daysAgo) + " 08:00:00");
		v.put("TONE_NAME", "");
		v.put("TONE_PATH", "");
		v.put("CATEGORY_ID", 0);
		v.put("HABIT_ON_DAYS", AppConstants.weekdayIndexes);
		v.put("SHOW_DONE_HABIT_REMINDER", 1);
		v.put("HABIT_DESCRIPTION", "");
		GlobalInstanceHolder.database.insertRow("TBL_HABITS", v);
	}

	/**
	 * The value is passed through unchanged; these tests pass an empty string for yes/no habits
	 * and a number such as "6" for count habits.
	 */
	static void follow(String habitId, int daysAgo, String value) {
		GlobalInstanceHolder.database.toggleFollowed(habitId, day(daysAgo), value, true);
	}

	/** Starts the launcher the way the system does. */
	static DisplayHabitsResponsiveUI startMain() {
		// The intent comes from the package manager, so the activity starts through the manifest's
		// launcher entry rather than a bare component intent.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		DisplayHabitsResponsiveUI main = Robolectric.buildActivity(DisplayHabitsResponsiveUI.class, launch).setup().get();
		idle();
		return main;
	}

	/** Taps a row of the right menu (0 add, 1 export, 2 backup, 3 restore). */
	static void clickMenuRow(Activity main, int position) {
		ListView menu = (ListView) main.findViewById(R.id.lstFunctions);
		// Builds the row view from the adapter and clicks that view, so only the row's own click
		// listener runs; a ListView OnItemClickListener is not invoked this way.
		menu.getAdapter().getView(position, null, menu).performClick();
		idle();
	}

	/** The next started activity of the given class, skipping others (the first-run intro). */
	static Intent nextStarted(Activity from, Class<?> cls) {
		Intent intent;
		// Consumes the shadow's queue of started intents until one matches; intents skipped here
		// are gone for later calls. Returns null once the queue is empty.
		while ((intent = shadowOf(from).getNextStartedActivity()) != null)
			if (intent.getComponent().getClassName().equals(cls.getName()))
				return intent;
		return null;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Each row becomes "COLUMN=value;" for every column in cursor order, with a null value printed
	 * as "null". Sorting removes any dependence on the order the table returns, so two snapshots
	 * can be compared as strings.
	 */
	static List<String> rows(String table) {
		List<String> rows = new ArrayList<String>();
		Cursor c = GlobalInstanceHolder.database.selectAll(table);
		while (c.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < c.getColumnCount(); i++)
				row.append(c.getColumnName(i)).append('=').append(c.getString(i)).append(';');
			rows.add(row.toString());
		}
		c.close();
		java.util.Collections.sort(rows);
		return rows;
	}
}
