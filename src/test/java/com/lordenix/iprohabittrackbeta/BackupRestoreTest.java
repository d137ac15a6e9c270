/*
 * Robolectric tests of backup and restore, driven through the real activities wherever possible.
 * Backups are made from the right menu, the backup widget and the scheduled-backup alarm. Restores
 * go through the file chooser. Other tests check that an export/import round trip reproduces every
 * table and a custom icon file, that a non-backup file is refused, how the chooser orders its
 * entries, and that alarms re-arm for the next midnight. setUp makes AsyncTasks run inline and
 * waits for the seeded settings row, so each tap's effects can be asserted right after idle().
 */
package com.lordenix.iprohabittrackbeta;

import static com.lordenix.iprohabittrackbeta.BackupFixtures.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Adapter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.BackupManager;
import unnamed.BackupAlarmRunnable;
import unnamed.FileNameComparator;
import unnamed.MainMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

	/**
	 * Tables snapshotted in the round-trip test; each is compared as sorted row strings before
	 * export and after import.
	 */
	private static final String[] TABLES = { "TBL_HABITS", "TBL_FOLLOWED", "TBL_REMINDERS", "TBL_DEFAULT_SETTINGS",
			"TBL_CATEGORY", "TBL_PRE_DEFINED_HABITS", "TBL_NOTES" };
	private Application app;
	private String ext;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The tests create backup folders and files under the external storage root, and the
		// chooser lists entries from it.
		ext = Environment.getExternalStorageDirectory().getPath();
		directAsyncTasks();
		// The scheduled-backup test updates this seeded settings row, so it must exist before any
		// test runs.
		waitForSeed();
	}

	/** Taps the row of the file chooser's dialog that shows the label. */
	private static void pick(String label) {
		// Acts on the latest AlertDialog, so each pick must follow the dialog that the previous
		// click opened; the label must equal the item's toString exactly.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Adapter adapter = shadowOf(dialog).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i).toString().equals(label)) {
				shadowOf(dialog).clickOnItem(i);
				idle();
				return;
			}
		fail("no row " + label);
	}

	private FileExplore openChooser(Intent intent) {
		// Built from the intent the app actually sent, so the chooser sees the same extras and
		// mode.
		FileExplore chooser = Robolectric.buildActivity(FileExplore.class, intent).setup().get();
		idle();
		return chooser;
	}

	@Test
	public void backupFromMenuWritesSampleFileIntoChosenFolder() {
		addHabit("h1", "Read", 1, 0, "ic1_brush_teeth", 3);
		// The folder must exist before the chooser opens, or it will not appear as a row to pick.
		new File(ext, "Backups").mkdirs();
		DisplayHabitsResponsiveUI main = startMain();
		clickMenuRow(main, 2);
		FileExplore chooser = openChooser(nextStarted(main, FileExplore.class));
		assertTrue(chooser.isBackupMode);
		pick("Backups");
		// After entering the folder, the backup-mode listing offers a row labelled
		// select_backup_folder; picking it writes the backup into that folder.
		pick(app.getString(R.string.select_backup_folder));

		String[] files = new File(ext, "Backups").list();
		assertEquals(1, files.length);
		// The name must be 8 digits, an underscore and 6 digits, for example
		// 20240101_120000.sample.
		assertTrue(files[0], files[0].matches("\\d{8}_\\d{6}\\.sample"));
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.backup_success_title), text(result.getWindow().getDecorView(), R.id.lblDialogTitle));
		// OK on the success dialog finishes the chooser.
		result.findViewById(R.id.btnOK).performClick();
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void backupWidgetToastsWithoutHabitsElseOpensFolderChooser() {
		// With no habits the widget shows the no-record toast and finishes without starting an
		// activity.
		WidgetBackupData empty = Robolectric.buildActivity(WidgetBackupData.class).setup().get();
		assertEquals(app.getString(R.string.toast_no_record_to_backup), text(ShadowToast.getLatestToast().getView(), R.id.text));
		assertTrue(empty.isFinishing());
		assertNull(shadowOf(empty).getNextStartedActivity());

		addHabit("h1", "Read", 1, 0, "ic1_brush_teeth", 3);
		WidgetBackupData widget = Robolectric.buildActivity(WidgetBackupData.class).setup().get();
		assertEquals(FileExplore.class.getName(), shadowOf(widget).getNextStartedActivity().getComponent().getClassName());
		// The chosen action travels in the shared fileAction field; the non-backup restore test
		// sets it to restore_data itself before opening the chooser.
		assertEquals(app.getString(R.string.backup_data), AppConstants.fileAction);
	}

	@Test
	public void restoreFromMenuReplacesTablesAndRestartsList() {
		addHabit("h1", "Read", 1, 0, "ic1_brush_teeth", 3);
		follow("h1", 1, "");
		// Exports h1 and its follow under a fixed name so the chooser row can be found by label.
		// The habit data is then wiped and a different habit, h2, is added, so a correct restore
		// must bring back Read and remove Other.
		assertTrue(BackupManager.exportBackup(app, ext + "/Backups/", "20240101_120000.sample"));
		GlobalInstanceHolder.database.deleteAll("TBL_HABITS");
		GlobalInstanceHolder.database.deleteAll("TBL_FOLLOWED");
		addHabit("h2", "Other", 1, 0, "ic1_brush_teeth", 3);

		DisplayHabitsResponsiveUI main = startMain();
		clickMenuRow(main, 3);
		// Restore asks for confirmation first; Yes starts the chooser for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		FileExplore chooser = openChooser(request.intent);
		assertFalse(chooser.isBackupMode);
		pick("Backups");
		pick("20240101_120000.sample");

		List<String> habits = rows("TBL_HABITS");
		assertEquals(1, habits.size());
		assertTrue(habits.get(0).contains("HABIT_NAME=Read;"));
		assertEquals(1, count("TBL_FOLLOWED"));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertTrue(chooser.isFinishing());
		assertEquals("success", shadowOf(chooser).getResultIntent().getStringExtra("result"));

		// The result is handed back by hand because the chooser was built as a separate activity.
		// A success result makes the main activity start a fresh list screen, which is then built
		// to check that it shows only the restored habit.
		shadowOf(main).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
		idle();
		Intent restart = nextStarted(main, DisplayHabitsResponsiveUI.class);
		assertNotNull(restart);
		DisplayHabitsResponsiveUI again = Robolectric.buildActivity(DisplayHabitsResponsiveUI.class, restart).setup().get();
		idle();
		Adapter list = ((android.widget.ListView) again.findViewById(R.id.lstHabits)).getAdapter();
		assertEquals(1, list.getCount());
		// The list adapter's items are maps keyed by column name.
		assertEquals("Read", ((java.util.Map) list.getItem(0)).get("HABIT_NAME"));
	}

	@Test
	public void restoreOfFileThatIsNoBackupShowsFailedDialog() throws Exception {
		addHabit("h1", "Read", 1, 0, "ic1_brush_teeth", 3);
		// The file has the .sample extension but no backup content; restore must report failure
		// both in the dialog and in the result extra, and leave the existing habit row.
		FileOutputStream out = new FileOutputStream(new File(ext, "notes.sample"));
		out.write("shopping list\r\n\r\nmilk, bread\r\n\r\n".getBytes("UTF-8"));
		out.close();
		// Sets the restore action directly instead of going through the menu and its confirmation
		// dialog.
		AppConstants.fileAction = app.getString(R.string.restore_data);
		FileExplore chooser = openChooser(new Intent(app, FileExplore.class));
		pick("notes.sample");

		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.restore_failed_title), text(result.getWindow().getDecorView(), R.id.lblDialogTitle));
		assertEquals("failed", shadowOf(chooser).getResultIntent().getStringExtra("result"));
		assertEquals(1, count("TBL_HABITS"));
	}

	@Test
	public void backupFileRoundTripGivesSameRowsAndIconBytes() throws Exception {
		// Random(7) makes the 3000 icon bytes the same on every run, and the final comparison
		// checks them byte for byte.
		byte[] icon = new byte[3000];
		new Random(7).nextBytes(icon);
		String iconName = "custom1" + AppConstants.imageExt;
		new File(AppConstants.storageDir).mkdirs();
		Files.write(new File(AppConstants.storageDir + iconName).toPath(), icon);
		// Several values contain commas (habit name, category, note), so the round trip also
		// checks that such values come back unchanged.
		addHabit("h1", "Read, write", 1, 0, iconName, 5);
		addHabit("h2", "Water", 2, 8, "ic16_water", 5);
		follow("h1", 1, "");
		follow("h2", 2, "6");
		ContentValues v = new ContentValues();
		v.put("CATEGORY_NAME", "Health, body");
		v.put("CREATED_DATE", day(5) + " 08:00:00");
		v.put("LATEST_UPDATED_DATE", day(5) + " 08:00:00");
		GlobalInstanceHolder.database.insertRow("TBL_CATEGORY", v);
		v = new ContentValues();
		v.put("HABIT_ID", "h1");
		v.put("FOLLOWED_DATE", day(1) + " 09:30:00");
		v.put("NOTE", "Good, long day");
		GlobalInstanceHolder.database.insertRow("TBL_NOTES", v);
		v = new ContentValues();
		String[][] reminder = { { "HABIT_ID", "h2" }, { "REMIND_ON_EVERY", "1" }, { "NO_OF_TIMES", "2" }, { "REMINDER_TYPE", "1" },
				{ "REMINDER_TIME", "08:00" }, { "INTERVAL_TIME", "60" }, { "ON_DAYS", "1" }, { "IS_REMINDER_ON", "1" } };
		for (String[] kv : reminder)
			v.put(kv[0], kv[1]);
		GlobalInstanceHolder.database.insertRow("TBL_REMINDERS", v);
		android.database.Cursor habit = GlobalInstanceHolder.database.selectWhere("TBL_HABITS", "HABIT_ID", "h1");
		habit.moveToFirst();
		v = new ContentValues();
		for (int i = 0; i < habit.getColumnCount(); i++)
			v.put("PRE_" + habit.getColumnName(i), habit.getString(i));
		habit.close();
		v.put("PRE_HABIT_ID", "p1");
		GlobalInstanceHolder.database.insertRow("TBL_PRE_DEFINED_HABITS", v);

		String[] before = new String[TABLES.length];
		for (int t = 0; t < TABLES.length; t++)
			before[t] = rows(TABLES[t]).toString();
		assertTrue(BackupManager.exportBackup(app, ext + "/", "round.sample"));
		for (String table : TABLES)
			GlobalInstanceHolder.database.deleteAll(table);
		// The icon file is deleted as well, so after import its bytes can only have come from the
		// backup.
		new File(AppConstants.storageDir + iconName).delete();

		assertTrue(new BackupManager().importBackup(ext + "/", "round.sample", app));
		for (int t = 0; t < TABLES.length; t++)
			assertEquals(TABLES[t], before[t], rows(TABLES[t]).toString());
		assertArrayEquals(icon, Files.readAllBytes(new File(AppConstants.storageDir + iconName).toPath()));
	}

	@Test
	public void habitWithoutToneKeepsItsLaterColumnsThroughBackup() {
		addHabit("h1", "Read", 1, 0, "ic1_brush_teeth", 3);
		ContentValues v = new ContentValues();
		// The tone columns are nulled while CATEGORY_ID and HABIT_DESCRIPTION get distinct values;
		// the assertion checks that those values survive export and import.
		v.putNull("TONE_NAME");
		v.putNull("TONE_PATH");
		v.put("CATEGORY_ID", 4);
		v.put("HABIT_DESCRIPTION", "Before bed");
		GlobalInstanceHolder.database.updateWhere("TBL_HABITS", v, "HABIT_ID", "h1");
		assertTrue(BackupManager.exportBackup(app, ext + "/", "tone.sample"));
		assertTrue(new BackupManager().importBackup(ext + "/", "tone.sample", app));
		String row = rows("TBL_HABITS").get(0);
		assertTrue(row, row.contains("CATEGORY_ID=4;") && row.contains("HABIT_DESCRIPTION=Before bed;"));
	}

	@Test
	public void chooserListsFilesBeforeFoldersWhicheverComesFirst() {
		new File(ext, "a").mkdirs();
		// The comparator is rooted at the external directory, where "a" is a folder; a file sorts
		// before a folder in either argument order, even though "a" comes first by name.
		FileNameComparator byName = new FileNameComparator(new File(ext));
		assertTrue(byName.compare("b.sample", "a") < 0);
		assertTrue(byName.compare("a", "b.sample") > 0);
	}

	@Test
	public void restoreResultReachesMenuRecreatedWhilePickerWasOpen() {
		DisplayHabitsResponsiveUI main = startMain();
		MainMenuFragment menu = (MainMenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.frlFrameRight);
		// Calls the menu fragment directly with request code 1 and a success extra, as a fragment
		// re-created while the picker was open would receive it; the activity must then start a
		// new list screen and finish.
		menu.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().putExtra("result", "success"));
		assertNotNull(nextStarted(main, DisplayHabitsResponsiveUI.class));
		assertTrue(main.isFinishing());
	}

	/**
	 * First scheduled alarm whose PendingIntent targets the receiver class, or null when none
	 * does.
	 */
	private static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
				return alarm;
		return null;
	}

	/**
	 * Polls up to 100 times at 50 ms for an alarm for the receiver that is a different object from
	 * not, because re-arming may not have happened yet when fireAlarm returns; passing null
	 * accepts any alarm.
	 */
	private static ShadowAlarmManager.ScheduledAlarm waitForAlarm(Class<?> receiver, ShadowAlarmManager.ScheduledAlarm not)
			throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(receiver);
			if (alarm != null && alarm != not)
				return alarm;
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * The trigger must fall within the first second after the next local midnight; a run at 15:20
	 * gives 00:00:00.000 of the next day, and offsets from 0 to 999 ms pass.
	 */
	private static void assertNextMidnight(long trigger) {
		Calendar midnight = Calendar.getInstance();
		midnight.add(Calendar.DATE, 1);
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long offset = trigger - midnight.getTimeInMillis();
		assertTrue("offset " + offset, offset >= 0 && offset < 1000);
	}

	@Test
	public void scheduledBackupAlarmWritesBackupAndArmsNext() throws Exception {
		addHabit("h1", "Read", 1, 0, "ic1_brush_teeth", 3);
		ContentValues on = new ContentValues();
		on.put("DEFAULT_SCHEDULE_BACKUP", 1);
		// Turns scheduled backup on by matching the seeded row whose flag is still 0.
		GlobalInstanceHolder.database.updateWhere("TBL_DEFAULT_SETTINGS", on, "DEFAULT_SCHEDULE_BACKUP", "0");
		new BackupAlarmRunnable(app).run();
		ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(ScheduleBackupBroadcastReceiver.class);
		assertNotNull(alarm);
		assertNextMidnight(alarm.triggerAtTime);

		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Firing delivers the broadcast. The receiver must then write one timestamped backup under
		// schedule_backup_path in external storage and arm a new alarm.
		shadowOf(am).fireAlarm(alarm);
		idle();
		assertNotNull(waitForAlarm(ScheduleBackupBroadcastReceiver.class, alarm));
		String[] files = new File(ext + app.getString(R.string.schedule_backup_path)).list();
		assertEquals(1, files.length);
		assertTrue(files[0], files[0].matches("\\d{8}_\\d{6}\\.sample"));
	}

	@Test
	public void dateChangeAlarmRearmsItselfForNextMidnight() throws Exception {
		// This alarm is armed during app start, so the test only waits for it instead of creating
		// it.
		ShadowAlarmManager.ScheduledAlarm armedAtStart = waitForAlarm(DateChangeReceiver.class, null);
		assertNotNull(armedAtStart);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		shadowOf(am).fireAlarm(armedAtStart);
		idle();
		ShadowAlarmManager.ScheduledAlarm next = waitForAlarm(DateChangeReceiver.class, armedAtStart);
		assertNotNull(next);
		assertNextMidnight(next.triggerAtTime);
	}
}
