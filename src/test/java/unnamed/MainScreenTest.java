/*
 * Robolectric tests that seed the habit database through GlobalInstanceHolder.database, start
 * DisplayHabitsResponsiveUI, then click rows, dialogs and menus and check what the list and the
 * database show. Tests insert habits with habit() and follow-ups with follow() before start(), so
 * the activity's first load already sees them. setUp clears static filter fields and the
 * first-open preference and runs AsyncTasks inline, so state does not leak between tests and a
 * load finishes inside the click that starts it. Clicks whose effect is posted to the main looper
 * are followed by idle() before asserting, and dialogs are read back as the latest one Robolectric
 * recorded. The last two tests call the database queries directly to check how weeks and months
 * are bucketed across years.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.AboutUs;
import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.DisplayHabitsResponsiveUI;
import com.lordenix.iprohabittrackbeta.FileExplore;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.HelpFlash;
import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.UpdateHabit;
import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;
import com.lordenix.iprohabittrackbeta.iproreminder.ReminderMain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.mockito.invocation.InvocationOnMock;
import org.mockito.stubbing.Answer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The main screen's jobs, driven through DisplayHabitsResponsiveUI and its three fragments. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private Application app;
	/**
	 * Replaced on each start(); a test that calls start() twice works with the second activity
	 * from then on.
	 */
	private DisplayHabitsResponsiveUI activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// AppConstants and the fragments keep their filters in statics that outlive one test.
		AppConstants.recordOption = "";
		AppConstants.recordFromDate = "";
		AppConstants.recordToDate = "";
		HabitListFragment.sortKeyword = "";
		SortingFragment.recordOption = "";
		// Not the first run: LoadHabitsTask would open HelpFlashMain over the list.
		app.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE).edit()
				.putInt(AppConstants.prefFirstOpen, 1).commit();
		// LoadHabitsTask runs on the calling (main) thread, so a load completes within the click.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				task.run();
			}
		});
	}

	@After
	public void tearDown() {
		// Undoes the executor override from setUp.
		ShadowPausedAsyncTask.reset();
	}

	// ---- helpers ----

	private static String day(int offset) {
		// Dates are relative to the real clock, so day(0) is today when the test runs and day(-2)
		// is two days before it; the string uses AppConstants.dateFormat, the same format the
		// tests write into CREATED_DATE and pass to toggleFollowed.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return AppConstants.dateFormat.format(c.getTime());
	}

	/** A habit started daysAgo days ago, on every weekday; type 1 yes/no, 2 count, 3 minutes. */
	private static String habit(String name, int positive, int type, int times, int daysAgo) {
		// Writes a TBL_HABITS row directly rather than through AddHabit; the id is the name plus
		// -id, so habits in one test need different names.
		ContentValues v = new ContentValues();
		v.put("HABIT_ID", name + "-id");
		v.put("HABIT_NAME", name);
		v.put("IS_POSITIVE_HABIT", positive);
		v.put("HABIT_TYPE", type);
		v.put("NO_OF_TIMES", times);
		v.put("NO_OF_TIMES_PER", type == 1 ? 0 : 1);
		v.put("ICON_NAME", "ic1_brush_teeth");
		v.put("DURATION_UPTO", 0);
		v.put("DURATION_VALUE", 0);
		v.put("DURATION_DATE", "");
		// With today counted, the list's totals cover daysAgo + 1 days, so 4 gives the T: 5 days
		// checked below and 1 gives T: 2 days.
		v.put("CREATED_DATE", day(-daysAgo) + " 00:00:00");
		v.put("LATEST_UPDATED_DATE", day(0) + " 00:00:00");
		v.put("CATEGORY_ID", 0);
		// weekdayIndexes makes every day count, so totals do not depend on which weekday the test
		// runs.
		v.put("HABIT_ON_DAYS", AppConstants.weekdayIndexes);
		GlobalInstanceHolder.database.insertRow("TBL_HABITS", v);
		return name + "-id";
	}

	private static void follow(String id, int offset, int value) {
		// Yes/no habits pass 0 as the value; count habits pass the count, as the two-year test
		// does with 2.
		GlobalInstanceHolder.database.toggleFollowed(id, day(offset), "" + value, true);
	}

	private static int count(String table, String field, String value) {
		// A null cursor counts as 0 rows, and the cursor is closed when there is one.
		Cursor c = GlobalInstanceHolder.database.selectWhere(table, field, value);
		int n = c == null ? 0 : c.getCount();
		if (c != null)
			c.close();
		return n;
	}

	private static void idle() {
		// Robolectric's paused looper holds posted work until asked, so this runs everything
		// queued on the main thread before the test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void start() {
		// setup() takes the activity through create, start and resume; idle() then runs what those
		// steps posted.
		activity = Robolectric.buildActivity(DisplayHabitsResponsiveUI.class).setup().get();
		idle();
	}

	private HabitListFragment list() {
		// The list fragment sits in content_frame and the sorting fragment in frlFrameleft.
		return (HabitListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private SortingFragment left() {
		return (SortingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frlFrameleft);
	}

	/** Row i of a list as the screen shows it (laid out child, else the adapter's own view). */
	private static View row(ListView list, int i) {
		// A ListView has no children until measured and laid out, so it first gets a 720 by 2000
		// pixel frame.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 2000);
		// getChildAt counts from the first visible position, hence the subtraction; when no child
		// is there the adapter builds a detached view for position i.
		View v = list.getChildAt(i - list.getFirstVisiblePosition());
		return v != null ? v : list.getAdapter().getView(i, null, list);
	}

	private View habitRow(int i) {
		return row(list().habitListView, i);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static Dialog dialog() {
		// Each call gives whichever dialog was shown last, so tests call dialog() again after
		// every click that opens a new one.
		return ShadowDialog.getLatestDialog();
	}

	private static ListView dialogList() {
		// The sort, records and export choices all use this lstSortingType list.
		return (ListView) dialog().findViewById(R.id.lstSortingType);
	}

	private List<String> names() {
		// Row names in adapter order, so sort tests can compare the whole list as one string.
		List<String> names = new ArrayList<String>();
		ListView lv = list().habitListView;
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			names.add(text(habitRow(i), R.id.lblHabitName));
		return names;
	}

	private String nextStarted() {
		// getNextStartedActivity removes the intent it returns, so each call sees only the screen
		// started since the last call; null means none was started.
		Intent i = shadowOf(activity).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	private static boolean proDialogShowing() {
		Dialog d = dialog();
		// The delete and restore confirmations also have btnYes, so the pro prompt is told apart
		// by having no lylDeleteAlertMain.
		return d != null && d.isShowing() && d.findViewById(R.id.btnYes) != null
				&& d.findViewById(R.id.lylDeleteAlertMain) == null;
	}

	// ---- job 1: the list ----

	@Test
	public void listRowsShowIconNameBarSummaryRateAndProgress() {
		// Days -4 to 0 make the 5 that the bar takes as its maximum; 2 follows out of 5 give the
		// 40% rate.
		String pos = habit("Read", 1, 1, 0, 4);
		follow(pos, -1, 0);
		follow(pos, -3, 0);
		// Smoke's single record on day -2 is a slip, since the habit is negative.
		String neg = habit("Smoke", 0, 1, 0, 4);
		follow(neg, -2, 0);
		start();

		// With no sort chosen the rows come in insertion order, Read before Smoke.
		assertEquals(2, list().habitListView.getAdapter().getCount());
		View read = habitRow(0);
		View smoke = habitRow(1);
		assertEquals("Read", text(read, R.id.lblHabitName));
		assertNotNull(((android.widget.ImageView) read.findViewById(R.id.imgHabitIcon)).getDrawable());
		// Positive: 2 of the 5 days followed.
		assertEquals("T: 5 days  Success: 2 days", text(read, R.id.lblFollowedFor));
		assertEquals("Success rate: 40%", text(read, R.id.lblSuccessRate));
		ProgressBar bar = (ProgressBar) read.findViewById(R.id.pgBarFollowed);
		assertEquals(5, bar.getMax());
		assertEquals(2, bar.getProgress());
		// The vertical bar is green for the positive habit and red for the negative one below.
		assertEquals(app.getResources().getColor(R.color.green),
				((ColorDrawable) read.findViewById(R.id.lblVerticalHabitbar).getBackground()).getColor());
		// Negative: 1 slip in 5 days is 4 good days.
		assertEquals("T: 5 days  Success: 4 days", text(smoke, R.id.lblFollowedFor));
		assertEquals("Success rate: 80%", text(smoke, R.id.lblSuccessRate));
		assertEquals(4, ((ProgressBar) smoke.findViewById(R.id.pgBarFollowed)).getProgress());
		assertEquals(app.getResources().getColor(R.color.red),
				((ColorDrawable) smoke.findViewById(R.id.lblVerticalHabitbar).getBackground()).getColor());
	}

	@Test
	public void noHabitsTextAndAllFollowedText() {
		start();
		TextView none = (TextView) activity.findViewById(R.id.lblNoRecords);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals(app.getString(R.string.main_no_habits), none.getText().toString());

		// "Hide habits done today" as the default setting, and the only habit is done today.
		String id = habit("Walk", 1, 1, 0, 2);
		follow(id, 0, 0);
		ContentValues hide = new ContentValues();
		hide.put("DEFAULT_HIDE_HABIT", 1);
		// Only rows whose DEFAULT_HIDE_HABIT is 0 change; start() again so a fresh activity loads
		// the list with the new setting.
		GlobalInstanceHolder.database.updateWhere("TBL_DEFAULT_SETTINGS", hide, "DEFAULT_HIDE_HABIT", "0");
		start();
		none = (TextView) activity.findViewById(R.id.lblNoRecords);
		assertEquals(View.VISIBLE, none.getVisibility());
		// The message differs from the empty case because a habit exists but is hidden as done
		// today.
		assertEquals(app.getString(R.string.allHabitsFollowed), none.getText().toString());
	}

	// ---- job 2: follow a yes/no habit ----

	@Test
	public void followButtonTogglesTodayForYesNoHabit() {
		// Created one day ago, so the totals cover 2 days: one follow today makes 1 of 2, 50%, and
		// undoing it gives 0%.
		String id = habit("Read", 1, 1, 0, 1);
		start();
		View r = habitRow(0);
		// For count and minute habits the same area opens a value dialog instead, as the tests
		// below show.
		r.findViewById(R.id.frmLayYesNo).performClick();
		assertTrue(GlobalInstanceHolder.database.hasFollowed(id, day(0)));
		// The row view r updates in place; no reload is needed to see the tick and the new
		// figures.
		assertEquals(View.VISIBLE, r.findViewById(R.id.imgSelected).getVisibility());
		assertEquals("T: 2 days  Success: 1 days", text(r, R.id.lblFollowedFor));
		assertEquals("Success rate: 50%", text(r, R.id.lblSuccessRate));

		r.findViewById(R.id.frmLayYesNo).performClick();
		assertFalse(GlobalInstanceHolder.database.hasFollowed(id, day(0)));
		assertEquals("Success rate: 0%", text(r, R.id.lblSuccessRate));
	}

	@Test
	public void rowShowsReminderStateAndItsIconTurnsTheReminderOff() {
		String id = habit("Read", 1, 1, 0, 1);
		ContentValues v = new ContentValues();
		v.put("HABIT_ID", id);
		v.put("IS_REMINDER_ON", 1);
		// A TBL_REMINDERS row with only HABIT_ID and IS_REMINDER_ON set is enough for the row to
		// show its reminder icon.
		GlobalInstanceHolder.database.insertRow("TBL_REMINDERS", v);
		start();
		View icon = habitRow(0).findViewById(R.id.imgReminderIndicator);
		assertEquals(View.VISIBLE, icon.getVisibility());
		icon.performClick();
		Cursor c = GlobalInstanceHolder.database.selectReminders(id);
		c.moveToFirst();
		// The icon click writes 0 into the stored reminder row.
		assertEquals(0, c.getInt(c.getColumnIndex("IS_REMINDER_ON")));
		c.close();
	}

	// ---- job 3: count and minutes dialog ----

	@Test
	public void countDialogStepsWithinRangeAndSavesTodaysValue() {
		// Count habit (type 2) with a target of 3, created today.
		String id = habit("Water", 1, 2, 3, 0);
		start();
		View r = habitRow(0);
		r.findViewById(R.id.frmLayYesNo).performClick();
		Dialog d = dialog();
		EditText value = (EditText) d.findViewById(R.id.txtNoOfTimes);
		assertEquals("0", value.getText().toString());
		d.findViewById(R.id.btnPlus).performClick();
		d.findViewById(R.id.btnPlus).performClick();
		d.findViewById(R.id.btnMinus).performClick();
		// From 0, plus, plus, minus steps 1, 2, 1.
		assertEquals("1", value.getText().toString());
		value.setText("9999");
		d.findViewById(R.id.btnPlus).performClick();
		// Plus does not step past 9999.
		assertEquals("9999", value.getText().toString());

		// Done on the keyboard saves, as the save icon does.
		value.setText("4");
		// Fires the field's editor-action listener as the keyboard's Done key would; idle() then
		// runs anything the save posted.
		value.onEditorAction(EditorInfo.IME_ACTION_DONE);
		idle();
		Cursor c = GlobalInstanceHolder.database.selectFollowed(id, day(0));
		assertTrue(c.moveToFirst());
		assertEquals(4, c.getInt(c.getColumnIndex("FOLLOWED_VALUE")));
		c.close();
		// The row shows the saved count without a list reload, and the dialog closes on save.
		assertEquals("4", text(r, R.id.lblFollowedValue));
		assertFalse(d.isShowing());

		// 0 deletes today's value again.
		r.findViewById(R.id.frmLayYesNo).performClick();
		d = dialog();
		((EditText) d.findViewById(R.id.txtNoOfTimes)).setText("0");
		d.findViewById(R.id.imgSave).performClick();
		idle();
		assertFalse(GlobalInstanceHolder.database.hasFollowed(id, day(0)));
		assertEquals("0", text(r, R.id.lblFollowedValue));
	}

	@Test
	public void minutesDialogStepsByFive() {
		// Minutes habit (type 3) with a target of 30, created today.
		habit("Run", 1, 3, 30, 0);
		start();
		habitRow(0).findViewById(R.id.frmLayYesNo).performClick();
		Dialog d = dialog();
		d.findViewById(R.id.btnPlus).performClick();
		d.findViewById(R.id.btnPlus).performClick();
		// Two pluses from 0 give 10, a step of 5 where the count dialog steps by 1.
		assertEquals("10", ((EditText) d.findViewById(R.id.txtNoOfTimes)).getText().toString());
	}

	// ---- job 4: long press ----

	@Test
	public void tapOpensTheCalendarAndLongPressEditAndReminderOpenTheirScreens() {
		habit("Read", 1, 1, 0, 1);
		start();
		habitRow(0).performClick();
		assertEquals(UpdateHabit.class.getName(), nextStarted());

		// Each long press opens a fresh options dialog, so dialog() is read again after it.
		habitRow(0).performLongClick();
		dialog().findViewById(R.id.lylEditHabit).performClick();
		assertEquals(AddHabit.class.getName(), nextStarted());
		// isEditMode is a static that AddHabit reads as edit rather than add.
		assertTrue(AppConstants.isEditMode);

		habitRow(0).performLongClick();
		dialog().findViewById(R.id.lylEditReminder).performClick();
		assertEquals(ReminderMain.class.getName(), nextStarted());
	}

	@Test
	public void longPressDeleteAsksThenRemovesHabitAndItsRecords() {
		String id = habit("Read", 1, 1, 0, 3);
		// The follow-up on day -1 lets the delete be checked against TBL_FOLLOWED too, and Walk
		// shows only the chosen habit goes.
		follow(id, -1, 0);
		habit("Walk", 1, 1, 0, 3);
		start();
		habitRow(0).performLongClick();
		dialog().findViewById(R.id.lylDeleteHabit).performClick();
		// The confirmation is now the latest dialog; its message sits inside lylDeleteAlertMain.
		Dialog ask = dialog();
		assertEquals(app.getString(R.string.main_delete_habit_msg), text(ask.findViewById(R.id.lylDeleteAlertMain), R.id.lblDialogMsg));
		ask.findViewById(R.id.btnYes).performClick();
		idle();
		assertEquals(0, count("TBL_HABITS", "HABIT_ID", id));
		assertEquals(0, count("TBL_FOLLOWED", "HABIT_ID", id));
		// The list refreshes after the delete without another start(), down to the one remaining
		// row.
		assertEquals(1, list().habitListView.getAdapter().getCount());
		assertEquals("Walk", text(habitRow(0), R.id.lblHabitName));
	}

	// ---- job 5 and 6: sort dialog, filter icon and clear ----

	@Test
	public void sortByNameThenSameSortAgainReverses() {
		// Inserted as Bravo, Alpha, Charlie so the sort has something to change.
		habit("Bravo", 1, 1, 0, 1);
		habit("Alpha", 1, 1, 0, 1);
		habit("Charlie", 1, 1, 0, 1);
		start();
		// Row 0 of the left menu's lstHabitViews opens the sort choices; row 1 opens the records
		// choices used in later tests.
		row((ListView) activity.findViewById(R.id.lstHabitViews), 0).performClick();
		ListView sorts = dialogList();
		assertEquals(6, sorts.getAdapter().getCount());
		// The last of the six sort choices is shown disabled.
		assertFalse(row(sorts, 5).isEnabled());
		row(sorts, 0).performClick();
		idle();
		assertEquals("[Alpha, Bravo, Charlie]", names().toString());

		row((ListView) activity.findViewById(R.id.lstHabitViews), 0).performClick();
		// Picking name again flips the order: Alpha, Bravo, Charlie becomes Charlie, Bravo, Alpha.
		row(dialogList(), 0).performClick();
		idle();
		assertEquals("[Charlie, Bravo, Alpha]", names().toString());
	}

	@Test
	public void filterIconShowsSortAndClearResetsIt() {
		habit("Read", 1, 1, 0, 1);
		start();
		row((ListView) activity.findViewById(R.id.lstHabitViews), 0).performClick();
		row(dialogList(), 0).performClick();
		idle();
		// The header's filter icon appears once a sort is active.
		View filter = list().filterIcon;
		assertEquals(View.VISIBLE, filter.getVisibility());
		filter.performClick();
		Dialog d = dialog();
		assertEquals("Name", text(d.findViewById(R.id.lylDailogFilterMain), R.id.lblSortHabits));
		assertEquals(View.VISIBLE, d.findViewById(R.id.imgSortOrderArrow).getVisibility());
		// No records option was picked, so that line reads the none string.
		assertEquals(app.getString(R.string.none), text(d.findViewById(R.id.lylDailogFilterMain), R.id.lblHabitRecords));

		d.findViewById(R.id.imgClearFilter).performClick();
		// The clear asks in a second dialog; only its Yes resets the choice.
		dialog().findViewById(R.id.btnYes).performClick();
		idle();
		// After the clear the stored sort preference is -1,ASC, the filter icon hides and the list
		// still holds its one habit.
		assertEquals("-1,ASC", HabitHelper.getSortPreference(app));
		assertEquals(View.GONE, list().filterIcon.getVisibility());
		assertEquals(1, list().habitListView.getAdapter().getCount());
	}

	// ---- job 7: habit records ----

	@Test
	public void recordsTodayShowsTodaysFiguresAndHideDoneStaysPro() {
		String id = habit("Read", 1, 1, 0, 4);
		// Follows on days -1 and -2, none today, across 5 days in all.
		follow(id, -1, 0);
		follow(id, -2, 0);
		start();
		row((ListView) activity.findViewById(R.id.lstHabitViews), 1).performClick();
		ListView options = dialogList();
		assertEquals(7, options.getAdapter().getCount());
		// Option 5 (hide habits done today) is the pro one: a tap leaves the dialog open.
		Dialog d = dialog();
		// Tapping the pro option leaves the dialog open, so it is not the dialog that closes on
		// the choice at index 1.
		row(options, 5).performClick();
		assertTrue(d.isShowing());
		row(options, 1).performClick();
		idle();
		// The choice is kept as its label from GlobalInstanceHolder.recordOptions in the static
		// AppConstants.recordOption, which is why setUp clears it.
		assertEquals(GlobalInstanceHolder.recordOptions[1], AppConstants.recordOption);
		// Only today is counted, and today has no follow: 1 day, 0 successes.
		assertEquals("T: 1 days  Success: 0 days", text(habitRow(0), R.id.lblFollowedFor));

		row((ListView) activity.findViewById(R.id.lstHabitViews), 1).performClick();
		row(dialogList(), 6).performClick();
		idle();
		// Option 6 brings back the full totals of 5 days and 2 successes.
		assertEquals("T: 5 days  Success: 2 days", text(habitRow(0), R.id.lblFollowedFor));
	}

	@Test
	public void recordsPickADateFiltersFromThatDate() {
		String id = habit("Read", 1, 1, 0, 9);
		// Created 9 days ago, with follows on days -8 and -1.
		follow(id, -8, 0);
		follow(id, -1, 0);
		start();
		row((ListView) activity.findViewById(R.id.lstHabitViews), 1).performClick();
		row(dialogList(), 0).performClick();
		idle();
		// Option 0 opens a DatePickerDialog through a fragment tagged datePicker.
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("datePicker"));
		DatePickerDialog picker = (DatePickerDialog) dialog();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, -2);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// Days -2, -1 and 0 make 3 days, of which only day -1 was followed; the day -8 follow
		// falls before the chosen date.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(day(-2), AppConstants.recordFromDate);
		assertEquals("T: 3 days  Success: 1 days", text(habitRow(0), R.id.lblFollowedFor));
	}

	// ---- job 8: right menu ----

	@Test
	public void rightMenuRowsReachTheirDialogsAndScreens() {
		habit("Read", 1, 1, 0, 1);
		start();
		ListView menu = (ListView) activity.findViewById(R.id.lstFunctions);
		// The seven rows are checked in order: add, export, backup, restore, default settings,
		// about, help.
		assertEquals(7, menu.getAdapter().getCount());
		row(menu, 0).performClick();
		assertEquals(AddHabit.class.getName(), nextStarted());
		row(menu, 1).performClick();
		// Export opens a choice dialog of two entries rather than a screen.
		assertEquals(app.getString(R.string.dg_choose_export), text(dialog().findViewById(R.id.lylDailogShowDefaultIconMain), R.id.lblDialogTitle));
		assertEquals(2, dialogList().getAdapter().getCount());
		row(menu, 2).performClick();
		assertEquals(FileExplore.class.getName(), nextStarted());
		row(menu, 3).performClick();
		Dialog restore = dialog();
		assertEquals(app.getString(R.string.restore_alert), text(restore.findViewById(R.id.lylDeleteAlertMain), R.id.lblDialogTitle));
		// Restore starts FileExplore only after its confirmation's Yes.
		restore.findViewById(R.id.btnYes).performClick();
		assertEquals(FileExplore.class.getName(), nextStarted());
		row(menu, 4).performClick();
		assertEquals(DefaultSettings.class.getName(), nextStarted());
		row(menu, 5).performClick();
		assertEquals(AboutUs.class.getName(), nextStarted());
		row(menu, 6).performClick();
		assertEquals(HelpFlash.class.getName(), nextStarted());
	}

	@Test
	public void backupWithoutHabitsShowsToastInsteadOfFileExplore() {
		start();
		// No habits were inserted, so the backup row starts nothing and shows a toast.
		row((ListView) activity.findViewById(R.id.lstFunctions), 2).performClick();
		assertEquals(null, nextStarted());
		assertEquals(app.getString(R.string.toast_no_record_to_backup),
				text(ShadowToast.getLatestToast().getView(), R.id.text));
	}

	// ---- job 9: header icons and pro gates ----

	@Test
	public void headerIconsToggleMenusAndProIndicatorsShowProDialog() {
		start();
		com.jeremyfeinstein.slidingmenu.lib.SlidingMenu menu = activity.getSlidingMenu();
		// Each header icon toggles its menu; after a second tap isMenuShowing is false, meaning
		// the content is back.
		list().slidingLeftIcon.performClick();
		assertTrue(menu.isMenuShowing());
		assertFalse(menu.isSecondaryMenuShowing());
		list().slidingLeftIcon.performClick();
		assertFalse(menu.isMenuShowing());
		activity.findViewById(R.id.imgSlidingRight).performClick();
		assertTrue(menu.isSecondaryMenuShowing());
		activity.findViewById(R.id.imgSlidingRight).performClick();
		assertFalse(menu.isMenuShowing());

		// The alarm toggle, imgProIndicator1 and the progress row's indicator each bring up the
		// pro prompt, closed with No before the next check.
		list().alarmToggle.performClick();
		assertTrue(proDialogShowing());
		dialog().findViewById(R.id.btnNo).performClick();
		activity.findViewById(R.id.imgProIndicator1).performClick();
		assertTrue(proDialogShowing());
		dialog().findViewById(R.id.btnNo).performClick();
		View progressRow = row((ListView) activity.findViewById(R.id.lstHabitViews), 2);
		// The progress row is disabled as a whole, yet its imgProIndicator child still takes a
		// click.
		assertFalse(progressRow.isEnabled());
		progressRow.findViewById(R.id.imgProIndicator).performClick();
		assertTrue(proDialogShowing());
	}

	// ---- rule: "this week" on a Sunday ----

	@Test
	public void thisWeekOnASundayRunsFromThePreviousMondayToThatSunday() {
		habit("Read", 1, 1, 0, 30);
		start();
		// 6 December 2026 is a Sunday; 30 November is the Monday before it.
		final GregorianCalendar sunday = new GregorianCalendar(2026, Calendar.DECEMBER, 6, 10, 0);
		// CALLS_REAL_METHODS keeps Calendar's other statics real; only getInstance is replaced.
		MockedStatic<Calendar> clock = Mockito.mockStatic(Calendar.class, Mockito.CALLS_REAL_METHODS);
		try {
			clock.when(new MockedStatic.Verification() {
				public void apply() {
					Calendar.getInstance();
				}
			}).thenAnswer(new Answer<Calendar>() {
				public Calendar answer(InvocationOnMock invocation) {
					// A fresh clone per call, so code that moves its calendar back to Monday does
					// not shift the Sunday later calls see.
					return (Calendar) sunday.clone();
				}
			});
			// The clicks run while the mock is open, since the week is worked out from
			// Calendar.getInstance when option 2 is picked.
			row((ListView) activity.findViewById(R.id.lstHabitViews), 1).performClick();
			row(dialogList(), 2).performClick();
			idle();
		} finally {
			// Closing in finally restores the real Calendar even when a click throws, so later
			// tests see the real clock.
			clock.close();
		}
		assertEquals(GlobalInstanceHolder.recordOptions[2], AppConstants.recordOption);
		assertEquals("2026-11-30", AppConstants.recordFromDate);
		// The Sunday ends the Monday-to-Sunday week rather than starting a new one.
		assertEquals("2026-12-06", AppConstants.recordToDate);
	}

	// ---- rule: the same month or week of two years is scored apart ----

	private static int last(Cursor c, String column) {
		// The last row is the latest period; the cursor is closed here after one read.
		c.moveToLast();
		int v = c.getInt(c.getColumnIndex(column));
		c.close();
		return v;
	}

	@Test
	public void sameMonthAndWeekOfTwoYearsAreScoredApart() {
		// Wednesdays of March and of week 12, a year apart, and a Friday at a year's turn: 2 each.
		String id = habit("Water", 1, 2, 3, 1100);
		HabitDbHelper db = GlobalInstanceHolder.database;
		db.toggleFollowed(id, "2024-03-20", "2", true);
		db.toggleFollowed(id, "2025-03-26", "2", true);
		db.toggleFollowed(id, "2026-01-02", "2", true);
		String days = AppConstants.weekdayIndexes;
		String start = "2024-03-01 00:00:00";
		// Against a target of 3 no month or week passes.
		assertEquals(0, last(db.queryMonthlyStats(id, start, "", 3, "", "", 1, days), "FOLLOWED_SUCCESS_COUNT"));
		assertEquals(0, last(db.queryWeeklyTotals(id, start, "", 3, "", "", 1, days), "FOLLOWED_SUCCESS_COUNT"));
		for (int per = 2; per <= 3; per++) {
			HashMap<String, String> n = new HashMap<String, String>();
			n.put("HABIT_ON_DAYS", days);
			// No week or month reaches 3, so the longest streak stays 0 for both per values.
			HabitHelper.loadStreakInfo(n, id, 2, 3, per, 1, start, app);
			assertEquals("0", n.get("STREAK_LONGEST"));
			// The calendar's late March 2025 days carry their week's (2) or month's (3) flag.
			assertEquals(0, last(db.queryDailyStats(id, 3, 1, per, days, "2025-03-26", "2025-03-26", false), "SUCCESS_VALUE"));
			// Only the second argument differs: with 3 the day scores 0 and with 2 it scores 1,
			// the 2 recorded being that year's own week or month total.
			assertEquals(1, last(db.queryDailyStats(id, 2, 1, per, days, "2025-03-26", "2025-03-26", false), "SUCCESS_VALUE"));
		}
		// The weekly chart of January 2026 (the 1st a Thursday) puts the 2nd in its first week.
		assertEquals(0, last(db.queryWeekNumbers(id, "2026-01-01", "2026-01-31"), "WEEK_NUMBER"));
	}

	@Test
	public void weekTotalWithoutEndDateCountsUpToThisWeek() {
		// Two weeks back to the same weekday spans three Monday-to-Sunday weeks.
		assertEquals(3, GlobalInstanceHolder.database.queryPeriodTotal(day(-14) + " 00:00:00", "", "TOTAL_WEEKS", "", "",
				AppConstants.weekdayIndexes)[0]);
	}
}
