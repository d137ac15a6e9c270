/*
 * Collects static helpers for a habit tracker: it turns database cursors into per-habit string
 * maps, computes totals and percentages, builds localized summary and streak texts, and drives
 * themes, language, dialogs, backup alarms and file tasks. Much of the flow runs through shared
 * static state: loadHabitSettings copies one habit's map into AppConstants fields, and
 * updateHabitSummary, buildTodaySummary, buildDefaultSummary and deleteHabit then read those
 * fields. refreshHabitList picks a cursor from sort and filter choices, and loadHabitList expands
 * each row with reminder, today, statistics and streak data through fetchHabitStats and
 * loadStreakInfo. Most methods catch and print exceptions and fall back to a default value instead
 * of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.ScheduleBackupBroadcastReceiver;
import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Declares no fields and only static methods, so all state lives in AppConstants,
 * GlobalInstanceHolder, ReminderHolder and shared preferences.
 */
public class HabitHelper {

	/**
	 * Rounds success/total to the nearest whole percent, e.g. 2 of 3 is 66.67 and gives 67. The
	 * division is done in double, so 0 of 0 gives NaN, which Math.round maps to 0, and an empty
	 * period reports 0 percent.
	 */
	public static int percent(int success, int total) {
		int percent =0;
		try {
			percent = (int) Math.round(((double) success / total) * 100);
		}catch(Exception e) {
			e.printStackTrace();
		}
		return percent;
	}
	/**
	 * Looks the name up in the predefined icon names; an unknown name makes indexOf return -1,
	 * which is clamped to 0, so callers get the first predefined icon instead of a negative index
	 * into the parallel AppConstants.iconResIds array.
	 */
	public static int findIconIndex(String iconName) {
		int iconIndex = 0;
		try {
			iconIndex = Arrays.asList(GlobalInstanceHolder.predefinedIconNames).indexOf(iconName);
			iconIndex = iconIndex<0 ? 0 : iconIndex;
		}catch(Exception e) {
			e.printStackTrace();
		}
		return iconIndex;
	}
    /**
     * Appends the rate and a percent sign after the localized label, e.g. rate 75 gives the label
     * followed by ": 75%".
     */
    public static String formatSuccessRate(Context ctx, int rate){
        return ctx.getResources().getString(R.string.success_rate)+": "+rate+"%";
    }
    /**
     * Builds a parenthesised goal text from type, sign and period. For type 3 the unit word
     * depends on isPositive, for type 2 only a negative habit gets a prefix word, and other types
     * get none. timePer 1, 2 and 3 select day, week and month; any other period returns an empty
     * string. Example: type 2, positive, 5 times, timePer 2 gives "(  5 <per> <week> )", with a
     * doubled space where the empty prefix sits.
     */
    public static String buildFrequencyLabel(Context ctx, int timePer, int noOfTimes, int isPositive, int habitType){
		String time = "";
		switch(habitType){
			case 3 : 
				time = isPositive == 1? ctx.getResources().getString(R.string.minutes) : ctx.getResources().getString(R.string.min_minutes);
				break;
				
			case 2 :
				time = isPositive==0? ctx.getResources().getString(R.string.minimum) : "";
				break;
				
			default : time="";
				break;
		}
		// The newline in the negative-habit resource is flattened to a space so the label stays on
		// one line.
		String per = isPositive == 1? ctx.getResources().getString(R.string.per) : ctx.getResources().getString(R.string.allowed_per).replace("\n", " ");
			switch(timePer){
				case 1:
					return "( "+time+" "+noOfTimes+" "+per+" "+ctx.getResources().getString(R.string.day)+" )";
					
				case 2:
					return "( "+time+" "+noOfTimes+" "+per+" "+ctx.getResources().getString(R.string.week)+" )";
					
				case 3:
				    return "( "+time+" "+noOfTimes+" "+per+" "+ctx.getResources().getString(R.string.month)+" )";
					
				default : return "";
				}
			}
	 /**
	  * Produces a line with the total period count and the successful count. Raw totals are
	  * divided by noOfDays (times per period), with 0 treated as 1 to avoid division by zero, and
	  * integer division drops remainders. For a negative habit the success count is turned into
	  * periods minus failures. Example: totalDays 21, noOfDays 3, success 12, negative gives days
	  * 7 and success 7 - 4 = 3.
	  */
	 public static String buildSummaryText(Context ctx, int habitType, int timePer, int totalDays, 
			 int noOfDays, int success, int isPositive){
	    	String tag="";
	    	noOfDays = noOfDays == 0 ? 1 : noOfDays;
	    	int days = totalDays/noOfDays;
	    	success /= noOfDays;
	    	success = isPositive == 0 ? days - success : success;
	    	// Type 1 always counts in days; types 2 and 3 take the unit from timePer, and any
	    	// other type or period leaves the empty tag.
	    	switch(habitType){
	    	case 1:
	    		tag = ctx.getResources().getString(R.string.t)+": "+days+" "+ctx.getResources().getString(R.string.days)+"  "+
	    		ctx.getResources().getString(R.string.success)+": "+success+" "+ctx.getResources().getString(R.string.days);
	    	break;
	    	case 2: case 3:
		    	switch(timePer){
				case 1:
		    		tag = ctx.getResources().getString(R.string.t)+": "+days+" "+ctx.getResources().getString(R.string.days)+"  "+
		    		ctx.getResources().getString(R.string.success)+": "+success+" "+ctx.getResources().getString(R.string.days);
		    	break;
		    	case 2:
		    		tag = ctx.getResources().getString(R.string.t)+": "+days+" "+ctx.getResources().getString(R.string.weeks)+"  "+
		    		ctx.getResources().getString(R.string.success)+": "+success+" "+ctx.getResources().getString(R.string.weeks);
		    	break;
		    	case 3:
		    		tag = ctx.getResources().getString(R.string.t)+": "+days+" "+ctx.getResources().getString(R.string.months)+"  "+
		    		ctx.getResources().getString(R.string.success)+": "+success+" "+ctx.getResources().getString(R.string.months);
		    	break;
	    	}
	    	break;
	    	}
	    	return tag;
	    }
	 /**
	  * Uses the same period arithmetic and unit choice as buildSummaryText, then adds the
	  * precomputed rate and a raw count line. That last line uses the undivided totalDays, so with
	  * totalDays 21 and noOfDays 3 the first line shows 7 while the last shows "x / 21".
	  */
	 public static String buildDetailedSummary(Context ctx, int habitType, int timePer, int totalDays, 
			 int noOfDays, int success, int totalCount,int rate, int isPositive){
	    	String tag="";
	    	noOfDays = noOfDays == 0 ? 1 : noOfDays;
	    	int days = totalDays/noOfDays;
	    	success /= noOfDays;
	    	success = isPositive == 0 ? days - success : success;
	    	switch(habitType){
	    	case 1:
	    		tag = ctx.getResources().getString(R.string.t)+": "+days+" "+ctx.getResources().getString(R.string.days)+"  "+
	    		ctx.getResources().getString(R.string.success)+": "+success+" "+ctx.getResources().getString(R.string.days)+"\n"+
	    		ctx.getResources().getString(R.string.success_rate_small)+": "+rate+"%\n"+
	    		ctx.getResources().getString(R.string.total_counts)+": "+totalCount+" / "+totalDays;
	    	break;
	    	case 2: case 3:
		    	switch(timePer){
				case 1:
		    		tag = ctx.getResources().getString(R.string.t)+": "+days+" "+ctx.getResources().getString(R.string.days)+"  "+
		    		ctx.getResources().getString(R.string.success)+": "+success+" "+ctx.getResources().getString(R.string.days)+"\n"+
		    		ctx.getResources().getString(R.string.success_rate_small)+": "+rate+"%\n"+
		    		ctx.getResources().getString(R.string.total_counts)+": "+totalCount+" / "+totalDays;
		    	break;
		    	case 2:
		    		tag = ctx.getResources().getString(R.string.t)+": "+days+" "+ctx.getResources().getString(R.string.weeks)+"  "+
		    		ctx.getResources().getString(R.string.success)+": "+success+" "+ctx.getResources().getString(R.string.weeks)+"\n"+
		    		ctx.getResources().getString(R.string.success_rate_small)+": "+rate+"%\n"+
		    		ctx.getResources().getString(R.string.total_counts)+": "+totalCount+" / "+totalDays;
		    	break;
		    	case 3:
		    		tag = ctx.getResources().getString(R.string.t)+": "+days+" "+ctx.getResources().getString(R.string.months)+"  "+
		    		ctx.getResources().getString(R.string.success)+": "+success+" "+ctx.getResources().getString(R.string.months)+"\n"+
		    		ctx.getResources().getString(R.string.success_rate_small)+": "+rate+"%\n"+
		    		ctx.getResources().getString(R.string.total_counts)+": "+totalCount+" / "+totalDays;
		    	break;
	    	}
	    	break;
	    	}
	    	return tag;
	    }
	 /**
	  * Derives the first date of a streak from its end date and length. The habitType argument is
	  * matched as a period kind; buildStreakText passes NO_OF_TIMES_PER here. Values 0 and 1 ask
	  * the database, using the streak's magnitude and the week-day filter. Value 2 treats the end
	  * date as the last day of a week, and value 3 moves to the first day of a month. Any failure,
	  * an empty query result or another value returns an empty string.
	  */
	 public static String getStreakStartDate (String endDate, int habitType, int streak, String weekDays){ 
	    	String startDate = "";
	    	Calendar cal = Calendar.getInstance();
	    	switch(habitType){
	    	case 0: case 1:
		    	try{
		    		// The query takes a length, so a negative streak is made positive first.
		    		streak=streak<0? (streak*-1): streak;
		            Cursor c = GlobalInstanceHolder.database.queryStartDate(endDate,streak, weekDays);
		            if(!(c==null) && c.getCount()>0)
		            {
		            c.moveToFirst();
		             startDate = c.getString(c.getColumnIndex("START_DATE"));
		            }
		            if(c!=null)
		            c.close();
			    	}
			    	catch(Exception e)
			    	{
			    		e.printStackTrace();
			    	}
	  		break;
	    	case 2:
	    		try{
	    			cal.setTime(AppConstants.dateFormat.parse(endDate));
	    			// The 6-day step reaches the first day of the end week; each further week
	    			// moves back 7 days, so a 3-week streak moves back 6 + 14 = 20 days, and
	    			// streak 0 keeps only the 6-day step.
	    			cal.add(Calendar.DATE, -6);
	    			if(streak<0){
	    				// A negative streak gets the same offset as its magnitude: -3 becomes 3,
	    				// then 2, then 14, then -14.
	    				streak*=-1; streak--; streak*=7;
	    				streak*=-1;
	    				cal.add(Calendar.DATE, streak);
	    			}
	    			else if(!(streak==0)){
	    				streak--; streak*=7;
	    				streak*=-1;
	    				cal.add(Calendar.DATE, streak);
	    			}
	    			 startDate = AppConstants.dateFormat.format(cal.getTime());
	    			}catch(Exception e){
	    				e.printStackTrace();
	    			}
	    		break;
	    	case 3:
	    		try{
	    			cal.setTime(AppConstants.dateFormat.parse(endDate));
	    			// Both signs move back by magnitude minus one months: streak 4 becomes -3 and
	    			// streak -4 becomes -3 as well, while streak 0 leaves the end month as it is.
	    			if(!(streak==0)){
	    				if(streak<0){
	    					streak++;
	    					cal.add(Calendar.MONTH, streak);}
	    				else {
	    					streak*=-1; streak++;
	    					cal.add(Calendar.MONTH, streak);
	    				}
	    			}
	    			// The day is set after the month shift so the result is the first day of the
	    			// target month.
	    			cal.set(Calendar.DAY_OF_MONTH, 1);
	    			startDate = AppConstants.dateFormat.format(cal.getTime());
	    			}catch(Exception e){
	    				e.printStackTrace();
	    			}
	    	break;
	    	}
	    	return startDate;
	    }
	 /**
	  * Builds the best and current streak text from counts in startEnd and dates in habitInfo. For
	  * each streak the stored end date is reformatted with the device date format, and the start
	  * date is derived by getStreakStartDate and reformatted too. Each pair sits in its own try
	  * block, so a date that fails to parse leaves that start or end empty instead of dropping the
	  * whole text.
	  */
	 public static String buildStreakText(String [] startEnd,HashMap<String, String> habitInfo, Context ctx) {
	    	try
	    	{
	    		String cText="";
	    		String from= "";
	    		String longtext ="";
	    		String startDate="";
	    		String endDate="";
	    		int timePer;

	    		int habitType = Integer.parseInt(habitInfo.get("HABIT_TYPE"));
	    		// Type 1 habits have no period setting, so 0 sends getStreakStartDate to its
	    		// database query branch.
	    		if(habitType!= 1)
	    		 timePer = Integer.parseInt(habitInfo.get("NO_OF_TIMES_PER"));
	            else
	            	timePer = 0;

	    		try{
	    			endDate = "";
	    			startDate = "";
	    			// The assignment also stores the device's locale date format in
	    			// AppConstants.dateFormatter, which the start-date line below reuses.
	    			endDate = (AppConstants.dateFormatter = DateFormat.getDateFormat(ctx)).format(AppConstants.dateFormat.parse(habitInfo.get("END_DATE_LONGEST_STREAK")));
		    		startDate = getStreakStartDate(habitInfo.get("END_DATE_LONGEST_STREAK"), timePer,
	                		Integer.parseInt(habitInfo.get("STREAK_LONGEST")), habitInfo.get("HABIT_ON_DAYS"));
	    		    startDate = AppConstants.dateFormatter.format(AppConstants.dateFormat.parse(startDate));
	    		}catch(Exception e){
	    			e.printStackTrace();
	    		}
	    		// startEnd[0] is the best streak count; the text "0" suppresses its date range.
	    		longtext = startEnd[0].equals("0")?"":(ctx.getResources().getString(R.string.from)+"  "+startDate+" "+ctx.getResources().getString(R.string.to)+" "+endDate+"\n");
	    		try {
	    			// Reset so that if parsing fails the current-streak line shows empty dates
	    			// rather than the best-streak dates computed above.
	    			endDate = "";
	    			startDate = "";
	    			endDate = (AppConstants.dateFormatter = DateFormat.getDateFormat(ctx)).format(AppConstants.dateFormat.parse(habitInfo.get("END_DATE_CURRENT_STREAK")));
	                startDate = getStreakStartDate(habitInfo.get("END_DATE_CURRENT_STREAK"), timePer,
	                		Integer.parseInt(habitInfo.get("STREAK_CURRENT")), habitInfo.get("HABIT_ON_DAYS"));
	                startDate = AppConstants.dateFormatter.format(AppConstants.dateFormat.parse(startDate));
	    	}catch(Exception e){
	    			e.printStackTrace();
	    		}
	    		from = startEnd[1].equals("0")? "" : (ctx.getResources().getString(R.string.from)+"  "+startDate+" "+ctx.getResources().getString(R.string.to)+" "+endDate);
	    		// Layout: best count, its optional range, a blank line, then the current count and
	    		// its optional range.
	    		cText = ctx.getResources().getString(R.string.best_streak)+" :  "+startEnd[0]+"\n"+longtext
	                    +"\n"+ctx.getResources().getString(R.string.current_streak)+" :  "+startEnd[1]+"\n"+from;
			return cText;
	    	}catch (Exception e){
	    		e.printStackTrace();
	    	}
	    	return "";
	    }
	 /**
	  * Walks every row of the habit cursor, turns each into a map of strings and appends it to
	  * habitListMap, which is also returned. Per habit it adds reminder state unless
	  * ignoreReminder is set, whether and how much it was followed today, statistics from
	  * fetchHabitStats, a progress percent and, when asked, streak info. The cursor is moved to
	  * its first row here but not closed; refreshHabitList closes it. An exception stops the loop
	  * and keeps the entries added so far.
	  */
	 public static List loadHabitList(Cursor cursor, List habitListMap, boolean isLoadAll, int loadType,
			 String fromDate, String toDate,boolean ignoreReminder, boolean ignoreStreaks, int loadStreaks,
			 Context ctx)
	 {
		 try{
		 if(cursor!=null && cursor.getCount()>0){
			 cursor.moveToFirst();
			 // Column indexes are resolved once before the loop; getColumnIndex gives -1 for a
			 // missing column, and reading that index throws, which ends the whole load in the
			 // outer catch.
			 int idIdx = cursor.getColumnIndex("HABIT_ID");
				int nameIdx = cursor.getColumnIndex("HABIT_NAME");
				int createIdx = cursor.getColumnIndex("CREATED_DATE");
				int typeIdx = cursor.getColumnIndex("HABIT_TYPE");
				int timesIdx = cursor.getColumnIndex("NO_OF_TIMES");
				int timePerIdx = cursor.getColumnIndex("NO_OF_TIMES_PER");
				int posIdx = cursor.getColumnIndex("IS_POSITIVE_HABIT");
				int iconNameIdx = cursor.getColumnIndex("ICON_NAME");
				int lastUpdatedIdx = cursor.getColumnIndex("LATEST_UPDATED_DATE");
				int catIdx = cursor.getColumnIndex("CATEGORY_ID");
				int dayOfWeekIdx = cursor.getColumnIndex("HABIT_ON_DAYS");
				
				do{
					HashMap<String, String> n = new HashMap<String, String>();
					String id = cursor.getString(idIdx);
					String name = cursor.getString(nameIdx);
					String createdDate = cursor.getString(createIdx);
					int type = cursor.getInt(typeIdx);
					int times = cursor.getInt(timesIdx);
					int perType = cursor.getInt(timePerIdx);
					int isPositive = cursor.getInt(posIdx);
				
					String weekDays =cursor.getString(dayOfWeekIdx);
							
					n.put("HABIT_ID", id);
					n.put("HABIT_NAME", name);
					n.put("IS_POSITIVE_HABIT", isPositive+"");
					n.put("HABIT_TYPE", type+"");
					n.put("NO_OF_TIMES", times+"");
					n.put("NO_OF_TIMES_PER", perType+"");
					n.put("ICON_NAME", cursor.getString(iconNameIdx));
					n.put("CREATED_DATE", createdDate);
					n.put("LATEST_UPDATED_DATE", cursor.getString(lastUpdatedIdx));
					n.put("CATEGORY_ID", cursor.getInt(catIdx)+"");
					n.put("HABIT_ON_DAYS", weekDays);
					if(!ignoreReminder)
					{
						// Only the first reminder row for the habit is used.
						Cursor cur = GlobalInstanceHolder.database.selectReminders(id);
						if(cur!=null && cur.getCount()>0)
						{
							cur.moveToFirst();
							n.put("IS_REMINDER_ON", ""+
									cur.getInt(cur.getColumnIndex("IS_REMINDER_ON")));
							n.put("REMINDER_ID", ""+
									cur.getInt(cur.getColumnIndex("REMINDER_ID")));
						}
						else{
							// "2" marks a habit with no reminder row, and REMINDER_ID is then
							// empty.
							n.put("IS_REMINDER_ON", "2");
							n.put("REMINDER_ID", "");
						}
						if(cur!=null)
							cur.close();
					}
					// Today's date in the shared storage format selects today's followed record.
					Cursor c = GlobalInstanceHolder.database.selectFollowed(id,
							AppConstants.dateFormat.format(Calendar.getInstance().getTime()));
					if(c!=null && c.getCount()>0)
					{
						c.moveToFirst();
						n.put("IS_FOLLOWED_TODAY", "true");
						// Only types 2 and 3 store the day's FOLLOWED_VALUE; other types get 0.
						if(type==2 || type==3)
							n.put("TODAYS_FOLLOWED_VALUE", "" +c.getInt(c.getColumnIndex("FOLLOWED_VALUE")));
						else
							n.put("TODAYS_FOLLOWED_VALUE", "0");
					}
					else{
						n.put("IS_FOLLOWED_TODAY", "false");
						n.put("TODAYS_FOLLOWED_VALUE", "0");
					}
					if(c!=null)
						 c.close();
					// Defaults of one expected period, no successes, no followed count and
					// disabled; fetchHabitStats overwrites them in place.
					Integer [] obj = {1,0,0,0};
					// a true result means the habit is skipped
					if(fetchHabitStats(obj, type, id, createdDate, times, perType, isLoadAll, loadType, fromDate, toDate,
							isPositive,weekDays))
					continue;
					// continue inside a do-while jumps to the moveToNext condition, so a skipped
					// habit still advances the cursor and is never added.
					int totalDays = obj[0];
					int successCount = obj[1];
					int followedTotal = obj[2];
					int isEnabled = obj[3];
					n.put("FOLLOWED_SUCCESS_COUNT", successCount+"");
					n.put("ACTUAL_FOLLOWED_TOTAL_COUNT", followedTotal+"");
					n.put("TOTAL_DAYS", totalDays+"");
					n.put("IS_ENABLE", isEnabled+"");
					// Counts are divided by times per period so the percent compares whole
					// periods. Example: times 2, success 9, total 14 gives percent(4, 7) = 57 for
					// a positive habit and percent(5 / 2 = 2, 7) = 29 for a negative one.
					int divisor = times ==0 ? 1 : times;
					int percent =  isPositive== 1? percent(successCount/divisor, totalDays/divisor) : 
						percent((totalDays-successCount)/divisor, totalDays/divisor);
					n.put("PROGRESSED",  percent+"");
					if(!ignoreStreaks)
					{
						// Streaks load only when loadStreaks is 1; with no record option or start
						// date they are counted from the creation date, otherwise from fromDate.
						if(loadStreaks==1){
						if(AppConstants.recordOption.equals("") || AppConstants.recordFromDate.equals(""))
						loadStreakInfo(n, id, type, times , perType , isPositive,createdDate, ctx);
						else
						loadStreakInfo(n, id, type, times , perType , isPositive,fromDate, ctx);
						}
					}
					habitListMap.add(n);
				}while(cursor.moveToNext());
		 }
		 }catch(Exception e){
				e.printStackTrace();
			}
		return habitListMap;
	 }

	 /**
	  * Wraps a bar chart of the given type in a view. Unlike most helpers here it throws
	  * IllegalArgumentException instead of catching, when either argument is null or the dataset
	  * and renderer series counts differ.
	  */
	 public static GraphicalView createChartView(Context ctx,  XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer chartRenderer,BarChart.Type type){
	    	if(dataset==null||  chartRenderer==null|| dataset.getSeriesCount()!=chartRenderer.getSeriesCount()){
	    		throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
	    	}
	    	BarChart chartRender = new BarChart(dataset,chartRenderer, type);
	    	GraphicalView mChart = new GraphicalView(ctx, chartRender);
	    	return mChart;
	    }
	  /**
	   * Empties the shared static reminder collection in ReminderHolder.
	   */
	  public static void clearReminderEntries(){
	    	ReminderHolder.reminderEntry.clear();
	    }
	 /**
	  * Chooses the activity theme from AppConstants.selectedIndex, loading it from preferences on
	  * first use (-1) and defaulting to 3 when nothing is saved. Indexes 0 to 3 map to four
	  * styles; any other value sets no theme but is still saved. setTheme only affects views
	  * inflated afterwards, so this must run before the activity sets its content. The index is
	  * written back each time, so a default becomes persisted.
	  */
	 public static void applyTheme(Activity at) {
			try {
				SharedPreferences prefs = at.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				
				  if (AppConstants.selectedIndex == -1) {
					  AppConstants.selectedIndex = prefs.getInt(AppConstants.prefTheme, AppConstants.selectedIndex);
					  if(AppConstants.selectedIndex==-1)
						  AppConstants.selectedIndex = 3;
				  }
				  switch (AppConstants.selectedIndex) {
				  case 0 :
					  at.setTheme(com.lordenix.iprohabittrackbeta.R.style.Theme_Blue);
					  break;
				  case 1 :
					  at.setTheme(com.lordenix.iprohabittrackbeta.R.style.Theme_Green);
					  break;
				  case 2 :
					  at.setTheme(com.lordenix.iprohabittrackbeta.R.style.Theme_Gray);
					  break;
				  case 3 :
					  at.setTheme(com.lordenix.iprohabittrackbeta.R.style.Theme_DarkBlue);
					  break;
				  }
				                   
				  editor.putInt(AppConstants.prefTheme, AppConstants.selectedIndex);  
				  editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	 /**
	  * Runs BackupAlarmRunnable on a new thread and returns at once.
	  */
	 public static void startBackupAlarmTask(Context ctx) {
		 new Thread(new BackupAlarmRunnable(ctx)).start();
		}
	 /**
	  * Shows a titleless dialog whose yes button goes through OpenMarketOnClickListener and whose
	  * no button closes it. requestWindowFeature must be called before setContentView. applyTheme
	  * acts on the passed activity, not on the already created dialog.
	  */
	 public static void showProVersionDialog(final Context ctx, final Activity at) {
			try{
			final Dialog cancelAlert = new Dialog(ctx);
			cancelAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);    	 			
	    	applyTheme(at);
			cancelAlert.setContentView(R.layout.dialog_pro_version_alert);
			
			ToastMessage toast = new ToastMessage(ctx);
			Button btnYes = (Button) cancelAlert.findViewById(R.id.btnYes);
			Button btnNo = (Button) cancelAlert.findViewById(R.id.btnNo);
			btnYes.setOnClickListener(new OpenMarketOnClickListener(ctx,toast, cancelAlert));
			btnNo.setOnClickListener(new DismissDialogOnClickListener2(cancelAlert));
			
			cancelAlert.show();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	 /**
	  * Sizes the layout by screen width in pixels: under 320 it fills the parent, up to 600 it
	  * takes 90 percent, above 600 it takes 70 percent. Example: width 480 gives 432 and width 800
	  * gives 560. The parameters are FrameLayout ones, and a null display throws into the catch.
	  */
	 public static void adjustLayoutWidth(final Context ctx, LinearLayout lyl, Display display)
		{
			try{
			if (lyl != null)
			{
				if (display.getWidth() < 320)
				{
				 lyl.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
				}
				else if (display.getWidth() <= 600)
				{
				 lyl.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.9), FrameLayout.LayoutParams.WRAP_CONTENT));
				}
				else if (display.getWidth() > 600) {
				 lyl.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.7), FrameLayout.LayoutParams.WRAP_CONTENT));
				}
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	 /**
	  * Sets the app locale from the given code or, when it is empty, from DEFAULT_LANGUAGE of the
	  * first default-settings row, with "en" when that table has no rows. The codes zh_CN and
	  * zh_TW map to the simplified and traditional Chinese constants because new Locale would
	  * treat the whole text as a language. Both the JVM default and the resources of ctx are
	  * updated, so strings loaded afterwards use the new language.
	  */
	 public static void setLanguage(final Context ctx, String language)
		{
			try {
				String lang="";
				if (language.equals(""))
				{
					String tableName="TBL_DEFAULT_SETTINGS";
					Cursor c = GlobalInstanceHolder.database.selectAll(tableName);
					if(c!=null && c.getCount()>0)
					{
						c.moveToFirst();
						lang =c.getString(c.getColumnIndex("DEFAULT_LANGUAGE"));
					}
					else
						lang="en";
					if(c!=null)
						c.close();
				}
				else
					lang = language;
				Locale locale = new Locale(lang);
			  if(lang.equals("zh_CN"))
				  locale = Locale.SIMPLIFIED_CHINESE;
			  else  if(lang.equals("zh_TW"))
				  locale = Locale.TRADITIONAL_CHINESE;
	    	  Locale.setDefault(locale);
	    		Configuration config = new Configuration();
	    		config.locale = locale;
	    		ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
		}catch(Exception e)
			{e.printStackTrace();
				}
}
	 /**
	  * Recomputes the selected habit's counts for the date range and stores them and the detailed
	  * summary in AppConstants; loadHabitSettings must have filled the habit fields first.
	  * isLoadAll is true, so the followed-today skip in fetchHabitStats cannot trigger.
	  */
	 public static void updateHabitSummary(Context ctx, String fromDate, String toDate)
		{
			try{
			Integer [] obj = {1,0,0,0};
			fetchHabitStats(obj, AppConstants.habitType, AppConstants.habitId, 
					AppConstants.createdDate, AppConstants.noOfTimes, AppConstants.noOfTimesPer,
					true,0, fromDate, toDate , AppConstants.isPositiveHabit,AppConstants.habitOnDays);
			AppConstants.totalCount = obj[0];
			AppConstants.successCount = obj[1];
				AppConstants.followedCount = obj[2];
				// Same per-period percent as in loadHabitList, with noOfTimes 0 treated as 1.
				int percent = AppConstants.isPositiveHabit==1?
						HabitHelper.percent(AppConstants.successCount/(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes),
								AppConstants.totalCount/(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes)):
						HabitHelper.percent((AppConstants.totalCount-AppConstants.successCount)/
								(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes),
								AppConstants.totalCount/(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes));
				AppConstants.habitSummary = buildDetailedSummary(ctx,AppConstants.habitType,
						AppConstants.noOfTimesPer, AppConstants.totalCount, AppConstants.noOfTimes, 
						AppConstants.successCount, AppConstants.followedCount,percent,AppConstants.isPositiveHabit);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	 /**
	  * Recursively sets the typeface on every TextView under the group, descending into nested
	  * groups; subclasses such as Button pass the instanceof test and are included.
	  */
	 public static void applyTypeface(ViewGroup v, Typeface typeface) {
			try{
			if (v == null)
				return;
			final int count = v.getChildCount();

			for (int index = 0; index < count; ++index) {
				// The else pairs with the ViewGroup test, so each child is either recursed into
				// or, when it is not a group, checked for TextView.
				if(v.getChildAt(index) != null)
					if (v.getChildAt(index) instanceof ViewGroup)
						applyTypeface((ViewGroup) v.getChildAt(index), typeface);
				else {
					final View child = v.getChildAt(index);
					if (child instanceof TextView) {
						((TextView) child).setTypeface(typeface);
					}
				}
			}
			}catch(Exception e)
			{e.printStackTrace();}
		}
	 /**
	  * Appends the class's simple name, an opening brace and the identity hash in hex, with no
	  * closing brace. Anonymous classes have an empty simple name, so the full name is cut after
	  * its last dot, e.g. a.b.Outer$1 becomes Outer$1.
	  */
	 public static void appendObjectInfo(Object object, StringBuilder builder)
	    {
	        if (object == null)
	            builder.append("null");
	        else
	        {
	            String name = object.getClass().getSimpleName();
	            if (name == null || name.length() <= 0)
	            {
	                name = object.getClass().getName();
	                int end = name.lastIndexOf('.');
	                if (end > 0)
	                    name = name.substring(end + 1);
	            }
	            builder.append(name);
	            builder.append('{');
	            builder.append(Integer.toHexString(System.identityHashCode(object)));
	        }
	    }
	 /**
	  * Shows a titleless dialog with the message and an OK button handled by
	  * CancelDialogOnClickListener.
	  */
	 public static void showExportSuccessDialog(String message, final Context ctx, final Activity at){
			try{
			final Dialog cancelAlert = new Dialog(ctx);
			cancelAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);    	 		   	
			applyTheme(at);
			cancelAlert.setContentView(R.layout.dialog_export_success);
			LinearLayout lyl = (LinearLayout) cancelAlert.findViewById(R.id.lylExportSuccessMain);
			TextView lblDialogMsg = (TextView) cancelAlert.findViewById(R.id.lblDialogMsg);
			 
	        Button btnOK = (Button) cancelAlert.findViewById(R.id.btnOK);
	        
	        // Everything under the main layout is set bold first and the message is then switched
	        // back to regular, so these two calls must stay in this order.
	        applyTypeface(lyl, GlobalInstanceHolder.boldFont);
			lblDialogMsg.setTypeface(GlobalInstanceHolder.regularFont);
			
			lblDialogMsg.setText(message);
			btnOK.setOnClickListener(new CancelDialogOnClickListener(cancelAlert));
			cancelAlert.show();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	 /**
	  * Copies one habit map, as built by loadHabitList, into the AppConstants fields that the
	  * summary, detail and delete helpers read. Names containing the image extension refer to a
	  * custom file: the resource id is zeroed, and if the file can't be loaded the first
	  * predefined icon replaces it. Other names map to a predefined resource through
	  * findIconIndex, with unknown names falling back to index 0. A missing key or unparsable
	  * number stops the copy part-way, leaving earlier fields updated.
	  */
	 public static void loadHabitSettings(HashMap<String, String> n)
		{
			try{
				AppConstants.isMonthNavigated = false;
				AppConstants.habitId = n.get("HABIT_ID");
				AppConstants.habitName = n.get("HABIT_NAME");
				AppConstants.habitType = Integer.parseInt(n.get("HABIT_TYPE"));
				AppConstants.noOfTimes = Integer.parseInt(n.get("NO_OF_TIMES"));
				AppConstants.noOfTimesPer = Integer.parseInt(n.get("NO_OF_TIMES_PER"));
				AppConstants.isPositiveHabit = Integer.parseInt(n.get("IS_POSITIVE_HABIT"));
				AppConstants.createdDate = n.get("CREATED_DATE");
				AppConstants.iconName = n.get("ICON_NAME");
				AppConstants.habitOnDays = n.get("HABIT_ON_DAYS");
				if(AppConstants.iconName.contains(AppConstants.imageExt))
				{
					AppConstants.iconResId = 0;
					BitmapDrawable icon = loadIconDrawable(AppConstants.iconName);
					if(icon==null)
					{
						AppConstants.iconName=GlobalInstanceHolder.predefinedIconNames[0];
						AppConstants.iconResId=AppConstants.iconResIds[0];
					}
				}
				else{
					int iconIdx = findIconIndex(AppConstants.iconName);
					AppConstants.iconResId = AppConstants.iconResIds[iconIdx];
				}
				// selectedDate starts at the creation date, parsed with the date-time format
				// rather than the date-only one.
				AppConstants.selectedDate = AppConstants.dateTimeFormat.parse(AppConstants.createdDate);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	 /**
	  * Replaces the four streak keys in n with fresh values from a streak query. It opens its own
	  * HabitDbHelper rather than the shared database and closes both the cursor and that helper at
	  * the end. The first row becomes the current streak and later rows the longest; for weekly
	  * periods the stored date is a week start, so 6 days are added to reach the week's last day.
	  */
	 public static void loadStreakInfo(HashMap<String, String> n, String id, 
				int type, int times, int perType,int isPositive, String lastLoad, Context ctx) {
			try {
				// Old values are removed first so a habit whose query yields no rows ends up
				// without streak keys rather than stale ones.
				n.remove("END_DATE_LONGEST_STREAK");
				n.remove("STREAK_LONGEST");
				n.remove("END_DATE_CURRENT_STREAK");
				n.remove("STREAK_CURRENT");
			} catch (Exception e) {
				e.printStackTrace();
			}
			HabitDbHelper db = new HabitDbHelper(ctx);
			db.openDatabase();
			Cursor cursor = db.queryStreak(id, type, times, perType, isPositive,lastLoad, db,n.get("HABIT_ON_DAYS"));
			int i=0;
			if(cursor!=null)
			{
				try {
					if(cursor.getCount()>0)
					{
					cursor.moveToFirst();
					// Index 0 holds the streak count and index 2 the end date.
					String startEndDate[] = new String[3];
					startEndDate[0] = "0";
					startEndDate[1] = "";
					startEndDate[2] = "";
					do{
						Calendar cal = Calendar.getInstance();
						int streak = cursor.getInt(cursor.getColumnIndex("s"));
						startEndDate[0] = streak + "";
						int dateIdx = cursor.getColumnIndex("d");
						String d = "";
						// Periods 0, 1 and 3 keep the stored date as is; any other period keeps
						// the date of the previous row, or empty on the first row.
						switch (perType) {
						case 0:
						case 1:
							try {
								startEndDate[2] = cursor.getString(dateIdx);
							} catch (Exception e1){e1.printStackTrace();
							}
							break;
						case 2:
							try {
								cal.setTime(AppConstants.dateFormat.parse( cursor.getString(dateIdx)));
								cal.add(Calendar.DATE, 6);
								d = AppConstants.dateFormat.format(cal.getTime());
								startEndDate[2] = d;
								} catch (Exception e1){e1.printStackTrace();}
							break;
						case 3:
							try {
								startEndDate[2] = cursor.getString(dateIdx);
								} catch (Exception e1){e1.printStackTrace();}
							break;
						}
						// Every row after the first writes the longest-streak keys, so when more
						// rows exist the last one wins.
						if(i==0){
							n.put("END_DATE_CURRENT_STREAK", startEndDate[2].toString());
							n.put("STREAK_CURRENT", startEndDate[0]+"");
						}
						else{
							n.put("END_DATE_LONGEST_STREAK", startEndDate[2].toString());
							n.put("STREAK_LONGEST", startEndDate[0]+"");
						}
						// a single row fills both the current and the longest streak
						if(cursor.getCount()==1 && i==0)
							cursor.moveToPrevious();
						  i++;
					}while(cursor.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (cursor != null) {
	            cursor.close();
	        }
	        db.close();
		}
	 /**
	  * Sorts the list in place: the text "ASC" selects ProgressDescComparator and any other value
	  * selects ProgressAscComparator. There is no catch, so a null order throws.
	  */
	 public static void sortHabits(List habits, String order){
			if(order.equals("ASC"))
				Collections.sort(habits, new ProgressDescComparator());
			else
			Collections.sort(habits, new ProgressAscComparator());
		}
	 /**
	  * flag 1 makes the frame clickable and enabled; any other value turns both off.
	  */
	 public static void setWidgetClickable(boolean setAlpha,int flag, 
			 RemoteViews rv,FrameLayout fr){
	    	if(flag==1){
	    		fr.setClickable(true);
	    		fr.setEnabled(true);
	    	}
	    	else{
	    		fr.setClickable(false);
	    		fr.setEnabled(false);
	    	}
	    }
	 /**
	  * Copies in 1 KB chunks until read returns -1, then flushes and closes the output and the
	  * input; true means every step finished. If any step throws, false is returned and streams
	  * not yet closed stay open.
	  */
	 public static boolean copyStream(InputStream inputStream, OutputStream outputStream)
	    {   boolean bRet = false;
	    	 try {
	            byte[] buffer = new byte[1024];
	            int length = 0;
	            while ((length = inputStream.read(buffer)) != -1) {
	                outputStream.write(buffer, 0, length);
	            }
	            outputStream.flush();
	            // Closing a CipherOutputStream is what writes its final padded block, so decrypted
	            // output is incomplete until this close runs.
	            outputStream.close();
	            inputStream.close();
	        	bRet = true;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return bRet;
	    }
	 /**
	  * Encrypts or decrypts a whole stream with a DES key built from the default-charset bytes of
	  * keyString. DESKeySpec needs at least 8 bytes, so a shorter key throws and the result is
	  * false. Encryption wraps the input in a CipherInputStream, decryption wraps the output in a
	  * CipherOutputStream, and both hand over to copyStream, which closes them. "DES" alone takes
	  * the provider's default mode and padding, so both directions must run on the same provider.
	  * A cipherMode other than these two copies nothing and returns true.
	  */
	 public static boolean desCipherStream(String keyString, int cipherMode, InputStream inputStream, OutputStream outputStream){
	    	boolean bRet = true;
	    	try
	    	{
	    		DESKeySpec desKeySpec = new DESKeySpec(keyString.getBytes());
	    		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
	    		SecretKey key = keyFactory.generateSecret(desKeySpec);
	    		  Cipher cipher = Cipher.getInstance("DES");
	    		  if(cipherMode==Cipher.ENCRYPT_MODE)
	    		  {
	    		   cipher.init(Cipher.ENCRYPT_MODE, key);
	    		   CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
	    		   bRet = copyStream(cipherInputStream, outputStream);
	    		  }
	    		  else if(cipherMode==Cipher.DECRYPT_MODE)
	    		  {
	    		   cipher.init(Cipher.DECRYPT_MODE, key);
	    		   CipherOutputStream cipherOutputStream = new CipherOutputStream(  outputStream,cipher);
	    		   bRet = copyStream(inputStream, cipherOutputStream);
	    		  }
	    	}catch(Exception e)
	    	{
	    		 e.printStackTrace();
	    		 bRet = false;
	    	}
	    	return bRet;
	    }
	 /**
	  * Fills stats in place as [expected total, success count, followed count, enabled flag] and
	  * returns true only to skip the habit: when isLoadAll is false, loadType is 1 and the query
	  * reports it followed today. fromDate is the creation date and startDate and endDate bound
	  * the range. Type 1 uses the summary query, so followed equals success; types 2 and 3 pick a
	  * daily, weekly or monthly query by timeType. Other types and any exception leave the
	  * caller's defaults and return false.
	  */
	 public static boolean fetchHabitStats(Integer [] stats, int type, String id, String fromDate, int times, 
			 int timeType,boolean isLoadAll,int loadType,String startDate, String endDate,int isPositive,String filterDays)
	 {
		 try{
		 if(type==1)
		 {
			 Cursor c;
		if(isLoadAll)
			c = GlobalInstanceHolder.database.querySummary(id,fromDate, "",startDate,endDate,filterDays);
		else
			c  = GlobalInstanceHolder.database.querySummary(id,fromDate, "",startDate,endDate,filterDays);
		if(c!=null && c.getCount()>0)
		{
			c.moveToFirst();
			// The skip check closes the cursor itself because the early return bypasses the close
			// below.
			if(!isLoadAll && loadType==1 && c.getInt(c.getColumnIndex("IS_FOLLOWED_TODAY"))>0 ) 
			{
				c.close();
				return true;
			}
			stats[0]=c.getInt(c.getColumnIndex("TOTAL_DAYS"));
			stats[1]=c.getInt(c.getColumnIndex("FOLLOWED_SUCCESS_COUNT"));
			stats[2]=stats[1];
			stats[3]=c.getInt(c.getColumnIndex("IS_ENABLE"));
		}
		else
		{
		if(isLoadAll)
			{
				// With no summary row, element 0 of the period total fills the expected count and
				// element 1 the enabled flag, while success and followed become 0.
				int [] i =  GlobalInstanceHolder.database.queryPeriodTotal(fromDate, "", "TOTAL_DAYS",startDate,endDate,filterDays);
				stats[0]= i[0];
				stats[3]=i[1];
			}
		else
		{
			int [] i =  GlobalInstanceHolder.database.queryPeriodTotal(fromDate, "", "TOTAL_DAYS",startDate,endDate,filterDays);
			stats[0]= i[0];
			stats[3]=i[1];
		}
		stats[1]=0;
		stats[2]=0;
		}
		if(c!=null)
		c.close();
		}
		else if(type==2 || type==3)
		{
			Cursor c=null;
			switch(timeType)
			{
			case 1:
				if(isLoadAll)
				 c = GlobalInstanceHolder.database.queryTotals(id,fromDate, "", times,startDate,endDate ,isPositive,filterDays);
				else
					 c = GlobalInstanceHolder.database.queryTotals(id,fromDate, "", times,startDate,endDate ,isPositive,filterDays);
				break;
			case 2:
				if(isLoadAll)
					 c = GlobalInstanceHolder.database.queryWeeklyTotals(id,fromDate, "", times,startDate,endDate ,isPositive,filterDays);
					else
						 c = GlobalInstanceHolder.database.queryWeeklyTotals(id,fromDate, "", times,startDate,endDate ,isPositive,filterDays);
				break;
			case 3:
				if(isLoadAll)
					 c = GlobalInstanceHolder.database.queryMonthlyStats(id,fromDate, "", times,startDate,endDate ,isPositive,filterDays);
					else
						 c = GlobalInstanceHolder.database.queryMonthlyStats(id,fromDate, "", times,startDate,endDate ,isPositive,filterDays);
				break;
			}
			if(c!=null && c.getCount()>0)
			{
				c.moveToFirst();
				if(!isLoadAll && loadType==1 && c.getInt(c.getColumnIndex("IS_FOLLOWED_TODAY"))>0 )
				{
					c.close();
					return true;
				}
				// EXPECTED_COUNT is taken as the total, and FOLLOWED_SUCCESS_COUNT and
				// ACTUAL_FOLLOWED_TOTAL_COUNT are kept apart, unlike type 1.
				stats[0]=c.getInt(c.getColumnIndex("EXPECTED_COUNT"));
				stats[1]=c.getInt(c.getColumnIndex("FOLLOWED_SUCCESS_COUNT"));
				stats[2]=c.getInt(c.getColumnIndex("ACTUAL_FOLLOWED_TOTAL_COUNT"));
				stats[3]=c.getInt(c.getColumnIndex("IS_ENABLE"));
			}
			else
			{
				// With timeType outside 1 to 3 no query runs, i stays null, and reading it throws
				// into the outer catch, which returns false with the total unchanged.
				int [] i = null;
				switch(timeType)
				{
				case 1:
					i = GlobalInstanceHolder.database.queryPeriodTotal(fromDate, "", "TOTAL_DAYS",startDate,endDate,filterDays);
					break;
				case 2:
					i = GlobalInstanceHolder.database.queryPeriodTotal(fromDate, "", "TOTAL_WEEKS",startDate,endDate,filterDays);
					break;
				case 3:
					i = GlobalInstanceHolder.database.queryPeriodTotal(fromDate, "", "TOTAL_MONTHS",startDate,endDate,filterDays);
					break;
				}
			stats[0]= i[0];
			stats[3]= i[1];
			// The period count is scaled by times per period, e.g. 4 weeks at 3 times gives 12;
			// times 0 leaves 4.
			if(!(times==0))
			stats[0]= stats[0]*times;
			stats[1]=0;
			stats[2]=0;
			}
			if(c!=null)
			c.close();
		}
		 }catch(Exception e)
		 {
			 e.printStackTrace();
		 }
		return false;
	 }
	 /**
	  * Rebuilds habitList from filter and sort choices and reports whether there is anything to
	  * show. An empty pref uses sort index spinValue (-1 for none) and category selId (0 for all)
	  * and saves the sort column and order; a non-empty pref matches one of seven record options
	  * and sets the shared record date range. UI changes go through runOnUiThread, so it can run
	  * off the main thread. popupIdx holds [sort index, category, load type, streak flag] and
	  * popupValues [order, backup date]; both are written back, and the result holds the Boolean
	  * flag and the list.
	  */
	 public static Object [] refreshHabitList(String pref, String todayDate, Context ctx, Activity at,
			 List habitList, TextView lblMessage, LinearLayout lylMain, ImageView imgError,
			 String[] popupValues, Integer[] popupIdx, boolean backPressed, boolean isSync,
			 boolean ignoreStreaks
			 ){
		 boolean ret = false;
			Cursor cursor=null;
			int spinValue = popupIdx[0];
			int selId = popupIdx[1];
			int count = popupIdx[2];
			int enabled = popupIdx[3];
			String order = popupValues[0];
			String backupDt = popupValues[1];
			boolean sort = false;
			boolean onToday = false;
			try {
				if(pref.equals(""))
				{
					if(spinValue==-1)
					{
						if (selId == 0) {
							at.runOnUiThread(new HideImageRunnable(imgError));
							cursor = GlobalInstanceHolder.database.selectAll("TBL_HABITS");
						} else	cursor = GlobalInstanceHolder.database.selectWhere("TBL_HABITS", "CATEGORY_ID",
							selId + "");
					}else {
						// With backPressed false the order passed in popupValues is kept;
						// otherwise a different column than the saved one resets it to ASC.
						if(backPressed)
						{
							// the same sort column chosen again toggles the stored order
							order = "ASC";
							SharedPreferences prefs = ctx.getSharedPreferences(AppConstants.prefName,Context.MODE_PRIVATE);
							int idx = prefs.getInt(AppConstants.prefSortBy, -1);
							if(idx == spinValue){
							order = prefs.getString(AppConstants.prefSortOrder, "");
							if (order.equals(""))
								order = "ASC";
							else if (order.equals("ASC"))
								order = "DESC";
							else if (order.equals("DESC"))
								order = "ASC";
							}
						}
						// Index 4 is not ordered by the query; the finished list is sorted by
						// progress through sortHabits instead.
						if(spinValue==4)
						{
							if(selId==0)
							cursor= GlobalInstanceHolder.database.selectAll("TBL_HABITS");
							else
							cursor  = GlobalInstanceHolder.database.selectWhere("TBL_HABITS", "CATEGORY_ID",selId+"");
							sort = true;
						}
						else{
							if (selId == 0) {
									// habitColumns maps the sort index to a column; an index
									// outside that array throws and the refresh returns false.
									cursor  = GlobalInstanceHolder.database.selectOrdered("TBL_HABITS", AppConstants.habitColumns[spinValue], order);
							}else
							{
								cursor  = GlobalInstanceHolder.database.selectWhereOrdered("TBL_HABITS", AppConstants.habitColumns[spinValue], order,"CATEGORY_ID",selId+"");
							}
						}
						SharedPreferences prefs = ctx.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE);
					    SharedPreferences.Editor editor = prefs.edit();
						editor.putInt(AppConstants.prefSortBy, spinValue);
						editor.putString(AppConstants.prefSortOrder, order);
						editor.commit();
					}
				}
				else
				{
					if (selId == 0) 
					cursor = GlobalInstanceHolder.database.selectAll("TBL_HABITS");
					else
					cursor = GlobalInstanceHolder.database.selectWhere("TBL_HABITS", "CATEGORY_ID",selId + "");
					Calendar cal = Calendar.getInstance();
					// Option 0 runs from the caller's todayDate to today, option 1 covers today
					// only.
					if (pref.equals(GlobalInstanceHolder.recordOptions[0])) {
						AppConstants.recordFromDate = new String(todayDate);
						AppConstants.recordToDate = AppConstants.dateFormat.format(cal.getTime());
						onToday = false;
					}
					else if (pref.equals(GlobalInstanceHolder.recordOptions[1])) {
						AppConstants.recordFromDate = AppConstants.dateFormat.format(cal.getTime());
						AppConstants.recordToDate = new String(AppConstants.recordFromDate);
						onToday = false;
					}
					else if (pref.equals(GlobalInstanceHolder.recordOptions[2])) {
						// The week runs Monday to Sunday, with Sunday counted as day 8. Example:
						// on a Wednesday (4) cal moves back 2 days to Monday and c forward 4 days
						// to Sunday; on a Sunday (8) cal moves back 6 and c stays.
						Calendar c = (Calendar) cal.clone();
						int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
						if (dayOfWeek == Calendar.SUNDAY) dayOfWeek = 8;
						cal.add(Calendar.DATE, -(dayOfWeek-2));
						c.add(Calendar.DATE, 7-(dayOfWeek-1));
						AppConstants.recordFromDate = AppConstants.dateFormat.format(cal.getTime());
						AppConstants.recordToDate = AppConstants.dateFormat.format(c.getTime());
						onToday = false;
					}
					else if (pref.equals(GlobalInstanceHolder.recordOptions[3])) {
						// The month range is built as text: yyyy-MM plus -01 and the month's last
						// day, e.g. a 30-day month ends at -30.
						int dayMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
						SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
						AppConstants.recordFromDate = monthFormat.format(cal.getTime())+"-01";
						AppConstants.recordToDate = monthFormat.format(cal.getTime())+"-"+dayMax;
						onToday = false;
					}
					else if (pref.equals(GlobalInstanceHolder.recordOptions[4])) {
						// Option 4 repeats the month range for the previous month.
						cal.add(Calendar.MONTH, -1);
						int dayMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
						SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM");
						AppConstants.recordFromDate = monthFormat.format(cal.getTime())+"-01";
						AppConstants.recordToDate = monthFormat.format(cal.getTime())+"-"+dayMax;
						onToday = false;
					}
					else if (pref.equals(GlobalInstanceHolder.recordOptions[5])) {
						// Option 5 clears the range and sets the load type to 1, so loadHabitList
						// drops habits already followed today; option 6 sets onToday, which loads
						// every habit through isLoadAll.
						AppConstants.recordFromDate = "";
						AppConstants.recordToDate = "";
						count = 1;
						onToday = false;
					}
					else if (pref.equals(GlobalInstanceHolder.recordOptions[6])) {
						AppConstants.recordFromDate = "";
						AppConstants.recordToDate = "";
						onToday = true;
					}
				}
				boolean bRet = true;
				if (cursor != null && cursor.getCount() > 0)
			    {
					at.runOnUiThread(new ShowLayoutHideTextRunnable(lblMessage, lylMain));
					habitList.clear();
					// The backup date is refreshed to today whenever the habit query returns rows.
					backupDt = AppConstants.dateFormat.format(Calendar.getInstance().getTime());
					habitList = loadHabitList(cursor, habitList,onToday,count,
						 AppConstants.recordFromDate, AppConstants.recordToDate, false, false, enabled,ctx);
		
				 // The first load with type 1 and no sort column sets option 5 as the shared
				 // record option.
				 if(count==1 && AppConstants.recordOption.equals("") && spinValue==-1 )
					  AppConstants.recordOption = GlobalInstanceHolder.recordOptions[5];
				 
					// An empty list outside onToday is reported with the all-followed message and
					// a false result; a non-empty list is sorted only for sort index 4.
					if (!onToday && (habitList.size()==0)){
						at.runOnUiThread(new ShowAllFollowedMessageRunnable(lblMessage, ctx, lylMain));
						 bRet = false;
					}
				 else if(sort)
				 {
					 HabitHelper.sortHabits(habitList,order);
				 }
			    }
				else {
					habitList.clear();
						at.runOnUiThread(new ShowTextHideLayoutRunnable(lblMessage, lylMain));
						 bRet = false;
				}
				 ret = bRet;
				if(cursor!=null)
				{
					try{
						cursor.close();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				 // Written back even after an exception, so the caller sees the possibly updated
				 // order and backup date.
				 popupIdx[0] = spinValue;
				 popupIdx[1] = selId;
				 popupIdx[2] = count;
				 popupIdx[3] = enabled;
				 popupValues[0] = order;
				 popupValues[1] = backupDt;
				 return new Object [] {ret, habitList};
	 }
	 /**
	  * Returns up to four followed values that come before the last row, in cursor order from
	  * fromDate to today, oldest first, padding missing slots with "-" at the front. A single-row
	  * result gives no values. Example: rows v1 to v6 give [v2, v3, v4, v5]; rows v1 to v3 give
	  * [-, -, v1, v2].
	  */
	 public static String [] getLastFollowedValues(String habitId, String fromDate) {
		 String[] arrValues = {"-", "-", "-", "-"};
		 Cursor cursor = null;
		 try{
		 cursor = GlobalInstanceHolder.database.queryFollowedValues(habitId,
					 fromDate,
				AppConstants.dateFormat.format(new Date()));
		 if(cursor!=null && cursor.getCount()>0 && (cursor.getCount() !=1)){
			 cursor.moveToLast();
			 cursor.moveToPrevious();
			 int valIdx = cursor.getColumnIndex("FOLLOWED_VALUE");
			 int idx = 3;
			 do{
				 arrValues[idx] = cursor.getString(valIdx);
				 idx--;
			 }while(idx>=0 && cursor.moveToPrevious());
			}
		 }catch(Exception e){
		   e.printStackTrace();
		 }
		 
		 if(cursor!=null)
				cursor.close();
			return arrValues;
		}
	 /**
	  * Rotates the array one place in place and returns it: left moves the first element to the
	  * end, otherwise the last moves to the front, e.g. [a, b, c] becomes [b, c, a] or [c, a, b].
	  * An empty array throws inside the try and comes back unchanged.
	  */
	 public static String [] rotateArray(String [] arr, boolean left)
		{
		try{
			ArrayList<String> list = new ArrayList<String>();
			list.addAll(Arrays.asList(arr));
			if(left)
			 {
				String first = list.get(0);
				list.remove(0);
				list.add(first);
			 }
			else 
			{
				String last = list.get(list.size()-1);
				list.remove(list.size()-1);
				list.add(0,last);
			}
			int i =0;
			for(String s: list)
				arr[i++] = s;
		}catch(Exception e){
		  e.printStackTrace();
		 }
			return arr;
		}
	 /**
	  * Returns the resource id at the index where iconName matches a predefined name, scanning as
	  * many entries as iconResIds has; no match gives 0 rather than the first icon, unlike
	  * findIconIndex.
	  */
	 public static int getIconValue(String iconName) {
			int iconVal = 0;
			try{
			int len = AppConstants.iconResIds.length;
			for(int idx=0;idx<len;idx++)
			{
				if (iconName.equals(GlobalInstanceHolder.predefinedIconNames[idx]))
				  return AppConstants.iconResIds[idx];
			}
		 }catch(Exception e){
				e.printStackTrace();
			}
			return iconVal;
		}
	 /**
	  * Removes dashes and colons from the current date-time text and turns spaces into underscores
	  * before adding the data extension; a pattern shaped like yyyy-MM-dd HH:mm:ss would become
	  * yyyyMMdd_HHmmss. On failure the name is empty.
	  */
	 public static String buildBackupFileName()
		{
			String backupFileName = "";
			try{
				 backupFileName = AppConstants.dateTimeFormat.
						 format(new Date()).replace("-", "").
						 replace(" ", "_").replace(":", "");
				 backupFileName+= AppConstants.dataExt;
			}catch(Exception e)
			{e.printStackTrace();}
			return backupFileName;
		}
	 /**
	  * Recomputes the selected habit's counts into AppConstants as updateHabitSummary does, then
	  * returns the detailed summary instead of storing it. Each case passes the same period as
	  * noOfTimesPer, so any value other than 1, 2 or 3 returns an empty string.
	  */
	 public static String buildTodaySummary(Context ctx,String startDate, String endDate) {
			String tag="";
			try {
				Integer [] obj = {1,0,0,0};
				fetchHabitStats(obj, AppConstants.habitType, AppConstants.habitId, 
						AppConstants.createdDate, AppConstants.noOfTimes, AppConstants.noOfTimesPer,
						true,0, startDate, endDate , AppConstants.isPositiveHabit,AppConstants.habitOnDays);
				AppConstants.totalCount = obj[0];
				AppConstants.successCount = obj[1];
			 	AppConstants.followedCount = obj[2];
	         	int percent = AppConstants.isPositiveHabit==1?
						HabitHelper.percent(AppConstants.successCount/(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes),
								AppConstants.totalCount/(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes)):
						HabitHelper.percent((AppConstants.totalCount-AppConstants.successCount)/
								(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes),
								AppConstants.totalCount/(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes));
				switch(AppConstants.noOfTimesPer)
				{
				case 1:
					tag = HabitHelper.buildDetailedSummary(ctx,AppConstants.habitType,1,
							AppConstants.totalCount, AppConstants.noOfTimes, AppConstants.successCount,
							AppConstants.followedCount,percent,AppConstants.isPositiveHabit);
					break;
				case 2:
					tag = HabitHelper.buildDetailedSummary(ctx,AppConstants.habitType,2,
							AppConstants.totalCount, AppConstants.noOfTimes, AppConstants.successCount,
							AppConstants.followedCount,percent,AppConstants.isPositiveHabit);
					break;
				case 3:
					tag = HabitHelper.buildDetailedSummary(ctx,AppConstants.habitType,3,
							AppConstants.totalCount, AppConstants.noOfTimes, AppConstants.successCount,
							AppConstants.followedCount,percent,AppConstants.isPositiveHabit);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return tag;
		}
	 /**
	  * Sets a one-shot wakeup alarm that broadcasts to ScheduleBackupBroadcastReceiver. Request
	  * code 111 with FLAG_UPDATE_CURRENT reuses the same pending intent, so a new call replaces
	  * the pending alarm instead of adding one. Both alarm methods are synchronized on the class,
	  * so scheduling and cancelling don't interleave.
	  */
	 public synchronized static void scheduleBackupAlarm(Context ctx) {
			try{
				AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
				Intent intent = new Intent(ctx, ScheduleBackupBroadcastReceiver.class);
				Calendar calendar = Calendar.getInstance();
				// Example: called at any time today, the calendar becomes tomorrow at 00:00:00.
				calendar.add(Calendar.DATE, 1);
				calendar.set(Calendar.HOUR_OF_DAY,0);
				calendar.set(Calendar.MINUTE,0);
				calendar.set(Calendar.SECOND,0);
				PendingIntent pi = PendingIntent.getBroadcast(ctx, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	 public synchronized static void cancelBackupAlarm(Context ctx) {
			 try{
					// The same receiver and request code 111 give a matching pending intent, which
					// lets AlarmManager.cancel remove the alarm set by scheduleBackupAlarm.
					PendingIntent sender = PendingIntent.getBroadcast(ctx, 111,
							new Intent(ctx, ScheduleBackupBroadcastReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT);
					AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
					alarmManager.cancel(sender);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
	 /**
	  * Counts habits using this icon, 0 on an empty result or error; the cursor is closed on both
	  * the early return and the fallback path.
	  */
	 public static int countHabitsWithIcon(String iconName){
		 Cursor cursor = null;
		 try{
		cursor = GlobalInstanceHolder.database.selectHabitByIcon(iconName);
		if(cursor!=null && cursor.getCount()>0)
		{
			int count = cursor.getCount();
			cursor.close();
			return count;
		}
		 }catch(Exception e){
		  e.printStackTrace();
		 }
		 if(cursor!=null)
				cursor.close();
		return 0;
	 }
	 /**
	  * Same counting and closing as countHabitsWithIcon, over the predefined habit entries.
	  */
	 public static int countPredefinedWithIcon(String iconName)
		{
			Cursor cursor = null;
			try{
			cursor =GlobalInstanceHolder.database.selectPredefinedByIcon(iconName);
			if(cursor!=null && cursor.getCount()>0)
			{
				int count = cursor.getCount();
				cursor.close();
				return count;
			}
			 }catch(Exception e){
			  e.printStackTrace();
			}
			if(cursor!=null)
				cursor.close();
			return 0;
		}
	 /**
	  * Runs ScheduleDateChangeAlarmRunnable on a new thread and returns at once.
	  */
	 public static void startDateChangeAlarmTask(final Context ctx) {
			new Thread(new ScheduleDateChangeAlarmRunnable(ctx)).start();
		}
	 /**
	  * Returns "index,order", e.g. "2,DESC", or "-1,ASC" when nothing is saved, the same defaults
	  * resetSortPreference writes.
	  */
	 public static String getSortPreference(Context ctx)
		{
			SharedPreferences prefs = ctx.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE);
			int idx = prefs.getInt(AppConstants.prefSortBy, -1);
			return idx+","+prefs.getString(AppConstants.prefSortOrder, "ASC");
		}
	 /**
	  * Deletes the file on a new thread so the caller does not wait for storage.
	  */
	 public static void startFileDeleteTask(String path) {
			new Thread(new DeleteFileRunnable(path)).start();
		}
	 /**
	  * Loads a custom icon from the storage directory; null when the file is missing or an
	  * exception occurs.
	  */
	 public static BitmapDrawable loadIconDrawable(String iconName)
		{
			try{
			if(!(new File(AppConstants.storageDir+iconName)).exists())
				return null;
			Bitmap bitmap = BitmapFactory.decodeFile(AppConstants.storageDir+iconName);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			return drawable;
		}
			  catch(Exception e)
			  {
				  e.printStackTrace();
			  }
			return null;
		}
	 public static void resetSortPreference(Context ctx){
			 SharedPreferences prefs = ctx.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE);
			 SharedPreferences.Editor editor = prefs.edit();
			 editor.putInt(AppConstants.prefSortBy, -1);
			 editor.putString(AppConstants.prefSortOrder, "ASC");
			 editor.commit();
		}
	 /**
	  * Formats the counts already held in AppConstants without querying, always as a type 1, daily
	  * summary.
	  */
	 public static String buildDefaultSummary(Context ctx)
		{
			String tag="";
			try{
			int percent = AppConstants.isPositiveHabit==1?
					percent(AppConstants.successCount/(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes),
							AppConstants.totalCount/(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes)):
					percent((AppConstants.totalCount-AppConstants.successCount)/
							(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes),
							AppConstants.totalCount/(AppConstants.noOfTimes==0?1:AppConstants.noOfTimes));
			 tag = HabitHelper.buildDetailedSummary(ctx,1,1,
					 AppConstants.totalCount, AppConstants.noOfTimes, AppConstants.successCount,
					 AppConstants.followedCount,percent,AppConstants.isPositiveHabit);
			}catch(Exception e){
				e.printStackTrace();
			}
		 return tag;
		}
	 /**
	  * Returns the saved theme index, or the in-memory selectedIndex when none is saved; unlike
	  * applyTheme it does not replace -1 with 3.
	  */
	 public static int getThemeIndex(Context ctx)
		{
			SharedPreferences prefs = ctx.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE);
			return prefs.getInt(AppConstants.prefTheme, AppConstants.selectedIndex);
		}
	 /**
	  * Removes the selected habit with its followed records, reminders and notes, then tells
	  * BackupNotifier about the change. The habit row is deleted before the icon counts run, so
	  * the deleted habit no longer counts as a user of its own icon.
	  */
	 public static void deleteHabit(Context ctx){
	    	GlobalInstanceHolder.database.deleteHabit(AppConstants.habitId);
    		GlobalInstanceHolder.database.deleteFollowed(AppConstants.habitId, "");
    		GlobalInstanceHolder.database.deleteReminders(AppConstants.habitId);
    		GlobalInstanceHolder.database.deleteWhere("TBL_NOTES", "HABIT_ID", AppConstants.habitId);
    		BackupNotifier.dataChanged(ctx);
    		// a custom icon file is removed once nothing refers to it any more
    		if(AppConstants.iconName.contains(AppConstants.imageExt+"") && countHabitsWithIcon(AppConstants.iconName)==0 && countPredefinedWithIcon(AppConstants.iconName)==0)
    		startFileDeleteTask(AppConstants.storageDir+AppConstants.iconName);
	     }
}
