/*
 * Static fields that any class can read and overwrite: the storage folder and file extensions,
 * date and count formats, the details of the current habit, preference key names and the habit
 * icon table. Nothing here resets them, so a value stays until code assigns another.
 */
package unnamed;

import android.os.Environment;

import com.lordenix.iprohabittrackbeta.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppConstants {

	public static Class activityClass = null;

	// App Name
	public static String appName = "SampleHabits";
	
	/**
	 * Built once, when the class loads, from the external storage root, with a trailing slash so
	 * file names can be appended directly.
	 */
	public static String storageDir = Environment.getExternalStorageDirectory()+"/SampleHabitTrack/";
	public static String imageExt = ".sampleimg";
	public static String dataExt = ".sample";
	
	/**
	 * In order, the patterns give the date with 24-hour time, the date alone, the two-digit day of
	 * month, and the day with short month name and year.
	 */
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
	public static final SimpleDateFormat monthYearFormat = new SimpleDateFormat("dd, MMM yyyy");
	/**
	 * Unlike the formats above it is not final and starts null, so it has to be assigned before
	 * use.
	 */
	public static DateFormat dateFormatter = null;

	
	public static String displayedMonthDate = "";
	public static String fileAction = "";
	public static String habitId = "";
	
	public static String habitName = "";
	
	public static int habitType = 0;
	public static int noOfTimes = 0;
	public static int noOfTimesPer = 0;
	public static int isPositiveHabit = 0;
	public static int iconResId =0;
	
	public static String iconName = "";
	public static String createdDate = "";
	
	public static String habitSummary = "";
	
	public static int totalCount = 0;
	public static int successCount = 0;
	public static int followedCount = 0;
	
	public static Date selectedDate = null;
	
	public static String habitOnDays = "";
	
	public static boolean isEditMode = false;
	
	public static boolean isDayFollowed = false;
	
	public static boolean isMonthNavigated = false;
	
	public static String recordOption = "";
	
	public static String recordFromDate = "";
	
	public static String recordToDate = "";
	
	/**
	 * Starts at -1, which matches no list position.
	 */
	public static int selectedIndex = -1;
	
	/**
	 * Sixteen drawable ids; element 0 is icon_app7 and the numbered habit icons follow in order.
	 */
	public static Integer[] iconResIds = {
		R.drawable.icon_app7,
		R.drawable.ic1_brush_teeth,
		R.drawable.ic2_coffee,
		R.drawable.ic3_cycling,
		R.drawable.ic4_diet,
		R.drawable.ic6_email,
		R.drawable.ic7_entertainment,
		R.drawable.ic8_exercise,
		R.drawable.ic9_facebook,
		R.drawable.ic10_meditate,
		R.drawable.ic11_reading,
		R.drawable.ic12_swimming,
		R.drawable.ic13_smoking,
		R.drawable.ic14_wakeup,
		R.drawable.ic15_travel,
		R.drawable.ic16_water,
	};
	
	public static String[] habitColumns = new String[] {
		"HABIT_NAME",
		"IS_POSITIVE_HABIT",
		"HABIT_TYPE",
		"CREATED_DATE",
		"",
		"CATEGORY_ID",
	};
	
	
	/**
	 * Pads to at least two digits: 7 formats as "07", while 123 stays "123".
	 */
	public static final DecimalFormat countFormat = new DecimalFormat("00");
	
	public static String prefName = "PREF_IPRO_HABIT_TRACK";
	public static String prefSortBy = "PREF_SORT_BY";
    public static String prefSortOrder = "PREF_SORT_ORDER";
	public static String prefFirstOpen = "PREF_FIRST_TIME_OPENED_APP";
	public static String prefRateDate = "PREF_LAST_APP_RATE_DATE";
	public static String prefTheme = "PREF_LAST_THEME";
	
	/**
	 * Seven comma-separated indexes, 0 through 6.
	 */
	public static String weekdayIndexes = "0,1,2,3,4,5,6";
	
}
