/*
 * Exercises the default-settings screen against the single row of TBL_DEFAULT_SETTINGS and the
 * stored theme preference. Each test waits for that row and rewrites columns through setColumn
 * when it needs a different starting state. It then builds the activity, taps its controls and
 * checks the result by reading the row back with row(), finding the backup alarm through the alarm
 * manager shadow, or inspecting started intents. Save and Back both leave for the habit list with
 * FLAG_ACTIVITY_CLEAR_TOP and finish the screen. Save writes the row, the theme preference and the
 * backup alarm, while Back leaves the row as it was.
 */
package com.lordenix.iprohabittrackbeta.iproreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.lordenix.iprohabittrackbeta.AboutUs;
import com.lordenix.iprohabittrackbeta.DisplayHabitsResponsiveUI;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.ScheduleBackupBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class DefaultSettingsTest {

	private Context app;

	// Robolectric's spinner shadow calls onItemSelected on every setSelection, even an unchanged
	// one, so the language reset listener would recurse; a device (and the real code) does not.
	@Before
	public void waitForSeed() throws Exception {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		app = RuntimeEnvironment.getApplication();
		// selectedIndex is static and outlives a test, so -1 clears whatever a previous test left;
		// with nothing stored it yields the dark blue theme, as themeIndexMapsToStyles checks.
		AppConstants.selectedIndex = -1;
		// Polls up to 100 times at 50 ms, about five seconds, until the seeded row exists.
		for (int i = 0; i < 100 && row() == null; i++)
			Thread.sleep(50);
		assertNotNull(row());
	}

	@After
	public void restoreSpinnerShadow() {
		// Clearing the property gives the default spinner shadow back to later test classes in the
		// same run.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/**
	 * Returns the row only when the table holds exactly one, so null means the row is not seeded
	 * yet or is duplicated. Every column is read as a string, so numbers compare as "1" or "60".
	 */
	private static ContentValues row() {
		Cursor c = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
		ContentValues v = null;
		if (c.getCount() == 1) {
			c.moveToFirst();
			v = new ContentValues();
			for (String col : c.getColumnNames())
				v.put(col, c.getString(c.getColumnIndex(col)));
		}
		c.close();
		return v;
	}

	/**
	 * Rewrites the whole row by delete and insert with one column changed; the seeded row must
	 * exist, since row() gives null otherwise and the put fails.
	 */
	private static void setColumn(String column, int value) {
		ContentValues v = row();
		v.put(column, value);
		GlobalInstanceHolder.database.deleteAll("TBL_DEFAULT_SETTINGS");
		GlobalInstanceHolder.database.insertRow("TBL_DEFAULT_SETTINGS", v);
	}

	private static DefaultSettings start() {
		return Robolectric.buildActivity(DefaultSettings.class).setup().get();
	}

	private static void click(DefaultSettings s, int id) {
		s.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertBackToList(DefaultSettings s) {
		Intent next = shadowOf(s).getNextStartedActivity();
		assertEquals(DisplayHabitsResponsiveUI.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(s.isFinishing());
	}

	/**
	 * Finds the scheduled alarm whose pending intent targets ScheduleBackupBroadcastReceiver, or
	 * returns null when none is set.
	 */
	private ShadowAlarmManager.ScheduledAlarm backupAlarm() {
		ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms())
			if (ScheduleBackupBroadcastReceiver.class.getName().equals(
					shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
				return a;
		return null;
	}

	@Test
	public void loadsRowIntoControlsAndSaveWritesItAndReturnsToList() {
		setColumn("DEFAULT_SHOW_COLORED_CALENDAR", 0);
		setColumn("DEFAULT_HIDE_HABIT", 1);
		DefaultSettings s = start();
		assertFalse(s.coloredCalendarToggle.isChecked());
		assertTrue(s.hideHabitToggle.isChecked());
		assertTrue(s.notificationToggle.isChecked());
		// The backup path row stays hidden while scheduled backup is off in the seeded row.
		assertEquals(View.GONE, s.scheduleBackupPathLayout.getVisibility());
		// the reminder defaults stay disabled (pro)
		assertFalse(s.findViewById(R.id.btnReminderTone).isEnabled());
		assertFalse(s.durationSpinner.isEnabled());
		assertFalse(s.volumeSeekBar.isEnabled());
		assertFalse(s.vibrateToggle.isEnabled());
		assertFalse(s.hideHabitToggle.isEnabled());

		// Turning the coloured calendar on swaps the toggle's background to the screen's yesIcon
		// drawable.
		click(s, R.id.tbtnShowColoredCalendar);
		assertEquals(Integer.valueOf(s.yesIcon), Integer.valueOf(shadowOf(s.coloredCalendarToggle.getBackground()).getCreatedFromResId()));
		click(s, R.id.imgSave);

		ContentValues v = row();
		assertEquals("1", v.getAsString("DEFAULT_SHOW_COLORED_CALENDAR"));
		assertEquals("1", v.getAsString("DEFAULT_HIDE_HABIT"));
		// Save also writes columns the test never touched, here the language code and the
		// duration, using the values the screen holds.
		assertEquals("en", v.getAsString("DEFAULT_LANGUAGE"));
		assertEquals("60", v.getAsString("DEFAULT_DURATION"));
		assertBackToList(s);
	}

	@Test
	public void backLeavesWithoutSaving() {
		DefaultSettings s = start();
		// The seeded row has the coloured calendar on, so one tap turns it off; after Back the
		// column still reads "1".
		click(s, R.id.tbtnShowColoredCalendar);
		assertFalse(s.coloredCalendarToggle.isChecked());
		click(s, R.id.imgBackIcon);
		assertEquals("1", row().getAsString("DEFAULT_SHOW_COLORED_CALENDAR"));
		assertBackToList(s);
	}

	@Test
	public void languageSpinnerIsResetToTheFirstEntry() {
		DefaultSettings s = start();
		// Whatever entry is picked, the selection listener puts the spinner back to position 0;
		// this depends on the real spinner selection set in setup.
		s.languageSpinner.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, s.languageSpinner.getSelectedItemPosition());
	}

	@Test
	public void themePickIsKeptOnSaveAndUsedByTheNextScreen() {
		DefaultSettings s = start();
		// The screen starts on index 3, which is the dark blue theme in the order that
		// themeIndexMapsToStyles checks.
		assertEquals(3, s.themeIndex);
		click(s, R.id.imgSelectTheme);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		ListView list = (ListView) d.findViewById(R.id.lstSortingType);
		// The theme dialog lists four entries; row 1 is green and is previewed with its drawable.
		assertEquals(4, list.getAdapter().getCount());
		View greenRow = list.getAdapter().getView(1, null, list);
		assertEquals(R.drawable.background_week_name_gn,
				shadowOf(((android.widget.ImageView) greenRow.findViewById(R.id.imgTheme)).getDrawable()).getCreatedFromResId());
		greenRow.performClick();
		assertFalse(d.isShowing());
		assertEquals(1, s.themeIndex);
		assertEquals(R.drawable.background_week_name_gn, shadowOf(s.themeSelectIcon.getDrawable()).getCreatedFromResId());
		// not kept before Save
		assertEquals(3, AppConstants.selectedIndex);

		click(s, R.id.imgSave);
		// Save stores the index in shared preferences, and later activities such as AboutUs and
		// the list header then use the green style and colour.
		assertEquals(1, app.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE).getInt(AppConstants.prefTheme, -1));
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		assertEquals(Integer.valueOf(R.style.Theme_Green), shadowOf(about).callGetThemeResId());
		DisplayHabitsResponsiveUI main = Robolectric.buildActivity(DisplayHabitsResponsiveUI.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View header = (View) main.findViewById(R.id.imgSlidingLeft).getParent();
		assertEquals(app.getColor(R.color.green), ((ColorDrawable) header.getBackground()).getColor());
	}

	@Test
	public void themeIndexMapsToStyles() {
		// Index order is 0 blue, 1 green, 2 gray, 3 dark blue; each index both sets the activity
		// theme and becomes themeIndex.
		int[] styles = { R.style.Theme_Blue, R.style.Theme_Green, R.style.Theme_Gray, R.style.Theme_DarkBlue };
		for (int i = 0; i < styles.length; i++) {
			AppConstants.selectedIndex = i;
			DefaultSettings s = start();
			assertEquals(Integer.valueOf(styles[i]), shadowOf(s).callGetThemeResId());
			assertEquals(i, s.themeIndex);
		}
		// nothing stored: the default is the dark blue theme
		app.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE).edit().clear().commit();
		AppConstants.selectedIndex = -1;
		assertEquals(Integer.valueOf(R.style.Theme_DarkBlue), shadowOf(start()).callGetThemeResId());
	}

	@Test
	public void scheduledBackupIsArmedAndCancelledAfterSave() throws Exception {
		DefaultSettings s = start();
		click(s, R.id.tbtnScheduleBackup);
		assertEquals(View.VISIBLE, s.scheduleBackupPathLayout.getVisibility());
		click(s, R.id.imgSave);
		assertEquals("1", row().getAsString("DEFAULT_SCHEDULE_BACKUP"));
		// The alarm may be armed some time after the save, so the check polls for up to about five
		// seconds and then expects an RTC_WAKEUP alarm.
		for (int i = 0; i < 100 && backupAlarm() == null; i++)
			Thread.sleep(50);
		assertNotNull(backupAlarm());
		assertEquals(AlarmManager.RTC_WAKEUP, backupAlarm().getType());

		// A fresh screen reads the saved 1 back as a checked toggle; turning it off and saving
		// writes 0, after which the alarm is expected to disappear.
		s = start();
		assertTrue(s.scheduleBackupToggle.isChecked());
		click(s, R.id.tbtnScheduleBackup);
		click(s, R.id.imgSave);
		assertEquals("0", row().getAsString("DEFAULT_SCHEDULE_BACKUP"));
		for (int i = 0; i < 100 && backupAlarm() != null; i++)
			Thread.sleep(50);
		assertNull(backupAlarm());
	}

	@Test
	public void proIndicatorShowsUpsellDialogAndUnlocksNothing() {
		DefaultSettings s = start();
		click(s, R.id.imgProIndicator);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// No closes the dialog without starting any activity; Yes closes it and starts a view
		// intent for the store page, while the locked controls stay disabled.
		d.findViewById(R.id.btnNo).performClick();
		assertFalse(d.isShowing());
		assertNull(shadowOf(s).getNextStartedActivity());

		click(s, R.id.imgProIndicator);
		d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btnYes).performClick();
		assertFalse(d.isShowing());
		Intent market = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.example.fullversion"), market.getData());
		assertFalse(s.findViewById(R.id.btnReminderTone).isEnabled());
		assertFalse(((ToggleButton) s.findViewById(R.id.tbtnShowStreak)).isEnabled());
	}
}
