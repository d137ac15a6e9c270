/*
 * Side menu fragment for the habit list: it shows three menu entries, loads the saved sort setting
 * and opens the sorting and record-filter dialogs. Dialog rows are lists of HashMaps handed to
 * adapters that receive this fragment; DateSetListener reads recordItems and recordPosition back
 * from it. Choosing a record filter or resetting filters replaces the activity's content with a
 * new HabitListFragment built with the current sortType. onCreateView must run before either
 * dialog opens, because it stores the display used to size them.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.DisplayHabitsResponsiveUI;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public final class SortingFragment extends Fragment {
    public static int recordIndex = 0;
    public static String recordOption = "";
    Context context;
    Dialog dialog;
    /**
     * Index into recordItems of the chosen record option; showRecordsDialog resets it to 0.
     */
    int recordPosition;
    private LinearLayout dialogLayout;
    private Display display;
    private ImageView proIndicator;
    private String titles[];
    /**
     * -1 means no sort is chosen; onRecordSelected sets it back to -1.
     */
    int sortType;
    /**
     * Read from the preference, or "ASC" by default.
     */
    String sortOrder;
    LayoutInflater inflater;
    public String sortingNames[];
    private ListView menuList;
    List menuItems;
    Integer iconIds[];
    /**
     * One map per entry of GlobalInstanceHolder.recordOptions, under the key RECORD_OPTIONS.
     */
    List recordItems;
    /**
     * One map per sorting name, holding its position under SORTING_TYPE.
     */
    List sortItems;
	/**
	 * Fragments need a public no-argument constructor so they can be recreated; the lists are
	 * created here so they are never null before the dialogs fill them.
	 */
	public SortingFragment() {
        super();
        menuItems = new ArrayList();
        recordItems = new ArrayList();
        sortItems = new ArrayList();
        recordPosition = 0;
        sortType = -1;
        sortOrder = "ASC";
    }
    public final void showSortingDialog()
    {
        try
        {
            context = getActivity();
            dialog = new Dialog(context);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.dialog_sorting_type);
	        dialogLayout = (LinearLayout)dialog.findViewById(R.id.lylDailogShowDefaultIconMain);
	        ListView listView = (ListView)dialog.findViewById(R.id.lstSortingType);
	        HabitHelper.applyTypeface(dialogLayout, GlobalInstanceHolder.regularFont);
	        HabitHelper.adjustLayoutWidth(context, dialogLayout, display);
	        // The list is cleared first, so reopening the dialog does not duplicate rows.
	        sortItems.clear();
	        sortingNames = context.getResources().getStringArray(R.array.sorting_type_names_array);
	        for(int i=0; i<sortingNames.length; i++)
	        {
	            HashMap hashmap = new HashMap();
	            hashmap.put("SORTING_TYPE", i);
	            sortItems.add(hashmap);
	        }
	        listView.setAdapter(new SortingOptionAdapter(this, context, R.layout.list_sorting_types, sortItems));
            dialog.show();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the preference as "type,order"; for example, "2,DESC" gives sortType 2 and sortOrder
     * "DESC". A value without a comma sets sortType and then fails on values[1], leaving sortOrder
     * as it was; a non-numeric type changes neither field.
     */
    public final void loadSortSettings(Context context)
    {
        try
        {
            String preference = HabitHelper.getSortPreference(context);
            String[] values = preference.split(",");
        	sortType = Integer.parseInt(values[0]);
        	sortOrder = values[1];
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * A record filter replaces any sort: the preference and fields are reset before the list is
     * shown. The map needs a "RECORD_OPTIONS" entry. keyword carries a value such as a picked date.
     */
    public final void onRecordSelected(HashMap hashmap, String keyword)
    {
    	try
    	{
    		// The chosen option string is stored globally before the list fragment is built.
    		AppConstants.recordOption =  ((String)hashmap.get("RECORD_OPTIONS")).toString();
    		HabitHelper.resetSortPreference(context);
    		sortType = -1;
    		sortOrder = "ASC";
    		HabitListFragment fragment =  new HabitListFragment(0, keyword, false, sortType);
            ((DisplayHabitsResponsiveUI)getActivity()).setContentFragment(fragment);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }

    /**
     * Clears the record option and date range but keeps the current sortType, then shows an
     * unfiltered list.
     */
    public final void resetFilters(boolean flag)
    {
        try
        {
        	AppConstants.recordOption = "";
        	AppConstants.recordFromDate = "";
        	AppConstants.recordToDate = "";
    		HabitListFragment fragment =  new HabitListFragment(0, "", true, sortType);
            ((DisplayHabitsResponsiveUI)getActivity()).setContentFragment(fragment);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public final void showRecordsDialog()
    {
        try
        {
            context = getActivity();
            dialog = new Dialog(context);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.dialog_sorting_type);
	        dialogLayout = (LinearLayout)dialog.findViewById(R.id.lylDailogShowDefaultIconMain);
	        ListView listView = (ListView)dialog.findViewById(R.id.lstSortingType);
	        TextView textView = (TextView)dialog.findViewById(R.id.lblDialogTitle);
	        // The sorting dialog layout is reused; only the title changes.
	        textView.setText(context.getResources().getString(R.string.habit_records));
	        HabitHelper.applyTypeface(dialogLayout, GlobalInstanceHolder.regularFont);
	        HabitHelper.adjustLayoutWidth(context, dialogLayout, display);
	        // Rows are rebuilt from recordOptions each time, and the selection starts at the first
	        // option.
	        recordItems.clear();
	        int option = 0;
	        for(int i=0; i<GlobalInstanceHolder.recordOptions.length; i++)
	        {
	            HashMap<String,String> hashmap = new HashMap<String,String>();
	            hashmap.put("RECORD_OPTIONS", ""+GlobalInstanceHolder.recordOptions[i]);
	            recordItems.add(hashmap);
	        }
	        recordPosition = 0;
	        // Only the first settings row is read; with no row, option stays 0 and no filter is
	        // forced.
	        Cursor cursor = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
	        if(cursor != null && cursor.getCount() > 0)
	        {
	        	cursor.moveToFirst();
	        	option = cursor.getInt(cursor.getColumnIndex("DEFAULT_HIDE_HABIT"));
	        }
	        if(cursor != null) {
	        	cursor.close();
	        }
	        // When hiding is on and neither a filter nor a sort is active, the option at index 5
	        // of recordOptions becomes the filter, so that array needs at least six entries.
	        if(option == 1 && AppConstants.recordOption.equals("") && sortType == -1) {
	        	AppConstants.recordOption = GlobalInstanceHolder.recordOptions[5];
	        }
	        listView.setAdapter(new RecordOptionAdapter(this, context, R.layout.list_sorting_types, recordItems));
            dialog.show();
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
    }

    public final void readCalendar()
    {
        try
        {
        	Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_sliding_left, null);
		this.inflater = inflater;
		context = getActivity();
		@SuppressWarnings("unused")
		ListView menuItemList = (ListView)layout.findViewById(R.id.lstCategory);
		menuList = (ListView)layout.findViewById(R.id.lstHabitViews);
		proIndicator = (ImageView)layout.findViewById(R.id.imgProIndicator1);
		WindowManager wm = getActivity().getWindowManager();
		// The display is kept so the dialogs can be sized later.
		display = wm.getDefaultDisplay();
        loadSortSettings(getActivity());
		titles = new String[] { getActivity().getString(R.string.sort_habits),
				getActivity().getString(R.string.habit_records),
				getActivity().getString(R.string.habit_progress) };
		// iconIds follow the same order as titles: sort, records, progress.
		iconIds = new Integer[] { R.drawable.icon_sort,
				R.drawable.icon_menu,
				R.drawable.icon_habit_progress
				};
		menuItems.clear();
		for (int i=0; i < titles.length; i++) {
			HashMap<String, String> hashmap = new HashMap<String, String>();
			// Each menu row map holds its title under HABIT_NAME.
			hashmap.put("HABIT_NAME", titles[i]);
			menuItems.add(hashmap);
		}

		SortingMenuAdapter adapter = new SortingMenuAdapter(this, getActivity(), R.layout.list_sliding_right, menuItems);
		menuList.setAdapter(adapter);
		// The pro indicator opens the pro version dialog.
		proIndicator.setOnClickListener(new ShowSortingClickListener(this));
		return layout;
	}

}
