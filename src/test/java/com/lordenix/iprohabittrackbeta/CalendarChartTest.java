package com.lordenix.iprohabittrackbeta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;

import org.achartengine.GraphicalView;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;
import unnamed.HabitHelper;

/** The habit calendar (UpdateHabit) and its progress chart (ProgressChart), driven through their views. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalendarChartTest {
	private static final String ID = "h-chart";
	private static final int RED = 0xFFD32F2F, GREEN = 0xFF388E3C;

	@Before
	public void reset() {
		AppConstants.isEditMode = false;
		AppConstants.isMonthNavigated = false;
		AppConstants.isDayFollowed = false;
		AppConstants.habitSummary = "summary";
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static String day(Calendar cal) {
		return AppConstants.dateFormat.format(cal.getTime());
	}

	private static Calendar daysAgo(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -days);
		return cal;
	}

	/** A habit row as AddHabit saves it; type 1 yes/no, 2 count; per 1 day, 2 week, 3 month. */
	private static HashMap<String, String> habit(int type, int times, int per, String created) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("HABIT_ID", ID);
		map.put("HABIT_NAME", "Walk");
		map.put("HABIT_TYPE", "" + type);
		map.put("NO_OF_TIMES", "" + times);
		map.put("NO_OF_TIMES_PER", "" + per);
		map.put("IS_POSITIVE_HABIT", "1");
		map.put("CREATED_DATE", created + " 00:00:00");
		map.put("ICON_NAME", GlobalInstanceHolder.predefinedIconNames[0]);
		map.put("HABIT_ON_DAYS", AppConstants.weekdayIndexes);
		ContentValues values = new ContentValues();
		for (String key : map.keySet())
			values.put(key, map.get(key));
		values.put("HABIT_DESCRIPTION", "");
		values.put("LATEST_UPDATED_DATE", created + " 00:00:00");
		values.put("CATEGORY_ID", 0);
		values.put("SHOW_DONE_HABIT_REMINDER", 1);
		values.put("TONE_NAME", "");
		values.put("TONE_PATH", "");
		GlobalInstanceHolder.database.insertRow("TBL_HABITS", values);
		return map;
	}

	private static void follow(String date, int value) {
		GlobalInstanceHolder.database.toggleFollowed(ID, date, "" + value, true);
	}

	/** Opens the calendar the way a list row tap does (HabitUpdateClickListener). */
	private static UpdateHabit calendar(HashMap<String, String> habit) {
		HabitHelper.loadHabitSettings(habit);
		UpdateHabit screen = Robolectric.buildActivity(UpdateHabit.class).setup().get();
		idle();
		return screen;
	}

	/** Opens the chart for the month of the date, with the habit fields the calendar leaves. */
	private static ProgressChart chart(HashMap<String, String> habit, String date) {
		HabitHelper.loadHabitSettings(habit);
		AppConstants.displayedMonthDate = date + " 10:00:00";
		ProgressChart screen = Robolectric.buildActivity(ProgressChart.class).setup().get();
		idle();
		return screen;
	}

	/** The calendar cell of a date of the shown month, built by the grid's own adapter. */
	private static View cell(UpdateHabit screen, Calendar date) {
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		Calendar first = (Calendar) date.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Monday is the first column
		int blanks = (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		return screen.calendarAdapter.getView(blanks + date.get(Calendar.DAY_OF_MONTH) - 1, null, grid);
	}

	private static String label(View cell) {
		return ((TextView) cell.findViewById(R.id.lblFollowedValue)).getText().toString();
	}

	private static boolean ticked(View cell) {
		return cell.findViewById(R.id.imgSelected).getVisibility() == View.VISIBLE;
	}

	private static int background(View cell) {
		return shadowOf(cell.getBackground()).getCreatedFromResId();
	}

	private static String month(UpdateHabit screen) {
		TextSwitcher switcher = (TextSwitcher) screen.findViewById(R.id.lblCurrentMonth);
		// Robolectric's ViewAnimator shadow keeps its own displayed index, so setText always
		// writes into the second view (getNextView reads the real index, which stays 0).
		return ((TextView) switcher.getChildAt(1)).getText().toString();
	}

	private static String monthName(Calendar cal) {
		String[] names = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.month_names);
		return names[cal.get(Calendar.MONTH)] + " " + cal.get(Calendar.YEAR);
	}

	private static GraphicalView chartView(ProgressChart screen) {
		android.widget.LinearLayout area = (android.widget.LinearLayout) screen.findViewById(R.id.lylChartArea);
		return area.getChildCount() == 0 ? null : (GraphicalView) area.getChildAt(0);
	}

	private static Bitmap draw(View view) {
		assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The pie colour at an angle (degrees clockwise from 3 o'clock), half way out. */
	private static int pie(Bitmap bitmap, double degrees) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		float legend = 36, cx = w / 2f, cy = (100 + h - 100 - legend) / 2f;
		float r = Math.min(w - 200, h - 200 - legend) / 2f;
		double a = Math.toRadians(degrees);
		return bitmap.getPixel((int) (cx + r / 2 * Math.cos(a)), (int) (cy + r / 2 * Math.sin(a)));
	}

	/** The bar colour of point k near the top of a bar of the given value (y axis 0..max). */
	private static int bar(Bitmap bitmap, int k, int points, double value, double max) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		double xPx = (w - 60) / (points + 2.0), yPx = (h - 60) / max;
		return bitmap.getPixel((int) (60 + (k + 1) * xPx) + 3, (int) (h - 50 - value * 0.9 * yPx));
	}

	private static boolean greenish(int color) {
		return Color.green(color) > Color.red(color) + 40;
	}

	private static boolean reddish(int color) {
		return Color.red(color) > Color.green(color) + 40;
	}

	// J1: a row tap on the list opens the month grid with header, today, ticks and values.
	@Test
	public void rowTapOpensCalendarOfTheHabit() {
		habit(1, 0, 0, day(daysAgo(40)));
		follow(day(daysAgo(0)), 1);
		Activity list = Robolectric.buildActivity(DisplayHabitsResponsiveUI.class).setup().get();
		idle();
		ListView habits = (ListView) list.findViewById(R.id.lstHabits);
		habits.getAdapter().getView(0, null, habits).performClick();
		idle();
		Intent next;
		do
			next = shadowOf(list).getNextStartedActivity();
		while (next != null && !UpdateHabit.class.getName().equals(next.getComponent().getClassName()));
		assertNotNull(next);
		UpdateHabit screen = Robolectric.buildActivity(UpdateHabit.class, next).setup().get();
		idle();

		assertEquals("Walk", ((TextView) screen.findViewById(R.id.lblHabitName)).getText().toString());
		assertEquals(AppConstants.habitSummary, ((TextView) screen.findViewById(R.id.lblFollowedFor)).getText().toString());
		assertEquals(monthName(Calendar.getInstance()), month(screen));
		GridView header = (GridView) screen.findViewById(R.id.gridWeekDays);
		assertEquals("Mon", ((TextView) header.getAdapter().getView(0, null, header).findViewById(R.id.lblDaysName)).getText());
		View today = cell(screen, Calendar.getInstance());
		assertEquals((int) screen.todayBackground, background(today));
		assertTrue(ticked(today));
		Calendar tomorrow = daysAgo(-1);
		if (tomorrow.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH))
			assertEquals((int) screen.disabledDayBackground, background(cell(screen, tomorrow)));
	}

	// J1: a count habit shows its value; with the coloured calendar on, days are green or red.
	@Test
	public void countValuesAndColouredDays() throws Exception {
		Calendar last = daysAgo(0);
		last.add(Calendar.MONTH, -1);
		last.set(Calendar.DAY_OF_MONTH, 10);
		Calendar missed = (Calendar) last.clone();
		missed.set(Calendar.DAY_OF_MONTH, 11);
		HashMap<String, String> habit = habit(2, 3, 1, day(daysAgo(70)));
		follow(day(last), 4);
		follow(day(missed), 1);
		follow(day(daysAgo(0)), 7);
		Cursor settings = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
		for (int i = 0; i < 100 && settings.getCount() == 0; i++) {
			settings.close();
			Thread.sleep(50);
			settings = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
		}
		assertTrue(settings.moveToFirst());
		ContentValues colored = new ContentValues();
		colored.put("DEFAULT_SHOW_COLORED_CALENDAR", 1);
		GlobalInstanceHolder.database.updateWhere("TBL_DEFAULT_SETTINGS", colored, "DEFAULT_ID", settings.getString(settings.getColumnIndex("DEFAULT_ID")));
		settings.close();
		UpdateHabit screen = calendar(habit);
		assertEquals("7", label(cell(screen, daysAgo(0))));

		click(screen, R.id.imgbtnPrevious);
		assertEquals("4", label(cell(screen, last)));
		assertEquals(R.drawable.background_green, background(cell(screen, last)));
		assertEquals(R.drawable.background_red, background(cell(screen, missed)));
	}

	// J2: a tap on a yes/no day toggles its record and tick.
	@Test
	public void tapTogglesYesNoDay() {
		UpdateHabit screen = calendar(habit(1, 0, 0, day(daysAgo(40))));
		View today = cell(screen, Calendar.getInstance());
		assertFalse(ticked(today));
		today.performClick();
		idle();
		assertTrue(GlobalInstanceHolder.database.hasFollowed(ID, day(daysAgo(0))));
		assertTrue(ticked(today));
		today.performClick();
		idle();
		assertFalse(GlobalInstanceHolder.database.hasFollowed(ID, day(daysAgo(0))));
		assertFalse(ticked(today));
	}

	// J2: a tap on a count day opens the count dialog; Save stores the value in the cell.
	@Test
	public void countDialogSavesValue() {
		UpdateHabit screen = calendar(habit(2, 5, 1, day(daysAgo(40))));
		View today = cell(screen, Calendar.getInstance());
		today.performClick();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.txtNoOfTimes)).setText("6");
		dialog.findViewById(R.id.imgSave).performClick();
		idle();
		Cursor row = GlobalInstanceHolder.database.selectFollowed(ID, day(daysAgo(0)));
		assertTrue(row.moveToFirst());
		assertEquals(6, row.getInt(row.getColumnIndex("FOLLOWED_VALUE")));
		row.close();
		assertEquals("6", label(today));
		assertFalse(dialog.isShowing());
	}

	// J3: previous, next and current month move the grid and its label.
	@Test
	public void monthButtonsMoveGridAndLabel() {
		UpdateHabit screen = calendar(habit(1, 0, 0, day(daysAgo(40))));
		Calendar shown = Calendar.getInstance();
		shown.set(Calendar.DAY_OF_MONTH, 1);
		click(screen, R.id.imgbtnPrevious);
		shown.add(Calendar.MONTH, -1);
		assertEquals(monthName(shown), month(screen));
		assertTrue(AppConstants.displayedMonthDate.startsWith(day(shown).substring(0, 7)));
		Calendar lastDay = (Calendar) shown.clone();
		lastDay.set(Calendar.DAY_OF_MONTH, shown.getActualMaximum(Calendar.DAY_OF_MONTH));
		assertEquals("" + lastDay.get(Calendar.DAY_OF_MONTH), ((TextView) cell(screen, lastDay).findViewById(R.id.lblCalendarDate)).getText().toString());
		click(screen, R.id.imgbtnNext);
		click(screen, R.id.imgbtnNext);
		shown.add(Calendar.MONTH, 2);
		assertEquals(monthName(shown), month(screen));
		click(screen, R.id.imgCurrentMonth);
		assertEquals(monthName(Calendar.getInstance()), month(screen));
	}

	// J4: Edit opens AddHabit, Delete asks then deletes, Notes is a pro gate, Back returns to the list.
	@Test
	public void editDeleteNotesAndBack() {
		UpdateHabit screen = calendar(habit(1, 0, 0, day(daysAgo(40))));
		click(screen, R.id.imgbtnEdit);
		assertEquals(AddHabit.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppConstants.isEditMode);

		screen = calendar(habit(1, 0, 0, day(daysAgo(40))));
		click(screen, R.id.imgbtnNotes);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnYes));
		ShadowDialog.getLatestDialog().dismiss();

		click(screen, R.id.imgbtnDelete);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertNotNull(ask.findViewById(R.id.lylDeleteAlertMain));
		ask.findViewById(R.id.btnYes).performClick();
		idle();
		Cursor rows = GlobalInstanceHolder.database.selectWhere("TBL_HABITS", "HABIT_ID", ID);
		assertEquals(0, rows.getCount());
		rows.close();
		assertEquals(DisplayHabitsResponsiveUI.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		screen = calendar(habit(1, 0, 0, day(daysAgo(40))));
		screen.onBackPressed();
		assertEquals(DisplayHabitsResponsiveUI.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	// J5: the chart icon opens the chart of the shown month: a pie with the followed slice in green.
	@Test
	public void chartIconOpensPie() {
		UpdateHabit screen = calendar(habit(1, 0, 0, day(daysAgo(40))));
		follow(day(daysAgo(0)), 1);
		click(screen, R.id.imgChart);
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProgressChart.class.getName(), next.getComponent().getClassName());
		ProgressChart chart = Robolectric.buildActivity(ProgressChart.class, next).setup().get();
		idle();
		assertEquals(monthName(Calendar.getInstance()), ((TextView) chart.findViewById(R.id.lblChartMonth)).getText().toString());
		Bitmap bitmap = draw(chartView(chart));
		assertEquals(GREEN, pie(bitmap, 355));
		if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 2)
			assertEquals(RED, pie(bitmap, 90));
	}

	// J5: a per-day count habit gets one bar per day, red below and green at the target.
	@Test
	public void dailyBarsColouredUpToTarget() {
		HashMap<String, String> habit = habit(2, 4, 1, "2025-01-01");
		follow("2025-03-05", 4);
		follow("2025-03-20", 1);
		Bitmap bitmap = draw(chartView(chart(habit, "2025-03-01")));
		assertTrue(greenish(bar(bitmap, 4, 31, 4, 5)));
		assertTrue(reddish(bar(bitmap, 19, 31, 1, 5)));
		assertEquals(Color.WHITE, bar(bitmap, 10, 31, 2, 5));
	}

	// The chart follows the habit type and frequency: pie for yes/no, days for per day and per
	// month, weeks for per week; "no records" when there is nothing to draw.
	@Test
	public void chartChoiceByTypeAndFrequency() {
		HashMap<String, String> habit = habit(2, 2, 2, "2025-01-01");
		follow("2025-03-05", 2);
		// March 2025 starts on a Saturday: six Monday-based weeks, the 5th is in the second.
		Bitmap weekly = draw(chartView(chart(habit, "2025-03-01")));
		assertTrue(greenish(bar(weekly, 1, 6, 2, 3)));
		assertEquals(Color.WHITE, bar(weekly, 0, 6, 2, 3));

		habit.put("NO_OF_TIMES_PER", "3");
		ContentValues monthly = new ContentValues();
		monthly.put("NO_OF_TIMES_PER", 3);
		GlobalInstanceHolder.database.updateWhere("TBL_HABITS", monthly, "HABIT_ID", ID);
		Bitmap daily = draw(chartView(chart(habit, "2025-03-01")));
		assertTrue(greenish(bar(daily, 4, 31, 2, 3)));

		ProgressChart empty = chart(habit, "2025-04-01");
		assertEquals(View.VISIBLE, empty.findViewById(R.id.lblNoRecords).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.lylChartArea).getVisibility());
	}

	// Mend: the pie of a past month with the same month number as now compares the year too.
	@Test
	public void pieOfSameMonthLastYear() {
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		lastYear.set(Calendar.DAY_OF_MONTH, 1);
		HashMap<String, String> habit = habit(1, 0, 0, "2020-01-01");
		int days = lastYear.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= days / 2 + 1; d++) {
			lastYear.set(Calendar.DAY_OF_MONTH, d);
			follow(day(lastYear), 1);
		}
		lastYear.set(Calendar.DAY_OF_MONTH, 1);
		Bitmap bitmap = draw(chartView(chart(habit, day(lastYear))));
		// over half the days followed: the followed slice holds the left and the top of the pie
		assertEquals(GREEN, pie(bitmap, 185));
		assertEquals(RED, pie(bitmap, 45));
	}

	// J6: previous and next month redraw the chart; full screen hides the header until Back;
	// Back otherwise returns to the calendar.
	@Test
	public void chartMonthsFullScreenAndBack() {
		ProgressChart chart = chart(habit(1, 0, 0, "2024-01-01"), "2025-05-15");
		TextView label = (TextView) chart.findViewById(R.id.lblChartMonth);
		assertEquals("May 2025", label.getText().toString());
		click(chart, R.id.imgbtnNext);
		assertEquals("June 2025", label.getText().toString());
		click(chart, R.id.imgbtnPrevious);
		click(chart, R.id.imgbtnPrevious);
		assertEquals("April 2025", label.getText().toString());

		click(chart, R.id.imgFullScreenChart);
		assertEquals(View.GONE, chart.findViewById(R.id.frmPageHeader).getVisibility());
		assertEquals(View.GONE, chart.findViewById(R.id.lylProgressText).getVisibility());
		chart.onBackPressed();
		assertEquals(View.VISIBLE, chart.findViewById(R.id.frmPageHeader).getVisibility());
		assertFalse(chart.isFinishing());
		chart.onBackPressed();
		assertEquals(UpdateHabit.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
		assertTrue(chart.isFinishing());
	}

	// Mend: on the 31st next and previous month neither skip nor stay.
	@Test
	public void chartMonthNavigationOnThe31st() {
		HashMap<String, String> habit = habit(1, 0, 0, "2024-01-01");
		ProgressChart chart = chart(habit, "2025-01-31");
		click(chart, R.id.imgbtnNext);
		assertEquals("February 2025", ((TextView) chart.findViewById(R.id.lblChartMonth)).getText().toString());
		chart = chart(habit, "2025-03-31");
		click(chart, R.id.imgbtnPrevious);
		assertEquals("February 2025", ((TextView) chart.findViewById(R.id.lblChartMonth)).getText().toString());
	}

	// Mend: a start date that does not parse, after another habit's, leaves the days disabled yet tappable.
	@Test
	public void unparsedStartDateLeavesDaysDisabled() {
		HashMap<String, String> habit = habit(1, 0, 0, day(daysAgo(40)));
		HabitHelper.loadHabitSettings(habit);
		habit.put("CREATED_DATE", "");
		UpdateHabit screen = calendar(habit);
		Calendar other = Calendar.getInstance();
		other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		View cell = cell(screen, other);
		assertTrue(cell.hasOnClickListeners());
		assertEquals((int) screen.disabledDayBackground, background(cell));
	}

	// Mend: the chart settings and series setters keep the value they are given.
	@Test
	public void chartSettersKeepTheirValues() {
		DefaultRenderer settings = new DefaultRenderer();
		settings.setTitleSize(12f);
		settings.setLabelSize(11f);
		settings.setLegendSize(13f);
		settings.setTextColor(Color.RED);
		settings.setApplyBackgroundColor(false);
		settings.setGridVisible(false);
		settings.setLabelsVisible(false);
		settings.setBarsVisible(false);
		settings.setSmooth(false);
		settings.setAntiAliasEnabled(false);
		assertEquals(12f, settings.getTitleSize(), 0);
		assertEquals(11f, settings.getLabelSize(), 0);
		assertEquals(13f, settings.getLegendSize(), 0);
		assertEquals(Color.RED, settings.getTextColor());
		assertFalse(settings.isApplyBackgroundColor() || settings.isGridVisible() || settings.isLabelsVisible());
		assertFalse(settings.isBarsVisible() || settings.isSmooth() || settings.isAntiAlias());
		assertTrue(settings.isLegendEnabled());

		SimpleSeriesRenderer series = new SimpleSeriesRenderer();
		series.setGradientStart(2.0, Color.RED);
		series.setChartValuesTextSize(12f);
		series.setChartValuesSpacing(3f);
		series.setGradientEnabled(false);
		series.setDisplayChartValues(false);
		assertEquals(2.0, series.gradientStartValue, 0);
		assertEquals(12f, series.chartValuesTextSize, 0);
		assertEquals(3f, series.chartValuesSpacing, 0);
		assertFalse(series.gradientEnabled || series.displayChartValues);
	}
}
