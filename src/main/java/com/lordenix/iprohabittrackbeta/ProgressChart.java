/*
 * Shows one habit's progress for a single month, either as a two-slice pie of followed versus
 * not-followed days or as bar charts of daily or weekly followed values. onCreate reads the
 * habit's row (target count, period, positive flag, icon) into fields and sets calendar to the
 * first day of the displayed month, and only then calls refreshChart. refreshChart picks a
 * builder, puts the resulting view into chartArea, or shows the no-records label when the builder
 * returns null. Both bar builders share createDataSeries, createBarRenderer and
 * createChartSettings. The back, previous, next and full-screen listeners each receive this
 * activity.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import unnamed.AppConstants;
import unnamed.BackClickListener;
import unnamed.HabitHelper;
import unnamed.FullScreenChartListener;
import unnamed.NextMonthClickListener;
import unnamed.PreviousMonthClickListener;

/**
 * Shows one habit's progress for the month in AppConstants.displayedMonthDate. The chart type comes from
 * AppConstants.habitType and the habit's NO_OF_TIMES_PER value.
 */
public class ProgressChart extends Activity {
	private LinearLayout mainLayout;
	private LinearLayout chartArea;
	private TextView chartMonthLabel;
	private TextView noRecordsLabel;
	private TextView activityTitleLabel;
	private TextView habitNameLabel;
	private TextView followedForLabel;
	private ImageButton nextButton;
	private ImageButton previousButton;
	private ImageButton fullScreenButton;
	private ImageView backIcon;
	private ImageView habitIcon;
	private GraphicalView chartView;
	private Context context;
	/**
	 * The target count, the period code and the positive flag stay 0 until onCreate reads the
	 * habit row; refreshChart and the builders read them afterwards.
	 */
	private int numberOfTimes = 0;
	private int timesPerPeriod = 0;
	private int isPositiveHabit = 0;
	/**
	 * refreshChart uses only this calendar's month and year for the label, while the chart comes
	 * from its date string argument, so anything that changes the month must keep both in step.
	 */
	public Calendar calendar;
	/**
	 * While true, onBackPressed restores the header and text areas instead of leaving the screen.
	 */
	public boolean isFullScreen = false;
	public LinearLayout textLayout;
	public FrameLayout headerFrame;
	
	/**
	 * Sets up the controls
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A failure anywhere here is only logged, so the screen can stay partly set up, with no
		// chart and no listeners attached.
		try {
			super.onCreate(savedInstanceState);
			HabitHelper.applyTheme(this);
			setContentView(R.layout.progress_chart);
			
			context = this;
			ToastMessage toastMessage = new ToastMessage(context);
			
			mainLayout = (LinearLayout) findViewById(R.id.lylProgressChartMain);
			chartArea = (LinearLayout) findViewById(R.id.lylChartArea);
			chartMonthLabel = (TextView) findViewById(R.id.lblChartMonth);
			noRecordsLabel = (TextView) findViewById(R.id.lblNoRecords);
			habitNameLabel = (TextView) findViewById(R.id.lblHabitName);
			followedForLabel = (TextView) findViewById(R.id.lblFollowedFor);
			activityTitleLabel = (TextView) findViewById(R.id.lblActivityTitle);
			nextButton = (ImageButton) findViewById(R.id.imgbtnNext);
			previousButton = (ImageButton) findViewById(R.id.imgbtnPrevious);
			fullScreenButton = (ImageButton) findViewById(R.id.imgFullScreenChart);
			backIcon = (ImageView) findViewById(R.id.imgBackIcon);
			habitIcon = (ImageView) findViewById(R.id.imgHabitIcon);
			headerFrame = (FrameLayout) findViewById(R.id.frmPageHeader);
			textLayout = (LinearLayout) findViewById(R.id.lylProgressText);
			// The action bar is hidden only on API 12 and above; API 11 keeps it.
			if (Build.VERSION.SDK_INT > 11) {
				android.app.ActionBar actionBar = getActionBar();
		        actionBar.hide();
	        }
						
			//Apply the custom font to all control elements
			HabitHelper.applyTypeface(mainLayout, GlobalInstanceHolder.boldFont);
			
			calendar = Calendar.getInstance();
			// A parse failure here jumps to the outer catch, which skips refreshChart and all
			// listener setup.
			String date = new String(AppConstants.displayedMonthDate);
			Date selectedDate = AppConstants.dateTimeFormat.parse(date);
			calendar.setTime(selectedDate);
			// The parsed day is moved to the 1st, so a date parsed as the 17th becomes the 1st of
			// the same month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			
			activityTitleLabel.setTypeface(GlobalInstanceHolder.boldFont);
			
			activityTitleLabel.setText(context.getResources().getString(R.string.progress_chart));
	
			habitNameLabel.setText(AppConstants.habitName);
			
			followedForLabel.setText(AppConstants.habitSummary);
			followedForLabel.setTextColor(Color.parseColor("#313031"));
			followedForLabel.setTypeface(GlobalInstanceHolder.regularFont);
	
			headerFrame.setVisibility(View.VISIBLE);
			textLayout.setVisibility(View.VISIBLE);
			isFullScreen = false;
			
			Cursor habitDetailsCursor = null;
			try{
				// Only the first row for AppConstants.habitId is used. With no row, the three
				// habit fields stay 0, and habitType 2 or 3 then builds no chart.
				habitDetailsCursor = GlobalInstanceHolder.database.selectWhere("TBL_HABITS", "HABIT_ID", AppConstants.habitId);
			
				if(habitDetailsCursor != null && habitDetailsCursor.getCount() > 0){
					habitDetailsCursor.moveToFirst();
					numberOfTimes = habitDetailsCursor.getInt(habitDetailsCursor.getColumnIndex("NO_OF_TIMES"));
					timesPerPeriod = habitDetailsCursor.getInt(habitDetailsCursor.getColumnIndex("NO_OF_TIMES_PER"));
					isPositiveHabit = habitDetailsCursor.getInt(habitDetailsCursor.getColumnIndex("IS_POSITIVE_HABIT"));
					
					// The resource index comes from the row's ICON_NAME, but the choice of a
					// custom image file depends on AppConstants.iconName containing imageExt; if
					// that file fails to load, the first built-in icon is shown instead.
					String iconName = habitDetailsCursor.getString(habitDetailsCursor.getColumnIndex("ICON_NAME")).toString();
					int iconId = HabitHelper.findIconIndex(iconName);
					if (AppConstants.iconName.contains(AppConstants.imageExt)) {
						BitmapDrawable bd = HabitHelper.loadIconDrawable(AppConstants.iconName);
						if (bd != null){
							habitIcon.setBackgroundDrawable(bd);
							habitIcon.setImageResource(0);
						} else {
							habitIcon.setBackgroundDrawable(null);
							habitIcon.setImageResource(AppConstants.iconResIds[0]);
						}
					} else {
						habitIcon.setBackgroundDrawable(null);
						habitIcon.setImageResource(AppConstants.iconResIds[iconId]);
					}
				}
				// The cursor is closed on the success path and again in the catch, so it is
				// released on both paths.
				if(habitDetailsCursor != null)
					habitDetailsCursor.close();
			} catch(Exception e){
				if(habitDetailsCursor != null)
					habitDetailsCursor.close();
				e.printStackTrace();
			} 
			// This must come after the habit row is read, because the builders receive
			// numberOfTimes, timesPerPeriod and isPositiveHabit.
			refreshChart(date);
			backIcon.setOnClickListener(new BackClickListener(this));
			previousButton.setOnClickListener(new PreviousMonthClickListener(this));
			nextButton.setOnClickListener(new NextMonthClickListener(this));
			fullScreenButton.setOnClickListener(new FullScreenChartListener(this));
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Constructs the chart view and sets it on the view
	 */
	public final void refreshChart(String date) {
		// habitType 1 gives the percentage chart. For 2 or 3, period 1 or 3 gives the daily chart and
		// 2 the weekly one. Any other value leaves chartView unchanged, so the previous chart
		// stays.
		if (AppConstants.habitType == 1)
			chartView = buildPercentChart(date, isPositiveHabit);
		else if (AppConstants.habitType == 2 || AppConstants.habitType == 3) {
			switch (timesPerPeriod) {
			case 1:
				chartView = buildDailyChart(date, numberOfTimes, isPositiveHabit);
				break;
			case 2:
				chartView = buildWeeklyChart(date, numberOfTimes, isPositiveHabit);
				break;
			case 3:
				chartView = buildDailyChart(date, numberOfTimes, isPositiveHabit);
				break;
			default:
				break;
			}
		}
		// Calendar.MONTH is 0-based, so it indexes month_names directly: January is element 0.
		String[] monthNames = context.getResources().getStringArray(R.array.month_names);
		chartMonthLabel.setText(monthNames[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR));
		if (chartView != null) {
			noRecordsLabel.setVisibility(View.GONE);
			chartArea.setVisibility(View.VISIBLE);
			// Old views are removed before the new chart is added, so the area holds exactly one
			// chart, set 10 pixels in from each side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int marginValue = 10;
			params.setMargins(marginValue, marginValue, marginValue, marginValue); 
			chartArea.removeAllViews();
			chartArea.addView(chartView, params);
		} else {
			noRecordsLabel.setVisibility(View.VISIBLE);
			chartArea.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Construct a chart for Percentage Based Report
	 * @param selectedDate current date
	 * @param isPositiveHabit positive habit?
	 * @return view
	 */
	private GraphicalView buildPercentChart(String selectedDate, int isPositiveHabit) {
		// Builds a two-slice chart of followed versus not-followed days. It returns null if the
		// date in createdDate is in a later month, if there are no counted days, or if the month
		// is in the future with no records. Any exception also gives null.
		GraphicalView mChartView = null;
		try{
			// The clone is taken before localCalendar moves to the selected date, so
			// currentCalendar keeps the current time.
			Calendar localCalendar = java.util.Calendar.getInstance();
			Calendar currentCalendar = (Calendar) localCalendar.clone();
			localCalendar.setTime(AppConstants.dateTimeFormat.parse(selectedDate));		
			
			// For a 30-day month the range becomes yyyy-MM-01 to yyyy-MM-30.
			int dateCount = localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			String fromDate = sdf.format(localCalendar.getTime()) + "-01";
			String toDate = sdf.format(localCalendar.getTime()) + "-" + dateCount;
			
			// fromDateObj lies in a later month than the selected one: no chart
			boolean notStarted = false;
			// the selected month is not the current month
			boolean isPastMonth = false;
			
			// Despite the names, fromDateObj holds the habit's createdDate and toDateObj the 1st
			// of the selected month.
			Date fromDateObj = AppConstants.dateFormat.parse(AppConstants.createdDate);
			Date toDateObj = AppConstants.dateFormat.parse(fromDate);
			// If the createdDate date falls inside this month, counting starts at
			// AppConstants.selectedDate instead of the 1st.
			if(fromDateObj.getTime() >= toDateObj.getTime()){
				// Creation falls on or after the 1st; a different month or year here means the
				// habit was created after this month.
				if(fromDateObj.getMonth() != toDateObj.getMonth() || fromDateObj.getYear() != toDateObj.getYear())
					notStarted = true;
				else{
					// Creation falls inside this month, so it is still not a past month only if it
					// is the current one.
					fromDate = AppConstants.dateFormat.format(AppConstants.selectedDate);
					// Formatting and reparsing with dateFormat keeps the date and drops any finer
					// parts of today.
					Date _currentDate = AppConstants.dateFormat.parse(AppConstants.dateFormat.format(currentCalendar.getTime()));
					if(toDateObj.getMonth() != _currentDate.getMonth() || toDateObj.getYear() != _currentDate.getYear())
						isPastMonth = true;
				}
			}
			else{
				// The habit was created before this month, so counting starts on the 1st.
				Date _currentDate = AppConstants.dateFormat.parse(AppConstants.dateFormat.format(currentCalendar.getTime()));
				if(toDateObj.getMonth() != _currentDate.getMonth() || toDateObj.getYear() != _currentDate.getYear())
					isPastMonth = true;
			}
			
			if(!notStarted){
				int totalDaysCount = 0;
				// A past month is counted up to its last day; the current month passes an empty
				// end date. Only the first element of the returned array is used.
				if(isPastMonth)
					totalDaysCount = GlobalInstanceHolder.database.queryPeriodTotal(fromDate, toDate, "TOTAL_DAYS", "", "", AppConstants.habitOnDays)[0];
				else
					totalDaysCount = GlobalInstanceHolder.database.queryPeriodTotal(fromDate, "", "TOTAL_DAYS", "", "", AppConstants.habitOnDays)[0];
				
				// A zero count yields no chart, and the no-records label shows.
				if(totalDaysCount > 0){
					int followedTimes = 0;
					Cursor followedCursor = GlobalInstanceHolder.database.selectFollowedBetween("TBL_FOLLOWED", AppConstants.habitId, fromDate, toDate, "ASC");
					int count = 0;
					// Each followed row counts as one followed day, whatever its stored value.
					if(followedCursor != null && followedCursor.getCount() != 0){
						count = followedCursor.getCount();
						followedTimes = count;
					}
					else{
						// With no followed rows, a range starting after now gives null, while a
						// past or current range still gives a pie with 0 followed.
						Date _fromDate = AppConstants.dateFormat.parse(fromDate);
						Calendar _currentCal = Calendar.getInstance();
						long currentDateMillis = _currentCal.getTimeInMillis();
						if(currentDateMillis < _fromDate.getTime()){
							if(followedCursor != null)
								followedCursor.close();
							return null;
						}
					}
					
					if(followedCursor != null)
						followedCursor.close();
					
					int notFollowedTimes = 0;
					// More followed rows than counted days would make the difference negative, so
					// it is held at 0.
					if(count > totalDaysCount)
						notFollowedTimes = 0;
					else
						notFollowedTimes = totalDaysCount - count;
					
					// Each share is rounded on its own, so the labels need not total 100: 1 of 8
					// days gives 13% and 88%, which is 101.
					int followedPercentage = (int) Math.round(((double) followedTimes/ (double) totalDaysCount)* 100.00);
					int notFollowedPercentage = (int) Math.round(((double) notFollowedTimes / (double) totalDaysCount) * 100.00);
						
					// Slice order is not-followed then followed. A positive habit paints
					// not-followed red and followed green; otherwise the colors are swapped.
					double[] values = new double[] { notFollowedTimes, followedTimes };
					String[] keys = new String[] {notFollowedPercentage + "%", followedPercentage + "%"};
					int[] colors = null;
					
					colors = isPositiveHabit == 1 ? new int[] { getResources().getColor(R.color.red), getResources().getColor(R.color.green) 
							} : 
							new int[] { getResources().getColor(R.color.green), getResources().getColor(R.color.red) };
											
					CategorySeries series = new CategorySeries(AppConstants.displayedMonthDate);
					
					for (int i = 0; i < values.length; i++) 
						series.add(keys[i], values[i]);

					DefaultRenderer renderer = new DefaultRenderer();
					
					for (int color : colors) {
						SimpleSeriesRenderer r = new SimpleSeriesRenderer();
						r.setColor(color);
						r.setDisplayChartValues(true);
						renderer.addSeries(r);
					}
					renderer.setTitle("");	
					renderer.setLabelColor(getResources().getColor(R.color.blue));
					renderer.setAntiAliasEnabled(true);
					renderer.setBarsVisible(true);
					renderer.setSmooth(true);
					
					renderer.setTitleSize(20f);
					renderer.setLabelSize(18f);
					renderer.setLegendSize(18f);
					
					renderer.setMargins(new int[]{100, 100, 100, 100});
					
					Context mainContext = this.getBaseContext();
					// The series gets one item per value and the renderer one per color, two each
					// here, so this check passes.
					if (series == null || renderer == null || series.getItemCount() != renderer.getSeriesCount()) {
						throw new IllegalArgumentException("Dataset and renderer should be not null and the dataset number of items should be equal to the number of series renderers");
					}
					PieChart chart = new PieChart(series, renderer);
					mChartView = new GraphicalView(mainContext, chart);
				}
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		return mChartView;
	}
	
	/**
	 * Construct a chart for Daily Based Report
	 * @param selectedDate current date
	 * @param numberOfTimes number of times
	 * @param isPositiveHabit positive habit?
	 * @return view
	 */
	private GraphicalView buildDailyChart(String selectedDate, int numberOfTimes, int isPositiveHabit){
		Cursor followedCursor = null;
		GraphicalView mChartView = null;
		try{
			Calendar localCalendar = java.util.Calendar.getInstance();
			localCalendar.setTime(AppConstants.dateTimeFormat.parse(selectedDate));		
			// dateCount and dateCnt below hold the same value, the number of days in the selected
			// month.
			int dateCount = localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			String fromDate = sdf.format(localCalendar.getTime()) + "-01";
			String toDate = sdf.format(localCalendar.getTime()) + "-" + dateCount;
			
			int dateCnt = localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			
			int[] xValues = new int[dateCnt];
			String[] xValuesStr = new String[dateCnt];
			int[] followedValues = new int[dateCnt];
			int[] limitValues = new int[dateCnt];
			
			// Rows come back in ascending order, which the day-matching loop below depends on.
			followedCursor = GlobalInstanceHolder.database.selectFollowedBetween("TBL_FOLLOWED", AppConstants.habitId, fromDate, toDate, "ASC");
			
			if(followedCursor != null && followedCursor.getCount() > 0){
				followedCursor.moveToFirst();
				String[] _followedDays = new String[followedCursor.getCount()];
				int[] _followedValues = new int[followedCursor.getCount()];
								
				int rowCnt = 0;
				SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat day = new SimpleDateFormat("dd");
				do{
					try {
						// Each FOLLOWED_DATE is reduced to its two-digit day, so the 5th becomes
						// "05". If parsing fails, that slot stays null with value 0, but rowCnt
						// still advances.
						_followedDays[rowCnt] = day.format(date.parse(followedCursor.getString(followedCursor.getColumnIndex("FOLLOWED_DATE"))));
						_followedValues[rowCnt] = followedCursor.getInt(followedCursor.getColumnIndex("FOLLOWED_VALUE"));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					rowCnt++;
				}
				while(followedCursor.moveToNext());
				
				if(followedCursor != null)
					followedCursor.close();
							
				List<String> _followedDaysList = Arrays.asList(_followedDays);
				int maxYValue = 0;
				int _valueCnt = 0;
				// The loop walks days by 0-based index. When a day appears in the row days, it
				// takes the next unused row value, so the k-th matched day gets the k-th row. Two
				// rows for one day shift later values onto later matched days. The largest value
				// seen sets the y-axis scale.
				for(int _cnt = 0; _cnt < dateCnt; _cnt++){
					xValues[_cnt] = _cnt;
					
					xValuesStr[_cnt] = _cnt + 1 + "";
					if(!_followedDaysList.contains((_cnt + 1) + "") && !_followedDaysList.contains(AppConstants.countFormat.format(_cnt + 1) + "")){
						followedValues[_cnt] = 0;
					}
					else{
						followedValues[_cnt] = _followedValues[_valueCnt++];
					}
					if(followedValues[_cnt] > maxYValue)
						maxYValue = followedValues[_cnt];
					limitValues[_cnt] = numberOfTimes;
				}
				
				String[] titles = {"Limit"};
				XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
							
				dataSet.addSeries(createDataSeries(context.getResources().getString(R.string.followed), xValues, followedValues, false));
				
				// The bar colors follow a gradient that runs from 0 to the target count; see
				// createBarRenderer.
				SimpleSeriesRenderer barRenderer = createBarRenderer(isPositiveHabit, numberOfTimes, getResources().getColor(R.color.blue));
				
				// Bar spacing is 0.45, and the x range covers every day of the month.
				XYMultipleSeriesRenderer chartSettings = createChartSettings(localCalendar, 
						0.45, 
						context.getResources().getString(R.string.values_followed_per_day),
						dateCnt,
						maxYValue
						);
				
				// Label every fourth/fifth day and finally the last day of the month
				int cnt = 0;
				// Labels fall on indexes 0, 4, 9, 14, 19, 24 and then the last day. For 30 days
				// this gives 1, 5, 10, 15, 20, 25, 30, and "30" is added twice. For 31 days, index
				// 29 is skipped, then clamping adds "31". For 28 days, clamping adds "28" after
				// "25".
				boolean lastLabelAdded = false;
				while(cnt <= xValues.length){
					if(cnt < 31){
						if (!(cnt == 29 && xValues.length == 31)) 
							chartSettings.addXTextLabel(cnt, xValuesStr[cnt]);
					}
					else {
						if(xValues.length == 28 || xValues.length == 29 || xValues.length == 30 || xValues.length == 31)
							{cnt = xValues.length - 1;
							chartSettings.addXTextLabel(cnt, xValuesStr[cnt]);}
					} 
					
					if (cnt < 4)
						cnt = cnt + 4;
					else
						cnt = cnt + 5;
					
					if(lastLabelAdded)
						break;
					
					// Once the step passes the last index, it is clamped to that index and marked,
					// so the next pass labels the last day and then stops.
					if(cnt > xValues.length -1){
						cnt = xValues.length - 1;
						lastLabelAdded = true;
					}
				}
				
				chartSettings.addSeries(barRenderer);
				// With no followed rows, mChartView stays null and refreshChart shows the
				// no-records label.
				mChartView = HabitHelper.createChartView(this.getBaseContext(), dataSet, chartSettings, BarChart.Type.DEFAULT);
			}
			if(followedCursor != null)
				followedCursor.close();
		} catch(Exception e){
			if(followedCursor != null)
				followedCursor.close();
			e.printStackTrace();
		}
		
		return mChartView;
	}
	
	/**
	 * Construct a chart for Weekly Based Report
	 * @param selectedDate current date
	 * @param numberOfTimes number of times
	 * @param isPositiveHabit positive habit?
	 * @return view
	 */
	private GraphicalView buildWeeklyChart(String selectedDate, int numberOfTimes, int isPositiveHabit){
		GraphicalView mChartView = null;
		Cursor followedCursor = null;
		try{
			Calendar localCalendar = java.util.Calendar.getInstance();
			localCalendar.setTime(AppConstants.dateTimeFormat.parse(selectedDate));			
			Calendar firstDateLocalCalendar = (Calendar) localCalendar.clone();
			firstDateLocalCalendar.set(Calendar.DAY_OF_MONTH, 1);
			
			
			int dateCount = localCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int firstDayOfWeek = firstDateLocalCalendar.get(Calendar.DAY_OF_WEEK);
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			String fromDate = sdf.format(localCalendar.getTime()) + "-01";
			String toDate = sdf.format(localCalendar.getTime()) + "-" + dateCount;
			
			// The week count is the first element returned by the TOTAL_WEEKS query for this
			// month.
			int[] weekNumbers = GlobalInstanceHolder.database.queryPeriodTotal(fromDate, toDate, "TOTAL_WEEKS", "", "", AppConstants.habitOnDays);
			
			int weekCnt = weekNumbers[0];
			
			int[] xValues = new int[weekCnt];
			String[] xWeeks = new String[weekCnt];
			int[] followedValues = new int[weekCnt];
			
			// Each row supplies a WEEK_NUMBER and its ACTUAL_FOLLOWED_TOTAL_COUNT.
			followedCursor = GlobalInstanceHolder.database.queryWeekNumbers(AppConstants.habitId, fromDate, toDate);
			if(followedCursor != null && followedCursor.getCount() > 0){
				followedCursor.moveToFirst();
				Integer[] _followedWeeks = new Integer[followedCursor.getCount()];
				Integer[] _followedValues = new Integer[followedCursor.getCount()];
				
				int rowCnt = 0;
				do{
					_followedWeeks[rowCnt] = followedCursor.getInt(followedCursor.getColumnIndex("WEEK_NUMBER"));
					_followedValues[rowCnt] = followedCursor.getInt(followedCursor.getColumnIndex("ACTUAL_FOLLOWED_TOTAL_COUNT"));
					rowCnt++;
				}
				while(followedCursor.moveToNext());
				
				if(followedCursor != null)
					followedCursor.close();
				
				int maxYValue = 0;
				List<Integer> _followedWeeksList = Arrays.asList(_followedWeeks);
				// Week numbers are matched against the 0-based bar index, so WEEK_NUMBER 0 fills
				// the bar labelled "1". Numbers at or above weekCnt are not drawn, and for a
				// repeated week only the first row is used.
				for(int _cnt = 0; _cnt < weekCnt; _cnt++){
					xValues[_cnt] = _cnt;
					int val = 0;
					if(_followedWeeksList.contains(_cnt))
						val = _followedValues[_followedWeeksList.indexOf(_cnt)];
					
					xWeeks[_cnt] = (_cnt + 1) + "";
					followedValues[_cnt] = val;
					if(val > maxYValue)
						maxYValue = val;
				}
				
				XYMultipleSeriesDataset dataSet = new XYMultipleSeriesDataset();
				
				dataSet.addSeries(createDataSeries(context.getResources().getString(R.string.followed), xValues, followedValues, false));
				
				SimpleSeriesRenderer barRenderer = createBarRenderer(isPositiveHabit, numberOfTimes, getResources().getColor(R.color.blue));
				
				// Bar spacing is 1.0, and the x range covers weekCnt bars.
				XYMultipleSeriesRenderer chartSettings = createChartSettings(localCalendar, 
						1.0, 
						context.getResources().getString(R.string.values_followed_per_week),
						weekCnt,
						maxYValue
						);
			
				// Unlike the daily chart, every week gets its own label.
				for(int cnt = 0; cnt < xValues.length; cnt++)
					chartSettings.addXTextLabel(cnt, xWeeks[cnt]);				
					
				chartSettings.addSeries(barRenderer);
				
				mChartView = HabitHelper.createChartView(this.getBaseContext(), dataSet, chartSettings, BarChart.Type.DEFAULT);
			}
			if(followedCursor != null)
				followedCursor.close();
		} catch(Exception e){
			if(followedCursor != null)
				followedCursor.close();
			e.printStackTrace();
		}
		return mChartView;
	}
	/**
	 * Create a bar series renderer
	 * @param filledColor color of the series
	 * @return the series renderer
	 */
	private SimpleSeriesRenderer createBarRenderer(int isPositiveHabit, int numberOfTimes, int filledColor){
		// The text of each bar value is centered, 18 units in size and spaced 5 from the bar.
		SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();
		renderer.setColor(filledColor);
		renderer.setChartValuesTextAlign(Paint.Align.CENTER);
		renderer.setDisplayChartValues(true);
		renderer.setChartValuesSpacing(5f);
		renderer.setChartValuesTextSize(18f);
		renderer.setGradientEnabled(true);
		
		// The gradient runs from value 0 up to the target count. For a positive habit with target
		// 5, a bar of 5 ends green and a short bar stays near red; a negative habit reverses this.
		if(isPositiveHabit == 1){
			renderer.setGradientStart(0.0, getResources().getColor(R.color.red));
			renderer.setGradientStop(numberOfTimes, getResources().getColor(R.color.green));
		}
		else{
			renderer.setGradientStart(0.0, getResources().getColor(R.color.green));
			renderer.setGradientStop(numberOfTimes, getResources().getColor(R.color.red));
		}
		return renderer;
	}
	
	/**
	 * Create a series; zero values are stored as Double.MAX_VALUE.
	 * @param title
	 *            the series title
	 * @param xValues
	 *            the values for the X axis
	 * @param yValues
	 *            the values for the Y axis
	 * @param noDataState
	 *            not used
	 * @return the series
	 */
	private static XYSeries createDataSeries(String title, int[] xValues, int[] yValues, boolean noDataState) {
		// The x position is the loop index k, not xValues[k]; both builders fill xValues[i] with
		// i, so the two agree. yValues must be at least as long as xValues.
		XYSeries series = new XYSeries(title);
		for (int k = 0; k < xValues.length; k++) {
			if(yValues[k] == 0)
				series.add(k, Double.MAX_VALUE);
			else
				series.add(k, yValues[k]);
		}
		return series;
	}
	
	/**
	 * Set the bar chart rendering options
	 * @param calendar month shown in the title
	 * @param dateCnt x-axis scale
	 * @param maxValue y-axis scale
	 * @param xTitle title for the x-axis
	 * @return the chart settings
	 */
	private static XYMultipleSeriesRenderer createChartSettings(Calendar calendar, double zoomValue, String xTitle, double dateCnt, double maxValue) {
		XYMultipleSeriesRenderer chartSettings = new XYMultipleSeriesRenderer();
		// Zero automatic x labels means only the labels added with addXTextLabel appear.
		chartSettings.setXLabels(0);
		chartSettings.setBarSpacing(zoomValue);
		chartSettings.setAxisTitleTextSize(18.0F);
		chartSettings.setTitleSize(20.0F);
		chartSettings.setLabelSize(18.0F);
		chartSettings.setLegendSize(18.0F);
		
		chartSettings.setApplyBackgroundColor(true);
		// The "#00000000" color has alpha 0, so the plot area is transparent while the margins are
		// painted white.
		chartSettings.setBackgroundColor(Color.parseColor("#00000000"));
		chartSettings.setMargins(new int[] {10, 60, 50, 0});
		chartSettings.setMarginsColor(Color.parseColor("#FFFFFF"));
		chartSettings.setGridVisible(true);
		chartSettings.setGridColor(Color.parseColor("#80949894"));
		chartSettings.setBarsVisible(true);
		chartSettings.setSmooth(true);
		
		// The month and year of the passed calendar form the x-axis title; the xTitle argument
		// becomes the y-axis title.
		chartSettings.setXTitle(DateFormat.format("MMMM yyyy", calendar).toString());
		chartSettings.setYTitle(xTitle);
		chartSettings.setTextColor(Color.BLACK);
		chartSettings.setLabelColor(Color.BLACK);
		chartSettings.setXLabelsColor(Color.BLACK);
		chartSettings.setYLabelsColor(0, Color.BLACK);
		chartSettings.setYLabelsAlign(Paint.Align.RIGHT);
		chartSettings.setLabelsVisible(false);
		
		// Headroom above the tallest bar grows in steps: 4 becomes 5, 30 becomes 37, 80 becomes
		// 90, and 200 becomes 240.
		double maxZoomVal = maxValue;
		if(maxValue < 10) 
			maxZoomVal = maxZoomVal + 1;
		else if(maxValue < 50)
			maxZoomVal = maxZoomVal + 7;
		else if(maxValue < 100)
			maxZoomVal = maxZoomVal + 10;
		else
			maxZoomVal = maxZoomVal + (0.2 * maxZoomVal);
	
		// The x axis spans -1 to dateCnt + 1, so a 30-day month spans -1 to 31, leaving a free
		// slot at each end. Panning is held to the same box.
		chartSettings.setPanLimits(new double[] { -1, 1 + dateCnt, 0, maxZoomVal });
		
		chartSettings.setXAxisMin(-1.0);
		chartSettings.setXAxisMax(1.0 + dateCnt);
		chartSettings.setYAxisMin(0.0);
		chartSettings.setYAxisMax(maxZoomVal);
		
		return chartSettings;
	}
	
	@Override
	public void onBackPressed(){
		// Leaving full-screen only restores the header and text areas; the activity stays open.
		if(isFullScreen) {
			try {
				headerFrame.setVisibility(View.VISIBLE);
				textLayout.setVisibility(View.VISIBLE);
				isFullScreen = false;
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			try{
				// Outside full screen, the activity opens UpdateHabit with FLAG_ACTIVITY_CLEAR_TOP
				// and then finishes itself.
				super.onBackPressed();
				Intent i = new Intent(context, UpdateHabit.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		// ProgressChart is recorded in AppConstants.activityClass on every start, before
		// super.onStart runs.
		AppConstants.activityClass = ProgressChart.class;
		super.onStart();
	}
}
