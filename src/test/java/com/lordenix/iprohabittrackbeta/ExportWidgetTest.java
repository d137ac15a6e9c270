/*
 * Drives the export menu and the habit-list widget through Robolectric, using habits and follows
 * written by the shared backup fixtures. export opens the main screen, taps menu row 1, picks a
 * format row from the dialog and reads back the CSV that was written, or returns null when no file
 * appears. The two export tests check the header against the column-name array and then the
 * expected rows. The widget test builds a widget and follows its click into the dialog activity,
 * then taps rows to record follows and open the edit screen, checking the database after each
 * step.
 */
package com.lordenix.iprohabittrackbeta;

import static com.lordenix.iprohabittrackbeta.BackupFixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class ExportWidgetTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Shared storage is reported as mounted for every test, because the export writes its file
		// under AppConstants.storageDir and the tests read it back from there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		directAsyncTasks();
		waitForSeed();
	}

	/** Right menu, Export data, then the option row; returns the lines of the written file. */
	private List<String> export(int option, String suffix) throws Exception {
		File csv = new File(AppConstants.storageDir + AppConstants.appName + suffix);
		// Any file left by an earlier run is removed so that the exists check below reflects only
		// this export.
		csv.delete();
		DisplayHabitsResponsiveUI main = startMain();
		clickMenuRow(main, 1);
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lstSortingType);
		// The option's row view is built and clicked directly; the tests use index 0 for the
		// summary export and 1 for the detail export.
		options.getAdapter().getView(option, null, options).performClick();
		idle();
		// No file means nothing was exported, and exportWithoutHabitsOnlyToasts relies on this
		// null.
		if (!csv.exists())
			return null;
		String message = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.lblDialogMsg);
		// The confirmation dialog names the written file by the end of its path, so the message is
		// checked against the file name.
		assertTrue(message, message.endsWith("SampleHabitTrack/" + csv.getName()));
		String content = new String(Files.readAllBytes(csv.toPath()), StandardCharsets.UTF_8);
		// Every line, the last one included, ends with CRLF; split then drops the trailing empty
		// piece, so the list holds only real lines.
		assertTrue(content.endsWith("\r\n"));
		return java.util.Arrays.asList(content.split("\r\n"));
	}

	/**
	 * One habit is followed on day(1) only, and a note is stored for that date, which the detail
	 * export shows in its last column.
	 */
	private void readHabitFollowedYesterdayWithNote() {
		addHabit("h1", "Read", 1, 0, "ic1_brush_teeth", 2);
		follow("h1", 1, "");
		ContentValues note = new ContentValues();
		note.put("HABIT_ID", "h1");
		note.put("FOLLOWED_DATE", day(1) + " 21:00:00");
		note.put("NOTE", "Felt good");
		GlobalInstanceHolder.database.insertRow("TBL_NOTES", note);
	}

	@Test
	public void exportSummaryWritesHeaderAndOneRowPerHabit() throws Exception {
		readHabitFollowedYesterdayWithNote();
		List<String> lines = export(0, app.getString(R.string.summary_csv));
		assertNotNull(lines);
		assertEquals(TextUtils.join(",", app.getResources().getStringArray(R.array.export_summary_column_names_array)), lines.get(0));
		assertEquals(2, lines.size());
		// The -1 limit keeps trailing empty fields, so an empty last column still counts toward
		// the eight.
		String[] row = lines.get(1).split(",", -1);
		assertEquals(8, row.length);
		assertEquals("1", row[0]);
		assertEquals("\"Read\"", row[1]);
		// The detail export lists three days, day(2) to day(0), and one of them is followed, so 1
		// of 3 gives 33%; row[6] reports the same 3 days.
		assertEquals("33%", row[2]);
		assertEquals(app.getResources().getStringArray(R.array.type_array)[0], row[3]);
		assertEquals(day(2) + " 08:00:00", row[4]);
		assertEquals("1 " + app.getString(R.string.days), row[5]);
		assertEquals("3 " + app.getString(R.string.days), row[6]);
		assertEquals("\"" + app.getString(R.string.none) + "\"", row[7]);
	}

	@Test
	public void exportDetailAddsOneRowPerDayWithValueTargetAndNote() throws Exception {
		readHabitFollowedYesterdayWithNote();
		List<String> lines = export(1, app.getString(R.string.detail_csv));
		assertNotNull(lines);
		assertEquals(TextUtils.join(",", app.getResources().getStringArray(R.array.export_detail_column_names_array)), lines.get(0));
		assertEquals(5, lines.size());
		assertTrue(lines.get(1).startsWith("1,\"Read\","));
		// Day rows leave the four habit columns empty and hold the date, the followed value, the
		// target, an empty field and the quoted note, oldest day first.
		assertEquals(",,,," + day(2) + ",0,1,,\"\"", lines.get(2));
		assertEquals(",,,," + day(1) + ",1,1,,\"Felt good\"", lines.get(3));
		assertEquals(",,,," + day(0) + ",0,1,,\"\"", lines.get(4));
	}

	@Test
	public void exportWithoutHabitsOnlyToasts() throws Exception {
		// With no habits added, the export writes no file and only shows a toast, whose text is
		// read from the toast view.
		assertEquals(null, export(0, app.getString(R.string.summary_csv)));
		assertEquals(app.getString(R.string.toast_no_record_to_export), text(ShadowToast.getLatestToast().getView(), R.id.text));
	}

	@Test
	public void habitListWidgetShowsLastDaysFollowsCountsAndOpensCalendar() {
		addHabit("h1", "Read", 1, 0, "ic1_brush_teeth", 5);
		addHabit("h2", "Water", 2, 8, "ic16_water", 5);
		follow("h1", 2, "");
		follow("h2", 1, "3");
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int widgetId = shadowOf(manager).createWidget(MyWidgetAdvanceHabitList.class, R.layout.widget_layout);
		shadowOf(manager).getViewFor(widgetId).findViewById(R.id.lylWidget).performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(WidgetDialogAdvanceHabitList.class.getName(), open.getComponent().getClassName());
		WidgetDialogAdvanceHabitList dialog = Robolectric.buildActivity(WidgetDialogAdvanceHabitList.class, open).setup().get();
		idle();

		ListView list = (ListView) dialog.findViewById(R.id.lstHabits);
		assertEquals(2, list.getAdapter().getCount());
		// The test does not fix the adapter's order, so the Read row's index is taken from the
		// activity's habitList.
		int read = "Read".equals(dialog.habitList.get(0).get("HABIT_NAME")) ? 0 : 1;
		View readRow = list.getAdapter().getView(read, null, list);
		View waterRow = list.getAdapter().getView(1 - read, null, list);
		// As the test reads it, imgDayThree shows two days ago and imgDayFour shows yesterday:
		// Read was followed on day(2) but not on day(1).
		ImageView twoDaysAgo = (ImageView) readRow.findViewById(R.id.imgDayThree);
		assertEquals(R.drawable.icon_ok22x22, shadowOf(twoDaysAgo.getDrawable()).getCreatedFromResId());
		ImageView yesterday = (ImageView) readRow.findViewById(R.id.imgDayFour);
		assertEquals(R.drawable.icon_minus, shadowOf(yesterday.getDrawable()).getCreatedFromResId());
		// Water shows the value recorded by follow, 3, as text rather than as an icon.
		assertEquals("3", text(waterRow, R.id.lblDayFour));

		// For Read, the tap records today directly; for Water, the same tap opens a dialog where
		// the count is typed and saved.
		readRow.findViewById(R.id.frmLayYesNo).performClick();
		assertTrue(GlobalInstanceHolder.database.hasFollowed("h1", day(0)));

		waterRow.findViewById(R.id.frmLayYesNo).performClick();
		Dialog count = ShadowDialog.getLatestDialog();
		((EditText) count.findViewById(R.id.txtNoOfTimes)).setText("5");
		count.findViewById(R.id.imgSave).performClick();
		Cursor water = GlobalInstanceHolder.database.selectFollowed("h2", day(0));
		assertTrue(water.moveToFirst());
		assertEquals(5, water.getInt(water.getColumnIndex("FOLLOWED_VALUE")));
		water.close();

		// Tapping the row itself stores the habit id in AppConstants.habitId, opens UpdateHabit
		// and finishes the dialog, while habitList stays filled.
		readRow.performClick();
		assertEquals(UpdateHabit.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
		assertEquals("h1", AppConstants.habitId);
		assertTrue(dialog.isFinishing());
		assertFalse(dialog.habitList.isEmpty());
	}
}
