/*
 * Robolectric tests that drive the add/edit habit screen, and the edit button of UpdateHabit,
 * through their views. They check the rows left in the tables of GlobalInstanceHolder.database,
 * the toasts, dialogs and started intents. The static AppConstants fields isEditMode, habitId and
 * iconName choose between adding and editing. They are reset before each test, and edit() sets
 * them before the activity is built. Habits and categories are seeded with insertRow and read back
 * by first row. Lists inside dialogs are exercised by asking their adapter for a row view and
 * clicking that view or its children.
 */
package com.lordenix.iprohabittrackbeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.iproreminder.ReminderMain;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

/** The add/edit habit screen, driven through its own views. */
@RunWith(RobolectricTestRunner.class)
public class AddHabitTest {

	@Before
	public void reset() {
		// These static fields outlive a single test, so leftover edit state would turn the next
		// open() into an edit.
		AppConstants.isEditMode = false;
		AppConstants.habitId = "";
		AppConstants.iconName = "";
		// Icon tests write image files into storageDir, so the directory has to exist.
		new File(AppConstants.storageDir).mkdirs();
	}

	private static AddHabit open() {
		// setup() takes the activity through create, start and resume. The looper is then drained
		// so any posted initialisation has run.
		AddHabit habit = Robolectric.buildActivity(AddHabit.class).setup().get();
		idle();
		return habit;
	}

	private static AddHabit edit(String id) {
		// Must be set before open(), because the tests expect the form to load this id when the
		// activity is built.
		AppConstants.isEditMode = true;
		AppConstants.habitId = id;
		return open();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Row position of the list in the latest dialog, built by its own adapter. */
	private static View row(int listId, int position) {
		// Uses the latest dialog, so the dialog holding this list must be the last one shown.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
		// A fresh view from the adapter, not attached to the list. Clicks on it still reach the
		// listeners that getView attached.
		return list.getAdapter().getView(position, null, list);
	}

	private static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		// Null when no toast has been shown.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
	}

	private static Cursor first(Cursor cursor) {
		// The caller must close the cursor. On an empty cursor the later reads would fail, which
		// column() guards against.
		cursor.moveToFirst();
		return cursor;
	}

	private static int count(String table) {
		Cursor cursor = GlobalInstanceHolder.database.selectAll(table);
		int n = cursor.getCount();
		cursor.close();
		return n;
	}

	/** The column of the first row of the table. */
	private static String column(String table, String name) {
		Cursor cursor = first(GlobalInstanceHolder.database.selectAll(table));
		// Null for an empty table rather than reading a missing row.
		String value = cursor.getCount() == 0 ? null : cursor.getString(cursor.getColumnIndex(name));
		cursor.close();
		return value;
	}

	private static String daysAgo(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -days);
		// Tests compare this with the first ten characters of stored dates, which carry a time
		// after the date.
		return AppConstants.dateFormat.format(day.getTime());
	}

	/**
	 * Writes a positive habit of type 1 straight into the table, with both timestamps at 10:00:00
	 * of the given day. The id is "h-" plus the name, so "Run" becomes "h-Run", and names must not
	 * repeat within a test.
	 */
	private static String insertHabit(String name, String iconName, String createdDate, int categoryId) {
		ContentValues values = new ContentValues();
		values.put("HABIT_ID", "h-" + name);
		values.put("HABIT_NAME", name);
		values.put("HABIT_DESCRIPTION", "");
		values.put("IS_POSITIVE_HABIT", 1);
		values.put("HABIT_TYPE", 1);
		values.put("NO_OF_TIMES", 0);
		values.put("NO_OF_TIMES_PER", 0);
		values.put("ICON_NAME", iconName);
		values.put("CREATED_DATE", createdDate + " 10:00:00");
		values.put("LATEST_UPDATED_DATE", createdDate + " 10:00:00");
		values.put("CATEGORY_ID", categoryId);
		values.put("HABIT_ON_DAYS", AppConstants.weekdayIndexes);
		values.put("SHOW_DONE_HABIT_REMINDER", 1);
		values.put("TONE_NAME", "");
		values.put("TONE_PATH", "");
		GlobalInstanceHolder.database.insertRow("TBL_HABITS", values);
		return "h-" + name;
	}

	/** Picks a date in the start-date picker and confirms it. */
	private static void pickStartDate(AddHabit habit, Calendar day) {
		click(habit, R.id.lblStartDate);
		// Clicking the label shows the picker. Calendar months are zero-based, as updateDate
		// expects, and the positive button fires the date listener.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void addSavesOneYesNoHabitAndReturnsToTheList() {
		AddHabit habit = open();
		assertEquals("Add habit", text(habit, R.id.lblActivityTitle));
		// The spaces around the name are expected to be trimmed on save.
		type(habit, R.id.txtHabitName, " Drink water ");
		type(habit, R.id.txtHabitDescription, "8 glasses");
		click(habit, R.id.imgSave);

		assertEquals(1, count("TBL_HABITS"));
		Cursor row = first(GlobalInstanceHolder.database.selectAll("TBL_HABITS"));
		assertEquals("Drink water", row.getString(row.getColumnIndex("HABIT_NAME")));
		assertEquals("8 glasses", row.getString(row.getColumnIndex("HABIT_DESCRIPTION")));
		// The saved row gets a generated id of 36 characters, not one taken from the name.
		assertEquals(36, row.getString(row.getColumnIndex("HABIT_ID")).length());
		assertEquals(1, row.getInt(row.getColumnIndex("HABIT_TYPE")));
		assertEquals(0, row.getInt(row.getColumnIndex("NO_OF_TIMES_PER")));
		assertEquals(1, row.getInt(row.getColumnIndex("IS_POSITIVE_HABIT")));
		assertEquals(0, row.getInt(row.getColumnIndex("CATEGORY_ID")));
		assertEquals(1, row.getInt(row.getColumnIndex("SHOW_DONE_HABIT_REMINDER")));
		assertEquals(daysAgo(0), row.getString(row.getColumnIndex("CREATED_DATE")).substring(0, 10));
		row.close();
		Intent next = shadowOf(habit).getNextStartedActivity();
		assertEquals(DisplayHabitsResponsiveUI.class.getName(), next.getComponent().getClassName());
		// Saving returns to the habit list with CLEAR_TOP set and finishes this screen.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(habit.isFinishing());
	}

	@Test
	public void blankNameIsNotSaved() {
		AddHabit habit = open();
		click(habit, R.id.imgSave);
		assertEquals(0, count("TBL_HABITS"));
		assertEquals("Please enter a habit name.", lastToast());
		assertFalse(habit.isFinishing());
	}

	@Test
	public void startDateAfterTodayIsRefused() {
		AddHabit habit = open();
		String today = text(habit, R.id.lblStartDate);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// A start date of tomorrow is refused, and the label keeps today's date.
		pickStartDate(habit, tomorrow);
		assertEquals(today, text(habit, R.id.lblStartDate));
		assertEquals("The start date cannot be after today.", lastToast());
	}

	@Test
	public void editFillsTheFormAndUpdatesTheRow() {
		String id = insertHabit("Run", "ic3_cycling", daysAgo(3), 0);
		AddHabit habit = edit(id);
		assertEquals("Edit habit", text(habit, R.id.lblActivityTitle));
		assertEquals("Run", text(habit, R.id.txtHabitName));

		type(habit, R.id.txtHabitName, "Run far");
		((Spinner) habit.findViewById(R.id.spnrHabitType)).setSelection(1);
		type(habit, R.id.txtNoOfTimes, "3");
		((Spinner) habit.findViewById(R.id.spnrFrequency)).setSelection(1);
		click(habit, R.id.rbAllowedPer);
		assertEquals("allowed\nper", text(habit, R.id.lblPer));
		click(habit, R.id.imgSave);

		assertEquals(1, count("TBL_HABITS"));
		Cursor row = first(GlobalInstanceHolder.database.selectWhere("TBL_HABITS", "HABIT_ID", id));
		assertEquals("Run far", row.getString(row.getColumnIndex("HABIT_NAME")));
		assertEquals(2, row.getInt(row.getColumnIndex("HABIT_TYPE")));
		assertEquals(3, row.getInt(row.getColumnIndex("NO_OF_TIMES")));
		assertEquals(2, row.getInt(row.getColumnIndex("NO_OF_TIMES_PER")));
		assertEquals(0, row.getInt(row.getColumnIndex("IS_POSITIVE_HABIT")));
		// The start date was left alone, so CREATED_DATE keeps its original time as well.
		assertEquals(daysAgo(3) + " 10:00:00", row.getString(row.getColumnIndex("CREATED_DATE")));
		row.close();
		assertTrue(habit.isFinishing());
	}

	@Test
	public void calendarEditButtonOpensTheFilledForm() throws Exception {
		String id = insertHabit("Yoga", "ic10_meditate", daysAgo(2), 0);
		// The extras a calendar screen for this habit is opened with.
		Intent show = new Intent().putExtra("HABIT_ID", id).putExtra("HABIT_NAME", "Yoga").putExtra("HABIT_TYPE", 1)
				.putExtra("CREATED_DATE", daysAgo(2) + " 10:00:00").putExtra("ICON_NAME", "ic10_meditate")
				.putExtra("HABIT_ON_DAYS", AppConstants.weekdayIndexes);
		UpdateHabit calendar = Robolectric.buildActivity(UpdateHabit.class, show).setup().get();
		click(calendar, R.id.imgbtnEdit);
		Intent next = shadowOf(calendar).getNextStartedActivity();
		assertEquals(AddHabit.class.getName(), next.getComponent().getClassName());
		// Built from the intent UpdateHabit started, so the form is filled from what that click
		// passed on.
		AddHabit habit = Robolectric.buildActivity(AddHabit.class, next).setup().get();
		assertEquals("Yoga", text(habit, R.id.txtHabitName));
		// The label shows the created day converted from dateFormat into dateFormatter.
		assertEquals(AppConstants.dateFormatter.format(AppConstants.dateFormat.parse(daysAgo(2))), text(habit, R.id.lblStartDate));
		click(habit, R.id.imgSave);
		assertEquals(1, count("TBL_HABITS"));
	}

	@Test
	public void laterStartDateAsksFirstThenDeletesOlderRecords() {
		// Created 10 days ago, with records 8 and 2 days ago. Moving the start to 5 days ago
		// should drop only the record from 8 days ago.
		String id = insertHabit("Read", "ic11_reading", daysAgo(10), 0);
		GlobalInstanceHolder.database.toggleFollowed(id, daysAgo(8), "1", true);
		GlobalInstanceHolder.database.toggleFollowed(id, daysAgo(2), "1", true);
		AddHabit habit = edit(id);
		Calendar fiveDaysAgo = Calendar.getInstance();
		fiveDaysAgo.add(Calendar.DAY_OF_MONTH, -5);
		pickStartDate(habit, fiveDaysAgo);
		click(habit, R.id.imgSave);

		// Nothing is written until the user agrees.
		assertFalse(habit.isFinishing());
		assertEquals(2, count("TBL_FOLLOWED"));
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(habit.getString(R.string.delete_old_records_title), ((TextView) confirm.findViewById(R.id.lblDialogTitle)).getText().toString());
		assertEquals(habit.getString(R.string.delete_old_records_msg), ((TextView) confirm.findViewById(R.id.lblDialogMsg)).getText().toString());
		// Only after the confirmation is the older record deleted, the start date saved and the
		// screen finished.
		confirm.findViewById(R.id.btnYes).performClick();
		idle();

		assertEquals(daysAgo(2), column("TBL_FOLLOWED", "FOLLOWED_DATE"));
		assertEquals(1, count("TBL_FOLLOWED"));
		assertEquals(daysAgo(5), column("TBL_HABITS", "CREATED_DATE").substring(0, 10));
		assertTrue(habit.isFinishing());
	}

	@Test
	public void savedAsPredefinedFillsTheFormAndCanBeDeleted() {
		AddHabit habit = open();
		type(habit, R.id.txtHabitName, "Walk");
		((Spinner) habit.findViewById(R.id.spnrHabitType)).setSelection(1);
		type(habit, R.id.txtNoOfTimes, "2");
		// With save-as-predefined on, saving also stores the habit as a predefined entry.
		click(habit, R.id.tbtnSaveAsPredefined);
		click(habit, R.id.imgSave);
		assertEquals("Walk", column("TBL_PRE_DEFINED_HABITS", "PRE_HABIT_NAME"));

		habit = open();
		click(habit, R.id.imgPredefinedHabit);
		// The first row of the predefined list fills the name, count and type spinner of a new
		// form.
		row(R.id.lstSortingType, 0).performClick();
		idle();
		assertEquals("Walk", text(habit, R.id.txtHabitName));
		assertEquals("2", text(habit, R.id.txtNoOfTimes));
		assertEquals(1, ((Spinner) habit.findViewById(R.id.spnrHabitType)).getSelectedItemPosition());

		click(habit, R.id.imgPredefinedHabit);
		View delete = row(R.id.lstSortingType, 0).findViewById(R.id.imgDeletePreHabit);
		assertEquals(View.VISIBLE, delete.getVisibility());
		// The row's delete icon removes the predefined entry at once.
		delete.performClick();
		assertEquals(0, count("TBL_PRE_DEFINED_HABITS"));
	}

	@Test
	public void addedCategoryIsPickedAndSaved() {
		AddHabit habit = open();
		type(habit, R.id.txtHabitName, "Stretch");
		click(habit, R.id.lblCategory);
		// Row 0 of the category list is the add row with a name field. Once a category is added,
		// it appears at row 1.
		View addRow = row(R.id.lstSortingType, 0);
		((EditText) addRow.findViewById(R.id.txtCategoryName)).setText("Health");
		addRow.findViewById(R.id.imgAddCategory).performClick();
		assertEquals("Health", column("TBL_CATEGORY", "CATEGORY_NAME"));

		row(R.id.lstSortingType, 1).performClick();
		idle();
		assertEquals("Health", text(habit, R.id.lblCategory));
		click(habit, R.id.imgSave);
		// The habit's CATEGORY_ID must match the id of the category just added.
		assertEquals(column("TBL_CATEGORY", "CATEGORY_ID"), column("TBL_HABITS", "CATEGORY_ID"));
	}

	@Test
	public void blankOrExistingCategoryIsRefused() {
		ContentValues values = new ContentValues();
		values.put("CATEGORY_NAME", "Work");
		GlobalInstanceHolder.database.insertRow("TBL_CATEGORY", values);
		AddHabit habit = open();
		click(habit, R.id.lblCategory);
		View addRow = row(R.id.lstSortingType, 0);
		EditText name = (EditText) addRow.findViewById(R.id.txtCategoryName);

		name.setText("  ");
		addRow.findViewById(R.id.imgAddCategory).performClick();
		assertEquals("Please enter a category name.", lastToast());
		// "Work " with a trailing space still counts as the existing "Work", and the count stays
		// at 1.
		name.setText("Work ");
		addRow.findViewById(R.id.imgAddCategory).performClick();
		assertEquals("This category already exists.", lastToast());
		assertEquals(1, count("TBL_CATEGORY"));
	}

	@Test
	public void deletedCategoryMovesItsHabitsToNone() {
		ContentValues values = new ContentValues();
		values.put("CATEGORY_NAME", "Sport");
		// The row id returned by insertRow is used as the habit's category.
		long categoryId = GlobalInstanceHolder.database.insertRow("TBL_CATEGORY", values);
		String id = insertHabit("Swim", "ic12_swimming", daysAgo(1), (int) categoryId);
		AddHabit habit = edit(id);
		assertEquals("Sport", text(habit, R.id.lblCategory));
		click(habit, R.id.lblCategory);
		// Row 1 is the category, since row 0 is the add row. Its delete icon asks for confirmation
		// before anything is removed.
		row(R.id.lstSortingType, 1).findViewById(R.id.imgDeleteCategory).performClick();
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();

		assertEquals(0, count("TBL_CATEGORY"));
		// Habits of a deleted category are moved to category "0".
		assertEquals("0", column("TBL_HABITS", "CATEGORY_ID"));
	}

	@Test
	public void galleryPictureBecomesTheStoredIcon() throws Exception {
		AddHabit habit = open();
		type(habit, R.id.txtHabitName, "Garden");
		click(habit, R.id.imgHabitIcon);
		// In the icon-source list, row 1 starts a gallery pick and row 0 a camera capture.
		row(R.id.lstIconSources, 1).performClick();
		Intent pick = shadowOf(habit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		File picture = new File(habit.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The picked picture comes back as the result data's Uri.
		shadowOf(habit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		click(habit, R.id.imgSave);

		String icon = column("TBL_HABITS", "ICON_NAME");
		assertTrue(icon.endsWith(AppConstants.imageExt));
		// The picture is stored under storageDir with imageExt, and its file name becomes
		// ICON_NAME.
		assertTrue(new File(AppConstants.storageDir + icon).exists());
	}

	@Test
	public void cameraPictureBecomesTheShownIcon() throws Exception {
		AddHabit habit = open();
		click(habit, R.id.imgHabitIcon);
		row(R.id.lstIconSources, 0).performClick();
		Intent capture = shadowOf(habit).getNextStartedActivityForResult().intent;
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());

		// The camera result carries no data, so the test writes the image itself to the screen's
		// output Uri before delivering RESULT_OK.
		File temp = new File(AddHabit.getOutputUri(habit).getPath());
		FileOutputStream out = new FileOutputStream(temp);
		Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(habit).receiveResult(capture, Activity.RESULT_OK, null);

		assertTrue(habit.iconName.endsWith(AppConstants.imageExt));
		assertTrue(new File(AppConstants.storageDir + habit.iconName).exists());
		// The capture ends up copied into storageDir, and the temporary file is removed.
		assertFalse(temp.exists());
	}

	@Test
	public void builtInIconReplacesAnUnusedCustomIconFile() throws Exception {
		File custom = new File(AppConstants.storageDir + "123" + AppConstants.imageExt);
		FileOutputStream out = new FileOutputStream(custom);
		Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		String id = insertHabit("Paint", custom.getName(), daysAgo(1), 0);
		// The seeded habit and iconName both point at the custom file, so it is the icon being
		// replaced.
		AppConstants.iconName = custom.getName();
		AddHabit habit = edit(id);
		click(habit, R.id.imgHabitIcon);
		row(R.id.lstDefaultIcons, 4).performClick();
		click(habit, R.id.imgSave);

		assertEquals(GlobalInstanceHolder.predefinedIconNames[4], column("TBL_HABITS", "ICON_NAME"));
		for (int i = 0; i < 50 && custom.exists(); i++)
			Thread.sleep(20);
		assertFalse(custom.exists());
	}

	@Test
	public void reminderButtonOpensReminderMainAndShowsThePanel() {
		AddHabit habit = open();
		click(habit, R.id.imgReminder);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(habit).getNextStartedActivityForResult();
		assertEquals(ReminderMain.class.getName(), started.intent.getComponent().getClassName());
		// The reminder screen is started for a result with request code 2.
		assertEquals(2, started.requestCode);
		assertEquals(View.GONE, habit.findViewById(R.id.lylReminderPanel).getVisibility());
		shadowOf(habit).receiveResult(started.intent, Activity.RESULT_OK, null);
		// The reminder panel stays hidden until a RESULT_OK comes back.
		assertEquals(View.VISIBLE, habit.findViewById(R.id.lylReminderPanel).getVisibility());
	}

	@Test
	public void proIndicatorOpensTheProDialog() {
		AddHabit habit = open();
		click(habit, R.id.imgProIndicator);
		Dialog pro = ShadowDialog.getLatestDialog();
		assertTrue(pro.isShowing());
		// The dialog opened by the pro indicator is expected to have a yes button.
		assertNotNull(pro.findViewById(R.id.btnYes));
	}
}
