/*
 * Supplies the day cells of the UpdateHabit month grid. The constructor moves the given calendar
 * to the first of its month, parses the habit's creation date, reads the coloured-calendar setting
 * and calls populateDays. populateDays sets the activity's static startDate and endDate, reloads
 * notes and fills the activity's four per-day lists from queryDailyStats before building
 * dayLabels. getView turns each label into a blank, today, in-range or disabled cell, takes counts
 * and marks from those lists, styles them through styleDayCell and attaches a HabitToggleListener.
 * showCountDialog opens the count-entry dialog and wires its controls to listener classes.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.UpdateHabit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class MonthCalendarAdapter extends BaseAdapter {

	/**
	 * One entry per grid cell: "" for a leading blank, otherwise yyyy-MM, a dash and the day
	 * formatted by AppConstants.countFormat. Its length is getCount.
	 */
	private String[] dayLabels;
	/**
	 * Holds the caller's Calendar object itself, so setting its date to 1 in the constructor also
	 * changes the caller's calendar.
	 */
	private Calendar displayedMonth;
	Context context;
	private Date habitStartDate = null;
	/**
	 * The owning activity. Its lists, settings and background resources are read and written
	 * directly through its fields.
	 */
	UpdateHabit habit;
	/**
	 * Receives the label of each cell that getView draws as today or in range.
	 */
	List selectedDates;
	Calendar today;

	/**
	 * Builds the day grid for the given month; the passed calendar is moved
	 * to the first day of that month.
	 */
	public MonthCalendarAdapter(UpdateHabit activity, Context context, Calendar displayedMonth) {
		super();
		this.habit = activity;
		this.context = context;
		this.displayedMonth = displayedMonth;
		// The clone is taken before the date moves to 1, so today keeps the original day. getView
		// compares labels against it to find the today cell.
		today = (Calendar) displayedMonth.clone();

		this.displayedMonth.set(Calendar.DATE, 1);

		try {
			// If createdDate does not parse, habitStartDate stays null.
			habitStartDate=AppConstants.dateFormat.parse(AppConstants.createdDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		try {
			// showColoredCalendar is read from DEFAULT_SHOW_COLORED_CALENDAR in the first row. If
			// there is no row, it keeps its previous value. styleDayCell colours cells only when
			// it is 1.
			Cursor cursor = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");

			if ((cursor != null) && (cursor.getCount() > 0)) {
				cursor.moveToFirst();
				habit.showColoredCalendar = cursor
						.getInt(cursor.getColumnIndex("DEFAULT_SHOW_COLORED_CALENDAR"));
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		populateDays();

		selectedDates = new ArrayList();
		selectedDates.clear();
	}

	/**
	 * Populates the day labels from user selected month.
	 */
	public final void populateDays() {
		try {
			// numberOfDays is the real month length (28 to 31). firstDay is the weekday of the
			// 1st, from 1 for Sunday through 7 for Saturday.
			int numberOfDays = displayedMonth.getActualMaximum(Calendar.DATE);
			int firstDay = displayedMonth.get(Calendar.DAY_OF_WEEK);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
			// startDate and endDate are static on UpdateHabit and span the whole month, for
			// example yyyy-MM-01 to yyyy-MM-30 for a 30-day month. The query below reads this
			// range.
			UpdateHabit.startDate = String.valueOf(
					format.format(displayedMonth.getTime())) + "-" + "01";
			UpdateHabit.endDate = String.valueOf(
					format.format(displayedMonth.getTime())) + "-" + numberOfDays;
			habit.loadNotes();
			Cursor cursor2 = GlobalInstanceHolder.database.queryDailyStats(AppConstants.habitId,
					AppConstants.noOfTimes, AppConstants.isPositiveHabit,
					AppConstants.noOfTimesPer, AppConstants.habitOnDays,
					UpdateHabit.startDate, UpdateHabit.endDate, true);
			// The four lists are cleared and filled row by row together. An index from
			// dayItems.indexOf(day) therefore points to the same row in followedCounts, markItems and
			// enabledFlags.
			habit.dayItems.clear();
			habit.followedCounts.clear();
			habit.markItems.clear();
			habit.enabledFlags.clear();
			// With a null or empty cursor the four lists stay empty, so getView takes its branches
			// for days without stored data.
			if (cursor2 != null) {
				try {
					if (cursor2.moveToFirst()) {
						int indexFollowedDate = cursor2.getColumnIndex("FOLLOWED_DATE");
						int indexFollowedCount = cursor2.getColumnIndex("FOLLOWED_COUNT");
						int indexSuccessValue = cursor2.getColumnIndex("SUCCESS_VALUE");
						int indexIsEnable = cursor2.getColumnIndex("IS_ENABLE");
						do {
							habit.dayItems.add(cursor2.getString(indexFollowedDate));
							habit.followedCounts.add(
									Integer.valueOf(cursor2.getInt(indexFollowedCount)));
							habit.markItems.add(
									Integer.valueOf(cursor2.getInt(indexSuccessValue)));
							habit.enabledFlags.add(
									Integer.valueOf(cursor2.getInt(indexIsEnable)));
						}
						while (cursor2.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (cursor2 != null) {
				cursor2.close();
			}
			// Cell count is firstDay + numberOfDays - 1 - gridColumns. A Sunday start is treated
			// as 8, so Sunday falls after Saturday. Example with gridColumns 1 and a 30-day month:
			// a Wednesday start (4) gives 32 cells, and a Sunday start gives 36.
			if (firstDay == 1) {
				dayLabels = new String[8 + numberOfDays - 1 - habit.gridColumns];
				firstDay = 8;
			} else {
				dayLabels = new String[firstDay + numberOfDays - 1 - habit.gridColumns];
			}
			int position;
			if (firstDay > 1) {
				// Fills indexes 0 up to firstDay - gridColumns - 1 with blanks. For the Wednesday
				// example that is indexes 0 to 2, and position ends at 3.
				for (position = 0; position < firstDay - habit.gridColumns; position++) {
					dayLabels[position] = "";
				}
			} else {
				position = 1;
			}

			// Labels take the year and month from habit.displayedMonth, not from this adapter's
			// displayedMonth field.
			Calendar tmpCal = (Calendar) habit.displayedMonth.clone();
			tmpCal.set(Calendar.DATE, 1);
			String formattedDate = format.format(tmpCal.getTime());

			// the first day of the month takes the place of the last blank cell
			int day = 1;
			// Continuing the example, day 1 overwrites index 2 and day 30 lands at index 31, the
			// final cell, leaving two real blanks.
			for (position = position - 1; position < dayLabels.length; position = position + 1) {
				dayLabels[position] = formattedDate + "-" + AppConstants.countFormat.format(day);

				day = day + 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies styling only when the row's IS_ENABLE value is 1. The coloured background needs
	 * showColoredCalendar 1 and a day other than today. Green is used when SUCCESS_VALUE is 1 and
	 * colorIndex is non-zero, or SUCCESS_VALUE is not 1 and colorIndex is 0. Every other
	 * combination is red.
	 */
	public final void styleDayCell(View view, ImageView imgSelected, int pos,
			boolean isToday, TextView lblFollowedValue) {
		try {
			// pos indexes the lists filled by populateDays, so enabledFlags and markItems must
			// hold a row at pos. An out-of-range pos throws, the exception is caught, and the cell
			// is left unstyled.
			if ((Integer)habit.enabledFlags.get(pos) == 1 ) {
				if (habit.showColoredCalendar == 1) {
					lblFollowedValue.setTextColor(Color.WHITE);
					imgSelected.setImageResource(R.drawable.icon_ok_white);
					if (!isToday) {
						if (((Integer) habit.markItems.get(pos)).intValue() == 1) {
							if (AppConstants.isPositiveHabit != 0) {
								view.setBackgroundResource(R.drawable.background_green);
							} else {
								view.setBackgroundResource(R.drawable.background_red);
							}
						} else if (AppConstants.isPositiveHabit == 0) {
							view.setBackgroundResource(R.drawable.background_green);
						} else {
							view.setBackgroundResource(R.drawable.background_red);
						}
					}
				}
				view.setPadding(0, 0, 0, 0);
			} else {
				imgSelected.setImageResource(R.drawable.icon_ok22x22);
				if (!isToday) {
					// A disabled day other than today gets the activity's disabled background.
					// Today's cell keeps the background getView already set.
					view.setBackgroundResource(habit.disabledDayBackground);
				}
				view.setPadding(0, 0, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final int getCount() {
		// One cell per dayLabels entry, leading blanks included.
		return dayLabels.length;
	}

	@Override
	public final Object getItem(int position) {
		// No item object is exposed; cells are identified by position in dayLabels.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		if (convertView == null) {
			try {
				LayoutInflater vi = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.calendar_element, null);
			} catch (Exception e) {
				e.printStackTrace();
				// If inflation fails, null is returned for this cell.
				return v;
			}
		} else {
			v = convertView;
		}
		try {
			TextView lblCalendarDate = (TextView) v.findViewById(R.id.lblCalendarDate);
			TextView lblFollowedValue = (TextView) v.findViewById(R.id.lblFollowedValue);
			ImageView imgSelected = (ImageView) v.findViewById(R.id.imgSelected);
			ImageView imgNotes = (ImageView) v.findViewById(R.id.imgNotes);
			ViewGroup.LayoutParams params = lblCalendarDate.getLayoutParams();
			// The date label is a square one ninth of the display width. For example, a
			// 1080-pixel-wide display gives 120 by 120.
			params.height = habit.display.getWidth() / 9;
			params.width = habit.display.getWidth() / 9;
			lblCalendarDate.setLayoutParams(params);

			String day = dayLabels[position];

			// The note icon shows when the cell's full label string is in the activity's
			// notedDates.
			if (habit.notedDates.contains(day)) {
				imgNotes.setVisibility(View.VISIBLE);
			} else {
				imgNotes.setVisibility(View.GONE);
			}
			Date date2 = null;
			if (day.equals("")) {
				lblCalendarDate.setText("");
			} else {
				// Non-blank labels are parsed back with AppConstants.dateFormat and only the day
				// number is shown. parseInt drops any leading zero the day format produces.
				date2 = AppConstants.dateFormat.parse(day);
				lblCalendarDate.setText(String.valueOf(
						Integer.parseInt(AppConstants.dayFormat.format(date2))));
			}
			lblCalendarDate.setTextColor(Color.parseColor("#000000"));
			// The today branch needs isMonthNavigated false and a label equal to today's formatted date.
			if (!AppConstants.isMonthNavigated &&
					!day.equals("") &&
					day.equals(AppConstants.dateFormat.format(today.getTime()))) {
				v.setBackgroundResource(habit.todayBackground);
				v.setPadding(0, 0, 0, 0);
				v.setClickable(true);
				v.setEnabled(true);

				selectedDates.add(day);

				lblFollowedValue.setTextColor(Color.WHITE);

				if (habit.followedCounts.size() > 0 && habit.dayItems.contains(day)) {
					int datePosition = habit.dayItems.indexOf(day);
					int followedCount = ((Integer) habit.followedCounts.get(datePosition)).intValue();

					// habitType 1 shows the check icon when SUCCESS_VALUE is 1. Types 2 and 3 show
					// the followed count, with 0 shown as blank text.
					if ((AppConstants.habitType == 1)) {
						lblFollowedValue.setText("");
						if ((Integer) habit.markItems.get(datePosition) == 1) {
							imgSelected.setVisibility(View.VISIBLE);
						} else {
							imgSelected.setVisibility(View.GONE);
						}
					} else if ((AppConstants.habitType == 2) || (AppConstants.habitType == 3)) {
						if (followedCount == 0) {
							lblFollowedValue.setText("");
						} else {
							lblFollowedValue.setText(String.valueOf(followedCount));
						}
						imgSelected.setVisibility(View.GONE);
					}
					// isToday is true in this branch, so styleDayCell sets text colour and icon
					// but does not replace the today background.
					styleDayCell(v, imgSelected, datePosition, day.equals(
							AppConstants.dateFormat.format(today.getTime())), lblFollowedValue);
				} else if ((AppConstants.isDayFollowed) && (AppConstants.habitType == 1)) {
					lblFollowedValue.setText("");
					imgSelected.setVisibility(View.VISIBLE);
				} else if ((AppConstants.habitType == 2) || (AppConstants.habitType == 3)) {
					lblFollowedValue.setText("");
					imgSelected.setVisibility(View.GONE);
				}
			} else {
				// Every other cell starts disabled, with red text and no icon. Only non-blank days
				// from habitStartDate through today are upgraded below.
				v.setBackgroundResource(habit.disabledDayBackground);
				v.setPadding(0, 0, 0, 0);
				v.setClickable(true);
				v.setEnabled(true);
				v.setFocusable(false);
				imgSelected.setVisibility(View.GONE);
				lblFollowedValue.setText("");
				lblFollowedValue.setTextColor(Color.parseColor("#D60016"));

				if (!day.equals("")) {
					Calendar cal = Calendar.getInstance();
					cal.setTime(date2);
					// A day counts as in range only when habitStartDate is non-null and the day
					// falls from habitStartDate through today inclusive.
					if (habitStartDate != null) {
						// When isMonthNavigated is true, today's own cell also comes through here
						// and is treated as an ordinary in-range day.
						if ((cal.getTimeInMillis() >= habitStartDate.getTime()) &&
								(date2.getTime() <= today.getTimeInMillis())) {
							v.setBackgroundResource(habit.enabledDayBackground);
							v.setPadding(0, 0, 0, 0);
							v.setClickable(true);
							v.setEnabled(true);

							selectedDates.add(day);
							if (habit.followedCounts.size() > 0 && habit.dayItems.contains(day)) {
								int datePosition = habit.dayItems.indexOf(day);
								int followedCount = ((Integer) habit.followedCounts.get(datePosition)).intValue();

								// Unlike the today branch, any habitType other than 2 or 3 takes
								// the mark-icon path here, not only type 1.
								if ((AppConstants.habitType == 2) || (AppConstants.habitType == 3)) {
									if (followedCount == 0) {
										lblFollowedValue.setText("");
									} else {
										lblFollowedValue.setText(String.valueOf(followedCount));
									}
									imgSelected.setVisibility(View.GONE);
								} else {
									lblFollowedValue.setText("");
									if ((Integer) habit.markItems.get(datePosition) == 1 ) {
										imgSelected.setVisibility(View.VISIBLE);
									} else {
										imgSelected.setVisibility(View.GONE);
									}
								}
								// isToday is normally false here, so styleDayCell may apply the
								// green or red background. It is true only for today's cell
								// reached while isMonthNavigated is set.
								styleDayCell(v, imgSelected, datePosition, day.equals(
										AppConstants.dateFormat.format(today.getTime())),
										lblFollowedValue);
							} else if ((AppConstants.habitType == 2) || (AppConstants.habitType == 3)) {
								lblFollowedValue.setText("");
								imgSelected.setVisibility(View.GONE);
							}
						}
					}
				}
			}
			// Every cell gets a HabitToggleListener holding its label and views, blank and
			// disabled cells included.
			v.setOnClickListener(new HabitToggleListener(this, day, v, imgSelected, lblFollowedValue));
		} catch (Exception e) {
			// A failure while filling the cell is only logged, and the partly filled view is still
			// returned.
			e.printStackTrace();
		}
		return v;
	}

	public final void showCountDialog(ImageView img,
			String followedDate,
			String count,
			String date,
			TextView textView,
			View selectedView,
			int pos) {
		try {
			// The dialog is stored in the activity's dialog field, replacing any earlier one kept
			// there.
			habit.dialog = new Dialog(context);
			habit.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			habit.dialog.setContentView(R.layout.dialog_increase_count);

			Button btnPlus = (Button) habit.dialog.findViewById(R.id.btnPlus);
			Button btnMinus = (Button) habit.dialog.findViewById(R.id.btnMinus);

			ImageView imgView = (ImageView) habit.dialog.findViewById(R.id.imgBackIcon);
			ImageView imgSave = (ImageView) habit.dialog.findViewById(R.id.imgSave);
			LinearLayout llLayout = (LinearLayout) habit.dialog.findViewById(R.id.lylDialogIncreaseCount);
			TextView lblHabitName = (TextView) habit.dialog.findViewById(R.id.lblHabitName);
			TextView lblNoOfTimesLimitMsg = (TextView) habit.dialog.
					findViewById(R.id.lblNoOfTimesLimitMsg);
			EditText txtNoOfTimes = (EditText) habit.dialog.findViewById(R.id.txtNoOfTimes);

			HabitHelper.applyTypeface(llLayout, GlobalInstanceHolder.boldFont);
			txtNoOfTimes.setTypeface(GlobalInstanceHolder.regularFont);
			txtNoOfTimes.setText("");
			// An empty count string shows as "0"; any other text is shown as passed.
			if (count.equals("")) {
				txtNoOfTimes.setText("0");
			} else {
				txtNoOfTimes.setText(count);
			}
			// The limit message is built from the habit's frequency settings held in AppConstants.
			String message = HabitHelper.buildFrequencyLabel(
					context,
					AppConstants.noOfTimesPer,
					AppConstants.noOfTimes,
					AppConstants.isPositiveHabit,
					AppConstants.habitType);
			lblNoOfTimesLimitMsg.setText(message);
			lblHabitName.setText(AppConstants.habitName);
			txtNoOfTimes.requestFocus();

			// The plus, minus, save, back and keyboard-action handlers each receive this adapter.
			// Only the save handler also gets the dates, cell views, icon, label and position
			// passed in.
			btnPlus.setOnClickListener(new CalendarIncrementListener(this, txtNoOfTimes));

			btnMinus.setOnClickListener(new CalendarDecrementListener(this, txtNoOfTimes));

			imgSave.setOnClickListener(new SaveValueClickListener(this,
					txtNoOfTimes, followedDate, date, selectedView, img, pos, textView));

			imgView.setOnClickListener(new DismissClickListener(this));

			txtNoOfTimes.setOnEditorActionListener(new EditorActionListener(this, imgSave));
			habit.dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
