package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordenix.iprohabittrackbeta.DisplayHabitsResponsiveUI;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 
 * HabitListFragment class is responsible for display list of
 * habits.
 *
 */
public class HabitListFragment extends Fragment {
	/**
	 * The application context.
	 */
	static Context appContext;

	/**
	 * The habits titile view.
	 */
	private TextView habitsTitleView;
	/**
	 * The records title view.
	 */
	private TextView recordsTitleView;
	/**
	 * The filters title view.
	 */
	private TextView categoryTitleView;
	/**
	 * The filter sort view.
	 */
	private TextView sortHabitsView;
	/**
	 * The habit record view.
	 */
	private TextView habitRecordsView;
	/**
	 * The category view.
	 */
	private TextView categoryView;
	/**
	 * The sort arrow icon.
	 */
	private ImageView sortOrderArrow;
	/**
	 * The clear filter icon.
	 */
	private ImageView clearFilterIcon;
	/**
	 * The sliding menu icon.
	 */
	private ImageView slidingRightIcon;
	/**
	 * The app icon.
	 */
	private ImageView appIcon;
	/**
	 * The display.
	 */
	private Display display;
	/**
	 * The habit list view.
	 */
	ListView habitListView;
	/**
	 * The alarm toggle button.
	 */
	ToggleButton alarmToggle;
	/**
	 * The left sliding icon.
	 */
	ImageView slidingLeftIcon;
	/**
	 * The filter icon.
	 */
	ImageView filterIcon;
	/**
	 * The active dialog.
	 */
	Dialog activeDialog;
	/**
	 * The layout inflater.
	 */
	LayoutInflater layoutInflater;
	/**
	 * The habit list adapter.
	 */
	HabitListAdapter habitAdapter;

	/**
	 * The no records title view.
	 */
	private TextView noRecordsView;
	/**
	 * The activity title view.
	 */
	private TextView activityTitleView;
	
	/**
	 * The display main layout.
	 */
	private LinearLayout displayMainLayout;
	/**
	 * The main layout.
	 */
	private LinearLayout habitListLayout;
	/**
	 * The habit list.
	 */
	public static List habitList = new ArrayList<HashMap<String, String>>();
	/**
	 * The row state entries, in the form "position-state".
	 */
	List habitNames = new ArrayList<String>();
	/**
	 * The sorting type index.
	 */
	int sortIndex = -1;
	/**
	 * The sorting order.
	 */
	String sortOrder = "ASC";
	/**
	 * The keyword for sort.
	 */
	public static String sortKeyword = "";
	/**
	 * The boolean status for state save.
	 */
	boolean fromSavedState = false;
	/**
	 * Today's date, as the habit list refresh gives it.
	 */
	String todayDate = "";
	/**
	 * The record filter index.
	 */
	int recordFilterIndex = 0;
	/**
	 * The record filter value.
	 */
	int recordFilterValue = 0;

	/**
	 * The was habits screen boolean status.
	 */
	boolean wasHabitsScreen = false;

	/**
	 * The habit id.
	 */
	public int habitId = 0;

	/**
	 * The sorted items.
	 */
	SortedSet sortedIds = new TreeSet<>();

	/**
	 * The selected list position.
	 */
	int selectedPosition = 0;

	/**
	 * The saved count.
	 */
	static int pendingIndex;
	
	/**
	 * Resets static state; currently there is nothing to reset.
	 */
	public static void resetStaticState() {
	}
	
	/**
	 * Instantiates a new habit list fragment.
	 */
	public HabitListFragment() {
		
	}

	/**
	 * Instantiates a new habit list fragment.
	 *
	 * @param newHabitId the new habit id
	 * @param newSortKeyword the new sort keyword
	 * @param newFromSavedState the new from saved state
	 * @param newSortIndex the new sort index
	 */
	public HabitListFragment(int newHabitId, String newSortKeyword, boolean newFromSavedState, int newSortIndex) {
		// sortKeyword is static, so this assignment also changes the keyword seen by every other
		// instance and by the delete and load paths.
		habitId = newHabitId;
		sortKeyword = newSortKeyword;
		fromSavedState = newFromSavedState;
		sortIndex = newSortIndex;
	}

	/**
	 * Show delete dialog.
	 *
	 * @param position the position
	 */
	public final void showDeleteDialog(final int position) {
		// Built on the static appContext, so onCreateView or a listener must have set it first.
		// Any failure while building is printed and no dialog appears.
		try {

			final Dialog dialog = new Dialog(appContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_delete_alert);
			LinearLayout lylDeleteAlertMain = (LinearLayout) dialog
					.findViewById(R.id.lylDeleteAlertMain);
			TextView lblDialogMsg = (TextView) dialog
					.findViewById(R.id.lblDialogMsg);
			Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
			Button btnNo = (Button) dialog.findViewById(R.id.btnNo);

			HabitHelper.applyTypeface(lylDeleteAlertMain,
					GlobalInstanceHolder.boldFont);
			lblDialogMsg.setTypeface(GlobalInstanceHolder.regularFont);
			// The position is kept and used to index the static habitList when Yes is clicked, so
			// it must still match that row then.
			btnYes.setOnClickListener(new DeleteHabitListener(this, position, dialog));

			btnNo.setOnClickListener(new DismissDialogOnClickListener(this, dialog));

			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * load habits.
	 *
	 * @param textToSearch the text to search
	 * @param countValue the count value
	 */
	public final void loadHabits(String textToSearch, String countValue) {

		try {
			// These arrays carry state in and out: refreshHabitList may write into them, and the
			// values are copied back by position. holders is {sortOrder, todayDate}. indexes is
			// {sortIndex, habitId, recordFilterIndex, recordFilterValue}.
			String holders[] = {sortOrder,todayDate};
			Integer indexes[] = {sortIndex,habitId,recordFilterIndex,recordFilterValue};
			Object returnObjects[] = HabitHelper.refreshHabitList(textToSearch, countValue, appContext, getActivity(), habitList, noRecordsView, habitListLayout,filterIcon,holders,indexes,fromSavedState,false,false);
			sortOrder = holders[0];
			todayDate = holders[1];
			sortIndex = indexes[0];
			habitId = indexes[1];
			recordFilterIndex  = indexes[2];
			recordFilterValue = indexes[3];
			// Slot 0 is the update flag and slot 1 the new list. A null flag fails on unboxing and
			// is caught below with nothing changed.
			Boolean isUpdate = (Boolean) returnObjects[0];
			habitList = (List) returnObjects[1];
			if(isUpdate) {
				// A new adapter is built only when the refresh reports an update. Attaching it to
				// the list view is posted to the UI thread through AdapterSetter.
				habitAdapter = new HabitListAdapter(this, appContext,
						R.layout.list_habits,
						habitList);
				getActivity().runOnUiThread(new AdapterSetter(this));
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 *	showIncreaseCountDialog()
	 *	Used to open the increase count dialog.
	 */
	public final void showIncreaseCountDialog(String selectedHabitId,
			String habitName, int habitType, String followedDate, String followedValue,
			String todayDate, TextView lblFollowedValue, TextView lblFollowedFor,
			TextView lblSuccessRate, ProgressBar barDone, int rowIndex,
			int totalCount, int noOfTimes, int positiveFlag,
			LinearLayout streakLayout, TextView lblLongestStreak, TextView lblCurrentStreak,
			ImageView currentStreakIcon, LinearLayout followedLayout,int noOfTimesPer) {
		try {
			// Kept in activeDialog, not a local, because DismissDialogListener and
			// onConfigurationChanged reach the open dialog through this field.
			activeDialog = new Dialog(appContext);
			activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activeDialog.setContentView(R.layout.dialog_increase_count);
			Button buttonPlus = (Button) activeDialog.findViewById(R.id.btnPlus);
			Button buttonMinus = (Button) activeDialog.findViewById(R.id.btnMinus);
			ImageView imgBackIcon = (ImageView) activeDialog.findViewById(R.id.imgBackIcon);
			ImageView imgSave = (ImageView) activeDialog.findViewById(R.id.imgSave);

			LinearLayout lylDialogIncreaseCount = (LinearLayout) activeDialog.findViewById(R.id.lylDialogIncreaseCount);
			TextView lblHabitName = (TextView) activeDialog.findViewById(R.id.lblHabitName);
			TextView lblNoOfTimesLimitMsg = (TextView) activeDialog.findViewById(R.id.lblNoOfTimesLimitMsg);

			EditText txtNoOfTimes = (EditText) activeDialog.findViewById(R.id.txtNoOfTimes);
			HabitHelper.applyTypeface(lylDialogIncreaseCount, GlobalInstanceHolder.boldFont);
			txtNoOfTimes.setTypeface(GlobalInstanceHolder.regularFont);
			// An empty count is shown as zero. A null followedValue throws here instead, and the
			// dialog is not shown.
			if (followedValue.equals(""))
				followedValue = "0";

			txtNoOfTimes.setText(followedValue);
			lblNoOfTimesLimitMsg.setText(HabitHelper.buildFrequencyLabel(
					appContext, noOfTimesPer, noOfTimes,
					positiveFlag, habitType));
			lblHabitName.setText(habitName);
			txtNoOfTimes.requestFocus();
			buttonPlus.setOnClickListener(new IncrementClickListener(this, txtNoOfTimes, habitType));
			// Pressing Done on the keyboard saves just as tapping the save icon does.
			txtNoOfTimes.setOnEditorActionListener(new SubmitOnEnterListener(this, imgSave));
			buttonMinus.setOnClickListener(new DecrementClickListener(this, txtNoOfTimes, habitType));

			imgSave.setOnClickListener(new FollowClickListener(this, rowIndex, txtNoOfTimes, followedLayout, positiveFlag, noOfTimes, followedDate, selectedHabitId, todayDate, totalCount, habitType, lblFollowedValue, lblFollowedFor, lblSuccessRate, barDone, streakLayout, lblLongestStreak, lblCurrentStreak, currentStreakIcon));
			imgBackIcon.setOnClickListener(new DismissDialogListener(this));

			activeDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *	showFilterDialog()
	 *	Used to open the filter dialog.
	 *	
	 */
	public final void showFilterDialog() {
		// Each call rebinds the filter view fields to the new dialog's views, so they always point
		// at the most recently opened filter dialog.
		try {
			final Dialog dialog = new Dialog(appContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_filter);
			LinearLayout lylDailogFilterMain = (LinearLayout) dialog.findViewById(R.id.lylDailogFilterMain);
			sortOrderArrow = (ImageView) dialog.findViewById(R.id.imgSortOrderArrow);
			
			habitsTitleView = (TextView) dialog.findViewById(R.id.lblSortHabitsTitle);
			recordsTitleView = (TextView) dialog.findViewById(R.id.lblHabitRecordsTitle);
			categoryTitleView = (TextView) dialog.findViewById(R.id.lblCategoryTitle);
			
			sortHabitsView = (TextView) dialog.findViewById(R.id.lblSortHabits);
			habitRecordsView = (TextView) dialog.findViewById(R.id.lblHabitRecords);
			categoryView = (TextView) dialog.findViewById(R.id.lblCategory);
			clearFilterIcon = (ImageView) dialog.findViewById(R.id.imgClearFilter);
			
			HabitHelper.applyTypeface(lylDailogFilterMain, GlobalInstanceHolder.boldFont);
			sortHabitsView.setTypeface(GlobalInstanceHolder.boldFont);
			habitRecordsView.setTypeface(GlobalInstanceHolder.boldFont);
			categoryView.setTypeface(GlobalInstanceHolder.boldFont);
			habitsTitleView.setTypeface(GlobalInstanceHolder.regularFont);
			recordsTitleView.setTypeface(GlobalInstanceHolder.regularFont);
			categoryTitleView.setTypeface(GlobalInstanceHolder.regularFont);
			
			String sortValue = appContext.getResources().getString(R.string.none);
			// -1 means no sort: the label reads "none" and the arrow is hidden. Any other value
			// indexes sorting_type_names_array, so it must be in range. "ASC" shows the up arrow
			// and any other order the down arrow.
			if (sortIndex != -1) {
				String sortOptions[] = appContext.getResources().getStringArray(R.array.sorting_type_names_array);
				sortValue = sortOptions[sortIndex];
				if (sortOrder.equals("ASC")) {
					sortOrderArrow.setVisibility(View.VISIBLE);
					sortOrderArrow.setImageResource(R.drawable.icon_arrow_up);
				} else {
					sortOrderArrow.setVisibility(View.VISIBLE);
					sortOrderArrow.setImageResource(R.drawable.icon_arrow_down);
				}
			} else {
				sortOrderArrow.setVisibility(View.GONE);
			}
			sortHabitsView.setText(sortValue);
			// An empty recordOption means no record filter and is shown as "none".
			if(AppConstants.recordOption.equals("")) {
				habitRecordsView.setText(appContext.getResources().getString(R.string.none));
			}
			else {
				habitRecordsView.setText(AppConstants.recordOption);
			}
			categoryView.setText(SortingFragment.recordOption);
			clearFilterIcon.setOnClickListener(new ClearFilterListener(this,dialog));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 *  Handles the results of activities started from this fragment.
	 *  */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 needs data with a "result" extra. A missing extra makes equals throw. On
		// "success" the habits screen restarts with CLEAR_TOP and this activity finishes.
		if (requestCode == 1) {
			Activity activity = getActivity();
			if (resultCode == activity.RESULT_OK) {
				String returnResult = data.getStringExtra("result");

				if (returnResult.equals("success")) {

					Intent i = new Intent(appContext, DisplayHabitsResponsiveUI.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					getActivity().finish();
				}
			}
		} else if(requestCode==2) {

			// Request 2 marks the row at selectedPosition as reminder-on in both lists. Example:
			// selectedPosition 3 gives IS_REMINDER_ON "1" and the entry "3-1". selectedPosition
			// must be a valid index in both lists.
			Activity activity = getActivity();
			if (resultCode == activity.RESULT_OK) {
				HashMap map = (HashMap) habitList.get(selectedPosition);
				map.remove("IS_REMINDER_ON");
				map.put("IS_REMINDER_ON","1");
				habitList.remove(selectedPosition);
				habitList.add(selectedPosition, map);
				habitNames.remove(selectedPosition);
				habitNames.add(selectedPosition,""+selectedPosition+"-"+1);
				habitAdapter.notifyDataSetChanged();
			}

		}
	}

	/*
	 *  Called when the device configuration changes.
	 *  */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The display is refetched on every change. Width is adjusted only while the
		// increase-count dialog is showing.
		display = getActivity().getWindowManager().getDefaultDisplay();
		if (activeDialog != null && activeDialog.isShowing()) {
			HabitHelper.adjustLayoutWidth(appContext, null, display);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// Requested before super.onCreate. A failure is printed and creation goes on.
			setHasOptionsMenu(true);
			super.onCreate(savedInstanceState);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * OnCreateView().
	 * Inflates the habit list screen and starts loading the habits.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The theme is applied before inflating so the inflated views use it.
		HabitHelper.applyTheme(getActivity());
		View rootView = inflater.inflate(R.layout.display_habits, null);
		layoutInflater = inflater;
		// The shared static appContext is set here. Dialogs and several listeners read it, and
		// some reset it before use.
		appContext = getActivity();
		new ToastMessage(appContext);
		// wasHabitsScreen is true only when the previous screen was DisplayHabitsResponsiveUI.
		// activityClass is then overwritten with this class.
		if(AppConstants.activityClass == DisplayHabitsResponsiveUI.class)
			wasHabitsScreen = true;
		AppConstants.activityClass = HabitListFragment.class;
		habitListView = (ListView) rootView.findViewById(R.id.lstHabits);
		noRecordsView = (TextView) rootView.findViewById(R.id.lblNoRecords);
		activityTitleView = (TextView) rootView
				.findViewById(R.id.lblActivityTitle);

		displayMainLayout = (LinearLayout) rootView
				.findViewById(R.id.lylDisplayMain);
		habitListLayout = (LinearLayout) rootView.findViewById(R.id.lylHabitList);
		alarmToggle = (ToggleButton) rootView.findViewById(R.id.tbtnAlramToggle);
		filterIcon = (ImageView) rootView.findViewById(R.id.imgFilter);
		appIcon = (ImageView) rootView.findViewById(R.id.imgAppIcon);
		slidingLeftIcon = (ImageView) rootView.findViewById(R.id.imgSlidingLeft);
		slidingRightIcon = (ImageView) rootView.findViewById(R.id.imgSlidingRight);
		activityTitleView.setTypeface(GlobalInstanceHolder.boldFont);
		activityTitleView.setText(appContext.getResources().getString(
				R.string.app_name));
		try {
			// Hidden only above API 11. Any failure is printed and ignored.
			if (Build.VERSION.SDK_INT > 11) {
				getActivity().getActionBar().hide();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		display = getActivity().getWindowManager().getDefaultDisplay();

		HabitHelper.applyTypeface(displayMainLayout, GlobalInstanceHolder.boldFont);
		HabitHelper.clearReminderEntries();

		// Each row fades in over 30 ms while sliding down one row height over 60 ms. The set lasts
		// 60 ms, so a 0.5 delay starts each row 30 ms after the previous one. Example: the fourth
		// row starts at 90 ms.
		Animation listItemEntryAnimation = null;
		AnimationSet listItemAnimationSet = new AnimationSet(true);
		Animation listItemAnimation = new AlphaAnimation(0.0f, 1.0f);
		listItemAnimation.setDuration(30);
		listItemAnimationSet.addAnimation(listItemAnimation);

		listItemEntryAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		listItemEntryAnimation.setDuration(60);
		listItemAnimationSet.addAnimation(listItemEntryAnimation);
		LayoutAnimationController controller = new LayoutAnimationController(listItemAnimationSet, 0.5f);
		habitListView.setLayoutAnimation(controller);
		try {
			// The preference has the form "index,order", e.g. "2,DESC". A saved state keeps the
			// index from the constructor. A value like "2" alone sets sortIndex to 2, then fails
			// on the order and keeps the old sortOrder.
			String habitSortPreference = HabitHelper.getSortPreference(appContext);
			String sortValues[] = habitSortPreference.split(",");
			if(!fromSavedState)
				sortIndex = Integer.parseInt(sortValues[0]);
			sortOrder = sortValues[1];
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// Loaded before the check below, which compares against element 0.
		GlobalInstanceHolder.recordOptions= appContext.getResources().getStringArray(R.array.record_options_array);

		// The load arguments depend on the record filter: none gives "", the first record option
		// adds sortKeyword, and any other option passes the filter alone.
		if(AppConstants.recordOption.equals(""))
			new LoadHabitsTask(this).execute("");
		else if (AppConstants.recordOption.equals(GlobalInstanceHolder.recordOptions[0]))
			new LoadHabitsTask(this).execute(AppConstants.recordOption, sortKeyword);
		else
			new LoadHabitsTask(this).execute(AppConstants.recordOption);
		slidingLeftIcon.setOnClickListener(new SlidingLeftToggleListener(this));
		slidingRightIcon.setOnClickListener(new SlidingRightToggleListener(this));
		appIcon.setOnClickListener(new ClickLeftIconListener(this));
		alarmToggle.setOnClickListener(new SortOptionsListener(this));
		filterIcon.setOnClickListener(new OpenFilterListener(this));
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


}
