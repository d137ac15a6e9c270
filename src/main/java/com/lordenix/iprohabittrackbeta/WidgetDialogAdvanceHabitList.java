/*
 * Shows a dialog-styled window titled with today's date and lists today's habits in it. loadHabits
 * reads TBL_HABITS, the DEFAULT_HIDE_HABIT setting and the saved sort preference. It builds
 * habitList through HabitHelper.loadHabitList, then posts one of three outcomes to the UI thread:
 * the list, an all-followed state or a no-records state. The static activityContext set in
 * onCreate is what loadHabits passes to HabitHelper, so onCreate must run before loadHabits.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import unnamed.AppConstants;
import unnamed.CloseClickListener;
import unnamed.HabitHelper;
import unnamed.WidgetHabitListAdapter;
import unnamed.WidgetLoadHabitsTask;
import unnamed.SetAdapterRunnable;
import unnamed.ShowAllFollowedRunnable;
import unnamed.ShowHabitListRunnable;
import unnamed.ShowNoRecordsRunnable;

/**
 * Dialog-styled list of habits for today. Loading is started through WidgetLoadHabitsTask, and all view
 * changes in loadHabits are posted with runOnUiThread.
 */
public class WidgetDialogAdvanceHabitList extends Activity{

	private LinearLayout mainLayout;
	public LinearLayout dialogLayout;
	private TextView titleLabel;
	public ListView habitListView;
	public TextView noRecordsLabel;
	/**
	 * Static, so it points to the most recently created instance. onCreate sets it before the load
	 * task is created.
	 */
	public static Context activityContext;
	public Dialog dialog;
	private ImageView appIcon;
	public String todayDate = "";
	/**
	 * Replaced by the list that HabitHelper.loadHabitList returns.
	 */
	public List<HashMap<String, String>> habitList = new ArrayList<HashMap<String, String>>();
	private WidgetLoadHabitsTask habitLoadTask;
	public int iconIndex = 0;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		HabitHelper.applyTheme(this);
		setContentView(R.layout.dialog_widget_simple_habitlist);
		WidgetDialogAdvanceHabitList.activityContext = this;
		AppConstants.activityClass = WidgetDialogAdvanceHabitList.class;
		
		getWindowManager().getDefaultDisplay();
		mainLayout = (LinearLayout)findViewById(R.id.lylDialogDisplayHabitMain);
		habitListView = (ListView)findViewById(R.id.lstHabits);
		noRecordsLabel = (TextView)findViewById(R.id.lblNoRecords);
		titleLabel = (TextView)findViewById(R.id.lblDialogTitle);
		appIcon = (ImageView)findViewById(R.id.imgAppIcon);
		
		HabitHelper.applyTypeface(mainLayout, GlobalInstanceHolder.boldFont);
		Calendar today = Calendar.getInstance();
		// Two-digit day, full month name, comma and four-digit year.
		titleLabel.setText(DateFormat.format("dd MMMM, yyyy",today).toString());
		// todayDate uses AppConstants.dateFormat, the same day format used elsewhere for
		// followed-date lookups.
		todayDate = AppConstants.dateFormat.format(today.getTime());
		
		habitLoadTask = new WidgetLoadHabitsTask(this);
		// The task is given no arguments.
		habitLoadTask.execute(new String[0]);
		appIcon.setOnClickListener(new CloseClickListener(this));
	}
	
	protected void onDestroy(){
		// Clears the activityClass that onCreate set.
		AppConstants.activityClass = null;
		super.onDestroy();
	}
	
	/**
	 * An empty TBL_HABITS runs ShowNoRecordsRunnable. A list that is empty after loading runs
	 * ShowAllFollowedRunnable, and otherwise the adapter is set.
	 */
	public final void loadHabits(){
		try{
			Cursor cursor = GlobalInstanceHolder.database.selectAll("TBL_HABITS");
			if(cursor != null && cursor.getCount() > 0){
				runOnUiThread(new ShowHabitListRunnable(this));
				habitList.clear();
				// Stays 0 when TBL_DEFAULT_SETTINGS has no rows. Otherwise it takes
				// DEFAULT_HIDE_HABIT from the first row.
				int defaultDisplayAll = 0;
				Cursor defaultCursor = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
				if(defaultCursor != null && defaultCursor.getCount() > 0){
					defaultCursor.moveToFirst();
					defaultDisplayAll = defaultCursor.getInt(defaultCursor.getColumnIndex("DEFAULT_HIDE_HABIT"));
				}
				if(defaultCursor != null)defaultCursor.close();
				habitList.clear();
			
				int sortColumnIndex = -1;
				String sortOrder = "ASC";
				boolean orderByFollowedDate = false;
				// The preference is "column,order". For example "2,DESC" gives habitColumns[2] in
				// descending order. If parsing fails, sortColumnIndex stays -1 and the first
				// unsorted cursor is used.
				try{
					String[] sortPrefs = HabitHelper.getSortPreference(activityContext).split(",");
					sortColumnIndex = Integer.parseInt(sortPrefs[0]);
					sortOrder = sortPrefs[1];
				}catch(Exception ex){
					ex.printStackTrace();
				}
				// With a valid preference, the first cursor is closed and the table is queried
				// again in the chosen way.
				if(sortColumnIndex != -1){
					cursor.close();
					// option 4 is sorted in memory after loading
					if(sortColumnIndex == 4){
						cursor = GlobalInstanceHolder.database.selectAll("TBL_HABITS");
						orderByFollowedDate = true;
					}else{
						// The stored index is used directly as an index into habitColumns.
						cursor = GlobalInstanceHolder.database.selectOrdered("TBL_HABITS",AppConstants.habitColumns[sortColumnIndex],sortOrder);
						orderByFollowedDate = false;
					}
				}
				
				// Returns a new list that replaces habitList.
				habitList = HabitHelper.loadHabitList(cursor,habitList,false,defaultDisplayAll,"","",true,true,0,activityContext);
				
				if(cursor != null)cursor.close();
				
				if(habitList.size() > 0){
					// Only option 4 is sorted here, in memory, using sortOrder. The other options
					// arrive already ordered from the query.
					if(orderByFollowedDate)
						HabitHelper.sortHabits(habitList, sortOrder);
					
					// The adapter is built on this worker path, but only attached to the list on
					// the UI thread.
					WidgetHabitListAdapter adapter = new WidgetHabitListAdapter(this, activityContext, R.layout.list_dialog_widget_advance_habitlist, habitList);
					runOnUiThread(new SetAdapterRunnable(this,adapter));
				}else{
					runOnUiThread(new ShowAllFollowedRunnable(this));
				}	
			}else{
				runOnUiThread(new ShowNoRecordsRunnable(this));
			}
			// Also closes the cursor on the no-records path, where it was not closed earlier.
			if(cursor != null)cursor.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
