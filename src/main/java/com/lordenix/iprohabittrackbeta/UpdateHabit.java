/*
 * Shows one habit's detail screen: a month calendar, a note list, a chart icon and edit, delete
 * and navigation buttons. onCreate copies the habit's attributes from the launching intent into
 * static AppConstants fields. It then picks theme drawables and builds MonthCalendarAdapter and
 * DayNamesAdapter around displayedMonth. Each button's listener object receives this activity, so
 * its public fields (displayedMonth, calendarAdapter, the switchers, the day lists) act as shared
 * state. refreshCalendar redraws the grid after displayedMonth changes, and loadNotes fills the
 * note lists from TBL_NOTES between the static startDate and endDate. onCreate must finish before
 * either method is called, because it creates the adapter, the switcher and the context both of
 * them use.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.MonthCalendarAdapter;
import unnamed.UpdateHabitBackListener;
import unnamed.ConfirmActionListener;
import unnamed.CurrentMonthListener;
import unnamed.DayNamesAdapter;
import unnamed.ConfirmDeleteListener;
import unnamed.CancelDeleteListener;
import unnamed.EditHabitListener;
import unnamed.ShowDeleteDialogListener;
import unnamed.HabitHelper;
import unnamed.MonthLabelFactory;
import unnamed.NextMonthListener;
import unnamed.OpenProgressChartListener;
import unnamed.PreviousMonthListener;

public class UpdateHabit extends Activity{

	private LinearLayout mainLayout;
	private TextSwitcher monthSwitcher;
	private GridView calendarGrid,weekDaysGrid;
	private ImageButton nextButton,previousButton,editButton,deleteButton,notesButton;
	public MonthCalendarAdapter calendarAdapter;
	private ListView noteListView;
	/**
	 * Each entry is a HashMap with keys FOLLOWED_DATE (in dateFormat) and NOTE. notedDates holds
	 * the same dates in the same order, newest first.
	 */
	List noteEntries = new ArrayList();
	public List notedDates = new ArrayList();
	
	public ViewSwitcher noteListSwitcher; 
	public ViewSwitcher calendarSwitcher;
	public boolean isActive;
	private TextView habitNameLabel;
	public TextView followedForLabel;
	private ImageView habitIcon,chartIcon,backIcon,currentMonthIcon;
	/**
	 * Month the calendar shows. It starts at the current date and time, and refreshCalendar only
	 * reads its year and month.
	 */
	public Calendar displayedMonth;
	public String[] weekDayNames;
	private DayNamesAdapter weekDaysAdapter;
	private TextView noNotesLabel,titleLabel;
	private String currentDateText = "";
	boolean hasRecords = false;
	public Context context;
	public Activity activity;
	public Display display;
	/**
	 * Drawable ids chosen by theme index in onCreate. They stay 0 when the index is not 0 to 3.
	 */
	public Integer todayBackground = 0,enabledDayBackground = 0,disabledDayBackground=0;
	private Integer pieChartIcon = 0,barChartIcon = 0;
	public int gridColumns = 1,showColoredCalendar = 0;
	public Dialog dialog;
	
	/**
	 * onDestroy empties all four lists. This class never fills them itself.
	 */
	public List dayItems = new ArrayList(),followedCounts = new ArrayList(),markItems = new ArrayList(),
	enabledFlags = new ArrayList();
	/**
	 * Static range for loadNotes. endDate gets " 23:59:59" appended there, so notes from any time
	 * on the last day are included.
	 */
	public static String startDate = "",endDate="";
	
	protected void onCreate(Bundle savedInstanceState){
		try{
			super.onCreate(savedInstanceState);
			HabitHelper.applyTheme(this);
			setContentView(R.layout.update_habit);
			context = this;
			activity = this;
			ToastMessage toast = new ToastMessage(context);
			// Records this screen in the shared activityClass field. Unlike the widget dialog,
			// this class does not reset it on destroy.
			AppConstants.activityClass = UpdateHabit.class;
			findViewById(R.id.rltcalendar);
			findViewById(R.id.rltNotesdispCal);
			notesButton = (ImageButton)findViewById(R.id.imgbtnNotes);
			noNotesLabel = (TextView)findViewById(R.id.lblNoRecordsforNotes);
			noteListView = (ListView)findViewById(R.id.lstNotes);
			titleLabel = (TextView)findViewById(R.id.lblActivityTitle);
			mainLayout = (LinearLayout)findViewById(R.id.lylUpdateMain);
			monthSwitcher = (TextSwitcher)findViewById(R.id.lblCurrentMonth);
			habitNameLabel = (TextView)findViewById(R.id.lblHabitName);
			followedForLabel = (TextView)findViewById(R.id.lblFollowedFor);
			chartIcon = (ImageView)findViewById(R.id.imgChart);
			currentMonthIcon = (ImageView)findViewById(R.id.imgCurrentMonth);
			calendarGrid = (GridView)findViewById(R.id.gridview);
			weekDaysGrid = (GridView)findViewById(R.id.gridWeekDays);
			nextButton = (ImageButton)findViewById(R.id.imgbtnNext);
			previousButton = (ImageButton)findViewById(R.id.imgbtnPrevious);
			editButton = (ImageButton)findViewById(R.id.imgbtnEdit);
			deleteButton = (ImageButton)findViewById(R.id.imgbtnDelete);
			backIcon = (ImageView)findViewById(R.id.imgBackIcon);
			habitIcon = (ImageView)findViewById(R.id.imgHabitIcon);
			calendarSwitcher = (ViewSwitcher)findViewById(R.id.calendar_switcher);
			noteListSwitcher = (ViewSwitcher)findViewById(R.id.notelist_switcher);
			
			titleLabel.setTypeface(GlobalInstanceHolder.boldFont);
			titleLabel.setText(context.getResources().getString(R.string.update_habit));

			// Each theme index 0 to 3 selects a matching set of today, enabled-day and
			// disabled-day backgrounds plus the two chart icons.
			switch (HabitHelper.getThemeIndex(this)) {
			case 0:
				todayBackground = R.drawable.background_today_bl;
				enabledDayBackground = R.drawable.background_day_enable_bl;
				disabledDayBackground = R.drawable.background_day_disable_bl;
				pieChartIcon = R.drawable.icon_pie_chart_bl;
				barChartIcon = R.drawable.icon_bar_chart_bl;
				Integer.valueOf(R.drawable.icon_calender_bl);
				break;
			case 1:
				todayBackground = R.drawable.background_today_gn;
				enabledDayBackground = R.drawable.background_day_enable_gn;
				disabledDayBackground = R.drawable.background_day_disable_gn;
				pieChartIcon = R.drawable.icon_pie_chart_gn;
				barChartIcon = R.drawable.icon_bar_chart_gn;
				Integer.valueOf(R.drawable.icon_calender_gn);
				break;
			case 2:
				todayBackground = R.drawable.background_today_gr;
				enabledDayBackground = R.drawable.background_day_enable_gr;
				disabledDayBackground = R.drawable.background_day_disable_gr;
				pieChartIcon = R.drawable.icon_pie_chart_gr;
				barChartIcon = R.drawable.icon_bar_chart_gr;
				Integer.valueOf(R.drawable.icon_calender_gr);
				break;
			case 3:
				todayBackground = R.drawable.background_today_db;
				enabledDayBackground = R.drawable.background_day_enable_db;
				disabledDayBackground = R.drawable.background_day_disable_db;
				pieChartIcon = R.drawable.icon_pie_chart_db;
				barChartIcon = R.drawable.icon_bar_chart_db;
				Integer.valueOf(R.drawable.icon_calender_db);
				break;
			default:
				break;
			}
			
			// An exception here, such as missing extras or an unparsable CREATED_DATE, is
			// swallowed. Fields assigned before the failure keep their new values, and the rest
			// keep what they held before.
			try{
				Bundle localBundle = getIntent().getExtras();
				AppConstants.isMonthNavigated = localBundle.getBoolean("IS_MONTH_NAVIGATED");
				AppConstants.habitId = localBundle.getString("HABIT_ID");
				AppConstants.habitName = localBundle.getString("HABIT_NAME");
				AppConstants.habitType = localBundle.getInt("HABIT_TYPE");
				AppConstants.noOfTimes = localBundle.getInt("NO_OF_TIMES");
				AppConstants.noOfTimesPer = localBundle.getInt("NO_OF_TIMES_PER");
				AppConstants.isPositiveHabit = localBundle.getInt("IS_POSITIVE_HABIT");
				AppConstants.createdDate = localBundle.getString("CREATED_DATE");
				AppConstants.iconName = localBundle.getString("ICON_NAME");
				AppConstants.iconResId = localBundle.getInt("ICON_ID");
				AppConstants.habitOnDays = localBundle.getString("HABIT_ON_DAYS");
				// createdDate must match dateTimeFormat. If it does not, parse throws and the
				// summary call below is skipped.
				AppConstants.selectedDate = AppConstants.dateTimeFormat.parse(AppConstants.createdDate);
				
				// Runs before followedForLabel is set from AppConstants.habitSummary further down.
				HabitHelper.updateHabitSummary(context, "", "");
				
			}catch (Exception e) {}
			
			// A name containing the image extension points to an icon stored as a file. If that
			// file gives no drawable, the first built-in icon is shown instead. Otherwise
			// iconResId is used directly as a drawable resource id.
			if(AppConstants.iconName.contains(""+AppConstants.imageExt)){
				final BitmapDrawable drawable = HabitHelper.loadIconDrawable(AppConstants.iconName);
				if(drawable!=null){
					habitIcon.setBackgroundDrawable(drawable);
					habitIcon.setImageResource(0);
				}else{
					habitIcon.setBackgroundDrawable(null);
					habitIcon.setImageResource(AppConstants.iconResIds[0]);
				}
			}else{
				habitIcon.setBackgroundDrawable(null);
				habitIcon.setImageResource(AppConstants.iconResId);
			}		
			
			// getActionBar is only called when SDK_INT is 12 or higher.
			if(Build.VERSION.SDK_INT>11){
				getActionBar().hide();
			}
			HabitHelper.clearReminderEntries();
			HabitHelper.applyTypeface(mainLayout, GlobalInstanceHolder.boldFont);
			// Read again in onConfigurationChanged, so it follows the current configuration.
			display = getWindowManager().getDefaultDisplay();
			
			displayedMonth = Calendar.getInstance();
			
			habitNameLabel.setText(AppConstants.habitName);
			followedForLabel.setText(AppConstants.habitSummary);
			followedForLabel.setTextColor(Color.parseColor("#313031"));
			followedForLabel.setTypeface(GlobalInstanceHolder.regularFont);
			
			monthSwitcher.setFactory(new MonthLabelFactory(this));
			// Each note row fades in over 30 ms and slides from one row height above into place
			// over 60 ms. With a delay of 0.5, each row starts half the set's 60 ms length, 30 ms,
			// after the previous one.
			AnimationSet set = new AnimationSet(true);
			 Animation animation = new AlphaAnimation(0.0f, 1.0f);
			 animation.setDuration(30);
			 set.addAnimation(animation);
			 animation = new TranslateAnimation(
			 Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
			 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
			 Animation.RELATIVE_TO_SELF, 0.0f
			 );
			 animation.setDuration(60);
			 set.addAnimation(animation);
			 
			 LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
			 noteListView.setLayoutAnimation(controller);
			 
			Animation in = AnimationUtils.loadAnimation(this,android.R.anim.fade_in);
			Animation out = AnimationUtils.loadAnimation(this,android.R.anim.fade_out);
			monthSwitcher.setInAnimation(in);
			monthSwitcher.setOutAnimation(out);
				
			String[] monthNames = context.getResources().getStringArray(R.array.month_names);
			// MONTH is zero-based, so month 0 picks monthNames[0]. The array must list twelve
			// names in calendar order, or an index past its end throws.
			monthSwitcher.setText(new StringBuilder().append(monthNames[displayedMonth.get(Calendar.MONTH)]).append(" ").append(displayedMonth.get(Calendar.YEAR)).toString());
					
			// Type 1 shows the pie icon, and types 2 and 3 show the bar icon. Any other type keeps
			// the icon from the layout.
			if(AppConstants.habitType == 1)
				chartIcon.setImageResource(pieChartIcon);
			else if(AppConstants.habitType == 2 || AppConstants.habitType == 3)
				chartIcon.setImageResource(barChartIcon);
			
			// displayedMonthDate keeps the full date-time text. currentDateText uses the shorter
			// dateFormat, which is the form hasFollowed is queried with for today.
			AppConstants.displayedMonthDate = AppConstants.dateTimeFormat.format(displayedMonth.getTime());
			currentDateText = AppConstants.dateFormat.format(displayedMonth.getTime());
			AppConstants.isDayFollowed = GlobalInstanceHolder.database.hasFollowed(AppConstants.habitId, currentDateText);
			
			weekDayNames = context.getResources().getStringArray(R.array.week_days_names_array);
			
			// This one adapter instance is reused by refreshCalendar, which asks it to rebuild its
			// days instead of creating a new adapter.
			calendarAdapter = new MonthCalendarAdapter(this,context,displayedMonth);
			calendarGrid.setAdapter(calendarAdapter);
				
			weekDaysAdapter = new DayNamesAdapter(this,context);
			weekDaysGrid.setAdapter(weekDaysAdapter);
				
			// Every listener gets this activity. Some of them can change displayedMonth and call
			// the public methods below.
			backIcon.setOnClickListener(new UpdateHabitBackListener(this));
			chartIcon.setOnClickListener(new OpenProgressChartListener(this));
			editButton.setOnClickListener(new EditHabitListener(this));
			deleteButton.setOnClickListener(new ShowDeleteDialogListener(this));
			currentMonthIcon.setOnClickListener(new CurrentMonthListener(this));
			previousButton.setOnClickListener(new PreviousMonthListener(this));
			nextButton.setOnClickListener(new NextMonthListener(this));
			notesButton.setOnClickListener(new ConfirmActionListener(this));
		
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
		
	/**
	 * Goes back to DisplayHabitsResponsiveUI. FLAG_ACTIVITY_CLEAR_TOP removes any activities above
	 * an existing instance of it in the task.
	 */
	public void onBackPressed(){
		super.onBackPressed();
		try{
			Intent intent = new Intent(context,DisplayHabitsResponsiveUI.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			startActivity(intent);    		
			finish();
		}catch(Exception ex){
			ex.printStackTrace();
		}	
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		 super.onConfigurationChanged(newConfig);
		 // The display is looked up again so later size-based work uses the new configuration.
		 display = getWindowManager().getDefaultDisplay();
	}
	
	/**
	 * Redraws the grid and label for displayedMonth. Both dates are compared as "yyyy-MM" text, so
	 * the day and time are ignored. isMonthNavigated is false only while the current month is shown.
	 */
	public final void refreshCalendar(){
		try{
			// Only year and month are compared. For example, a displayedMonth on any day of the
			// current month formats to the same "yyyy-MM" text as now, so isMonthNavigated becomes
			// false.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
			Date month1 = displayedMonth.getTime();
			if(formatter.format(Calendar.getInstance().getTime()).equals(formatter.format(month1)))
				AppConstants.isMonthNavigated = false;
			else
				AppConstants.isMonthNavigated = true;
			// populateDays rebuilds the adapter's day data from displayedMonth.
			// notifyDataSetChanged must follow so the grid redraws with it.
			calendarAdapter.populateDays();
			calendarAdapter.notifyDataSetChanged();
			AppConstants.displayedMonthDate = AppConstants.dateTimeFormat.format(displayedMonth.getTime());
			String[] monthNames = context.getResources().getStringArray(R.array.month_names);
			monthSwitcher.setText(new StringBuilder().append(monthNames[displayedMonth.get(Calendar.MONTH)]).append(" ").append(displayedMonth.get(Calendar.YEAR)).toString());
		}catch(Exception ex){
			ex.printStackTrace();
		}	
	}
	
	/**
	 * Clears notedDates and noteEntries, then refills them from this habit's TBL_NOTES rows,
	 * newest first. With no rows both lists stay empty. If a row's date fails to parse, the loop
	 * stops there and rows already added remain.
	 */
	public final void loadNotes(){
		try{
			notedDates.clear();
			noteEntries.clear();
			// The end bound gets the last second of endDate because the stored dates carry a time
			// of day.
			Cursor notesCursor = GlobalInstanceHolder.database.selectFollowedBetween("TBL_NOTES",AppConstants.habitId,startDate,endDate+" 23:59:59","DESC");
			if(notesCursor != null &&  notesCursor.getCount() > 0){
				notesCursor.moveToFirst();
				HashMap noteItem = null;
				// Column indices are looked up once, before the loop.
				int createdDateIndex = notesCursor.getColumnIndex("FOLLOWED_DATE");
				int noteIndex = notesCursor.getColumnIndex("NOTE");
				do{
					noteItem = new HashMap();
					// FOLLOWED_DATE is stored in dateTimeFormat and converted to dateFormat, so
					// notedDates use the same day text as currentDateText.
					String date = AppConstants.dateFormat.format(AppConstants.dateTimeFormat.
							parse(notesCursor.getString(createdDateIndex)));
					noteItem.put("FOLLOWED_DATE", date);
					noteItem.put("NOTE", notesCursor.getString(noteIndex));
					noteEntries.add(noteItem);
					notedDates.add(date);
				}while(notesCursor.moveToNext());
			}
			if(notesCursor != null)
				notesCursor.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	protected void onDestroy(){
		// Resets the flag so the next screen starts as not navigated. The lists are cleared
		// because they are public and may still be referenced after this activity is gone.
		AppConstants.isMonthNavigated = false;
		followedCounts.clear();
		dayItems.clear();
		markItems.clear();
		enabledFlags.clear();
		super.onDestroy();
	}
	
	/**
	 * Builds a new delete confirmation dialog on each call. The local dialog here is separate from
	 * the public dialog field, which this method leaves unchanged.
	 */
	public final void showDeleteDialog(){
		try {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_delete_alert);
			LinearLayout mainLayout = (LinearLayout)dialog.findViewById(R.id.lylDeleteAlertMain);
			TextView messageLabel = (TextView)dialog.findViewById(R.id.lblDialogMsg);
			Button yesButton = (Button)dialog.findViewById(R.id.btnYes);
			Button noButton = (Button)dialog.findViewById(R.id.btnNo);
			HabitHelper.applyTypeface(mainLayout,GlobalInstanceHolder.boldFont);
			messageLabel.setTypeface(GlobalInstanceHolder.regularFont);
			// Both listeners get this activity and this dialog.
			yesButton.setOnClickListener(new ConfirmDeleteListener(this,dialog));
	   		noButton.setOnClickListener(new CancelDeleteListener(this,dialog));
			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	protected void onStop() {
		super.onStop();
	}
}
