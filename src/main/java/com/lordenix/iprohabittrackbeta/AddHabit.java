/*
 * Runs the add/edit habit form. onCreate binds the views, fills the spinners and icon lists, and
 * gives each control a listener object constructed with this activity. In edit mode it then loads
 * the habit row and its reminders from the shared database. The listeners call back into the
 * public methods here, and those methods share the activity's fields as form state: fillForm and
 * the dialogs set iconName, categoryName, habitOnDays, the tone and the frequency values.
 * saveHabit validates the form, then either asks about old records or calls writeHabit, which
 * builds one ContentValues row, inserts or updates it, and returns to the habit list through
 * handleBack. Camera and gallery pictures arrive in onActivityResult and replace the icon.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.AddHabitAllowedCheckedListener;
import unnamed.AddHabitBackClickListener;
import unnamed.AddHabitBackPressClickListener;
import unnamed.AddHabitCancelListener;
import unnamed.AddHabitCategoryClickListener;
import unnamed.AddHabitDateConfirmClickListener;
import unnamed.AddHabitDescriptionEnterKeyListener;
import unnamed.AddHabitEndDateClickListener;
import unnamed.AddHabitFocusDescClickListener;
import unnamed.AddHabitFocusNameClickListener;
import unnamed.AddHabitFrequencySelectedListener;
import unnamed.AddHabitIconClickListener;
import unnamed.AddHabitNameEnterKeyListener;
import unnamed.AddHabitPerCheckedListener;
import unnamed.AddHabitPickerClickListener;
import unnamed.AddHabitPredefinedClickListener;
import unnamed.AddHabitReminderCheckedListener;
import unnamed.AddHabitReminderClickListener;
import unnamed.AddHabitSaveAsPredefinedCheckedListener;
import unnamed.AddHabitSaveClickListener;
import unnamed.AddHabitStartDateClickListener;
import unnamed.AddHabitTypeSelectedListener;
import unnamed.AppConstants;
import unnamed.BackupNotifier;
import unnamed.CategoryDeleteCancelClickListener;
import unnamed.CategoryDeleteConfirmClickListener;
import unnamed.CategoryListAdapter;
import unnamed.CloseDialogClickListener;
import unnamed.DefaultIconAdapter;
import unnamed.DismissPopupClickListener;
import unnamed.HabitDateSetListener;
import unnamed.HabitHelper;
import unnamed.IconSourceAdapter;
import unnamed.PreHabitNameComparator;
import unnamed.PredefinedHabitAdapter;

/**
 * Form to add a habit, or to edit the habit AppConstants.habitId when AppConstants.isEditMode
 * is true. No intent extras are read. Save writes TBL_HABITS and returns to the habit list.
 */
public class AddHabit extends Activity {

	/**
	 * Both fields hold this instance once onCreate runs; they are public, so listener classes in
	 * another package can reach them.
	 */
	public Context context;
	public Activity activity;
	public ToastMessage toast;
	/**
	 * dialog holds whichever list dialog was built last (categories, predefined habits or icons),
	 * and each new one replaces the reference; popup holds the delete-old-records confirmation
	 * built by saveHabit.
	 */
	public Dialog dialog, popup;
	/**
	 * Passed to HabitHelper.adjustLayoutWidth each time a list or icon dialog is sized.
	 */
	private Display display;

	private LinearLayout mainLayout, noOfTimesLayout;
	private TextView titleLabel, categoryLabel;
	private ImageView backIcon, saveIcon, proIndicator, predefinedIcon, reminderIcon;
	private Button cancelButton;
	private Spinner typeSpinner;
	private EditText noOfTimesEdit;
	private RadioButton perOption;

	/**
	 * A static alias of habitNameEdit, set in onCreate; static fields outlive this instance and
	 * point at the most recently created form.
	 */
	public static EditText habitNameInput;
	public EditText habitNameEdit, descriptionEdit;
	public View habitNameView, descriptionView;
	public TextView perLabel, doneReminderLabel, startDateView;
	/**
	 * Static like habitNameInput, so it refers to the end-date label of the most recently created
	 * form.
	 */
	public static TextView endDateView;
	public Spinner frequencySpinner;
	public RadioButton allowedOption;
	/**
	 * Static references to the two toggles, reassigned on each onCreate.
	 */
	public static ToggleButton saveAsPredefinedToggle, doneReminderToggle;
	public View reminderPanel;
	/**
	 * Drawable ids picked from the theme index in onCreate; for an index other than 0..3 both stay
	 * 0, and setBackgroundResource(0) removes the toggle background.
	 */
	public int checkedBackground = 0, uncheckedBackground = 0;

	public String categoryName = "";
	/**
	 * Maps with string values under CATEGORY_ID and CATEGORY_NAME; refreshCategories rebuilds it
	 * in place with the none row first.
	 */
	public List categoryList = new ArrayList();
	public CategoryListAdapter categoryAdapter;
	/**
	 * Maps under PRE_HABIT_ID, PRE_HABIT_NAME, PRE_ICON_NAME and ALLOW_TO_DELETE, cleared and
	 * refilled by reloadPredefinedHabits.
	 */
	public List predefinedHabits = new ArrayList();
	private PredefinedHabitAdapter predefinedAdapter;
	/**
	 * defaultIcons maps ICON_NAME to ICON_RESOURCE_ID, stored as a decimal string; iconSourceItems
	 * maps ICON_FROM to the camera or gallery label.
	 */
	public List defaultIcons = new ArrayList();
	public List iconSourceItems = new ArrayList();
	public String[] iconSources;
	/**
	 * iconName is what writeHabit stores as ICON_NAME: a built-in icon name, or a picture file
	 * name containing imageExt. iconPath keeps an earlier picture file name that writeHabit
	 * deletes once no habit or predefined habit uses it.
	 */
	public String iconName = "", iconPath = "";
	/**
	 * Set by showIcon whenever the icon is shown as a resource rather than as a loaded picture.
	 */
	public int iconResId = 0;
	public ImageView iconView;

	/** 1 = the end date (endDateView), 2 = the start date (startDateView). */
	public int pickerMode = 0;
	/** The stored CREATED_DATE of the habit being edited, "" for a new habit. */
	public String startDate = "";
	/**
	 * Only saveHabit reads these here: in edit mode, either one being true routes the save through
	 * the delete-old-records confirmation.
	 */
	public boolean startDateMoved = false, weekdayMode = false;
	/**
	 * Source of the year, month and day for date-picker dialog 1; preparePickerDate refreshes it
	 * before the picker is shown.
	 */
	private Calendar pickerDate = Calendar.getInstance();
	/**
	 * Derived by updateFrequency: noOfTimesPer is 1..3, and isPositive is 0 when allowedOption is
	 * checked, otherwise 1.
	 */
	private int noOfTimesPer = 1, isPositive = 1;
	/**
	 * fillForm falls back to the same default when the stored value is null or empty.
	 */
	private String habitOnDays = AppConstants.weekdayIndexes;

	// Members of the reminder editor, which belongs to the paid version and is not built here.
	// Only its listeners (ReminderTypeListener, SelectedItemListener, ToneCheckedListener,
	// CheckToggleListener, CalendarAdapter) use them.
	public View layoutOne, layoutTwo, layoutThree;
	public Spinner itemSpinner;
	public String selectedItem = "";
	public CheckBox toneCheck;
	public TextView toneView;
	public String toneName = "";
	public Uri toneUri = null;
	public String[] selectedFlags = { "0", "0", "0", "0", "0", "0", "0" };
	public int itemBackgroundRes = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// An exception anywhere in setup is only printed, and the remaining steps are skipped.
		try {
			super.onCreate(savedInstanceState);
			HabitHelper.applyTheme(this);
			setContentView(R.layout.add_habit);
			context = this;
			activity = this;
			toast = new ToastMessage(context);
			// Publishes the current screen class through the shared AppConstants field.
			AppConstants.activityClass = AddHabit.class;
			// getActionBar exists only from Honeycomb (API 11), so the hide is limited to later
			// versions.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				getActionBar().hide();
			}
			display = getWindowManager().getDefaultDisplay();

			mainLayout = (LinearLayout) findViewById(R.id.lylAddHabitMain);
			noOfTimesLayout = (LinearLayout) findViewById(R.id.lylNoOfTimes);
			reminderPanel = (LinearLayout) findViewById(R.id.lylReminderPanel);
			titleLabel = (TextView) findViewById(R.id.lblActivityTitle);
			TextView nameLabel = (TextView) findViewById(R.id.lblHabitName);
			TextView descriptionLabel = (TextView) findViewById(R.id.lblHabitDescription);
			categoryLabel = (TextView) findViewById(R.id.lblCategory);
			perLabel = (TextView) findViewById(R.id.lblPer);
			startDateView = (TextView) findViewById(R.id.lblStartDate);
			endDateView = (TextView) findViewById(R.id.lblEndDate);
			doneReminderLabel = (TextView) findViewById(R.id.lblShowDoneReminder);
			backIcon = (ImageView) findViewById(R.id.imgBackIcon);
			saveIcon = (ImageView) findViewById(R.id.imgSave);
			proIndicator = (ImageView) findViewById(R.id.imgProIndicator);
			predefinedIcon = (ImageView) findViewById(R.id.imgPredefinedHabit);
			iconView = (ImageView) findViewById(R.id.imgHabitIcon);
			reminderIcon = (ImageView) findViewById(R.id.imgReminder);
			cancelButton = (Button) findViewById(R.id.btnCancel);
			habitNameEdit = (EditText) findViewById(R.id.txtHabitName);
			descriptionEdit = (EditText) findViewById(R.id.txtHabitDescription);
			noOfTimesEdit = (EditText) findViewById(R.id.txtNoOfTimes);
			typeSpinner = (Spinner) findViewById(R.id.spnrHabitType);
			frequencySpinner = (Spinner) findViewById(R.id.spnrFrequency);
			perOption = (RadioButton) findViewById(R.id.rbPer);
			allowedOption = (RadioButton) findViewById(R.id.rbAllowedPer);
			doneReminderToggle = (ToggleButton) findViewById(R.id.tbtnShowDoneReminder);
			saveAsPredefinedToggle = (ToggleButton) findViewById(R.id.tbtnSaveAsPredefined);
			// These aliases point at the same EditText objects as the fields above, so static or
			// listener access reaches the live inputs.
			habitNameInput = habitNameEdit;
			habitNameView = habitNameEdit;
			descriptionView = descriptionEdit;

			HabitHelper.applyTypeface(mainLayout, GlobalInstanceHolder.regularFont);
			titleLabel.setTypeface(GlobalInstanceHolder.boldFont);
			titleLabel.setText(context.getResources().getString(
					AppConstants.isEditMode ? R.string.edit_habit : R.string.add_habit));

			// Theme indexes 0..3 each select a matching yes/no drawable pair for the toggles.
			switch (HabitHelper.getThemeIndex(this)) {
			case 0:
				checkedBackground = R.drawable.icon_yes_bl;
				uncheckedBackground = R.drawable.icon_no_bl;
				break;
			case 1:
				checkedBackground = R.drawable.icon_yes_gn;
				uncheckedBackground = R.drawable.icon_no_gn;
				break;
			case 2:
				checkedBackground = R.drawable.icon_yes_gr;
				uncheckedBackground = R.drawable.icon_no_gr;
				break;
			case 3:
				checkedBackground = R.drawable.icon_yes_db;
				uncheckedBackground = R.drawable.icon_no_db;
				break;
			default:
				break;
			}
			// Both toggles start off; the checked listeners below keep background and label in
			// step with every later change.
			saveAsPredefinedToggle.setBackgroundResource(uncheckedBackground);
			doneReminderToggle.setBackgroundResource(uncheckedBackground);
			doneReminderLabel.setText(context.getResources().getString(R.string.show_reminder_for_done_habits_off));

			// Type positions map to HABIT_TYPE as position + 1, so position 0 (stored type 1) is
			// the yes/no kind that refreshCountRow hides the count for.
			ArrayAdapter typeAdapter = ArrayAdapter.createFromResource(context, R.array.type_array,
					android.R.layout.simple_spinner_item);
			typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			typeSpinner.setAdapter(typeAdapter);
			ArrayAdapter frequencyAdapter = ArrayAdapter.createFromResource(context, R.array.frequency_array,
					android.R.layout.simple_spinner_item);
			frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			frequencySpinner.setAdapter(frequencyAdapter);

			// Camera comes first and gallery second, and iconSourceItems keeps that order for
			// IconSourceAdapter.
			iconSources = new String[] { context.getResources().getString(R.string.icon_from_camera),
					context.getResources().getString(R.string.icon_from_gallery) };
			for (int i = 0; i < iconSources.length; i++) {
				HashMap source = new HashMap();
				source.put("ICON_FROM", iconSources[i]);
				iconSourceItems.add(source);
			}
			// The loop runs to iconResIds.length but also indexes predefinedIconNames, so that
			// array must have at least as many entries; each id is stored as a string through "" +
			// id.
			for (int i = 0; i < AppConstants.iconResIds.length; i++) {
				HashMap icon = new HashMap();
				icon.put("ICON_NAME", GlobalInstanceHolder.predefinedIconNames[i]);
				icon.put("ICON_RESOURCE_ID", "" + AppConstants.iconResIds[i]);
				defaultIcons.add(icon);
			}

			// Listeners are attached before the edit-mode load, so they stay active even if
			// parsing a stored date throws below.
			backIcon.setOnClickListener(new AddHabitBackPressClickListener(this));
			cancelButton.setOnClickListener(new AddHabitBackClickListener(this));
			saveIcon.setOnClickListener(new AddHabitSaveClickListener(this));
			proIndicator.setOnClickListener(new AddHabitPickerClickListener(this));
			nameLabel.setOnClickListener(new AddHabitFocusNameClickListener(this));
			descriptionLabel.setOnClickListener(new AddHabitFocusDescClickListener(this));
			habitNameEdit.setOnKeyListener(new AddHabitNameEnterKeyListener(this));
			descriptionEdit.setOnKeyListener(new AddHabitDescriptionEnterKeyListener(this));
			predefinedIcon.setOnClickListener(new AddHabitPredefinedClickListener(this));
			categoryLabel.setOnClickListener(new AddHabitCategoryClickListener(this));
			iconView.setOnClickListener(new AddHabitIconClickListener(this));
			typeSpinner.setOnItemSelectedListener(new AddHabitTypeSelectedListener(this));
			frequencySpinner.setOnItemSelectedListener(new AddHabitFrequencySelectedListener(this));
			perOption.setOnCheckedChangeListener(new AddHabitPerCheckedListener(this));
			allowedOption.setOnCheckedChangeListener(new AddHabitAllowedCheckedListener(this));
			startDateView.setOnClickListener(new AddHabitStartDateClickListener(this));
			endDateView.setOnClickListener(new AddHabitEndDateClickListener(this));
			reminderIcon.setOnClickListener(new AddHabitReminderClickListener(this));
			doneReminderToggle.setOnCheckedChangeListener(new AddHabitReminderCheckedListener(this));
			saveAsPredefinedToggle.setOnCheckedChangeListener(new AddHabitSaveAsPredefinedCheckedListener(this));

			// fillForm runs first, and then the created and duration dates are parsed from
			// dateTimeFormat and shown in dateFormatter. A ParseException jumps to the outer
			// catch, skipping the reminder check and the final syncs.
			if (AppConstants.isEditMode) {
				Cursor cursor = GlobalInstanceHolder.database.selectWhere("TBL_HABITS", "HABIT_ID", AppConstants.habitId);
				if (cursor != null && cursor.moveToFirst()) {
					fillForm(cursor, "");
					// The exact stored string is kept so that writeHabit can write it back
					// unchanged when the shown start date was not edited.
					startDate = cursor.getString(cursor.getColumnIndex("CREATED_DATE"));
					startDateView.setText(AppConstants.dateFormatter.format(AppConstants.dateTimeFormat.parse(startDate)));
					String endDate = cursor.getString(cursor.getColumnIndex("DURATION_DATE"));
					if (endDate != null && !endDate.equals(""))
						endDateView.setText(AppConstants.dateFormatter.format(AppConstants.dateTimeFormat.parse(endDate)));
				}
				if (cursor != null)
					cursor.close();
				// The reminder panel only becomes visible when the habit has at least one reminder
				// row.
				Cursor reminders = GlobalInstanceHolder.database.selectReminders(AppConstants.habitId);
				if (reminders != null && reminders.getCount() > 0)
					reminderPanel.setVisibility(View.VISIBLE);
				if (reminders != null)
					reminders.close();
			} else {
				// New-habit defaults: today as the start date, a count of 1, the done-reminder on,
				// the first built-in icon and the none category.
				startDateView.setText(AppConstants.dateFormatter.format(new Date()));
				noOfTimesEdit.setText("1");
				// The checked listener was registered above, so it receives this change.
				doneReminderToggle.setChecked(true);
				iconName = GlobalInstanceHolder.predefinedIconNames[0];
				showIcon(iconName);
				applyCategory(context.getResources().getString(R.string.none));
			}
			// The current control state is read directly so noOfTimesPer, isPositive and the count
			// row match the form before any selection callback runs.
			updateFrequency(frequencySpinner.getSelectedItemPosition(), allowedOption.isChecked());
			refreshCountRow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the form from a TBL_HABITS row (prefix "") or a TBL_PRE_DEFINED_HABITS row ("PRE_").
	 */
	private void fillForm(Cursor cursor, String prefix) {
		habitNameEdit.setText(cursor.getString(cursor.getColumnIndex(prefix + "HABIT_NAME")));
		descriptionEdit.setText(cursor.getString(cursor.getColumnIndex(prefix + "HABIT_DESCRIPTION")));
		// HABIT_TYPE and NO_OF_TIMES_PER are stored 1-based while spinner positions are 0-based:
		// stored 3 selects position 2, and 0 (how yes/no habits store their frequency) selects
		// position 0.
		int type = cursor.getInt(cursor.getColumnIndex(prefix + "HABIT_TYPE"));
		typeSpinner.setSelection(type > 0 ? type - 1 : 0);
		int times = cursor.getInt(cursor.getColumnIndex(prefix + "NO_OF_TIMES"));
		// A stored count of 0, as a yes/no habit has, is shown as "1".
		noOfTimesEdit.setText(times > 0 ? "" + times : "1");
		int per = cursor.getInt(cursor.getColumnIndex(prefix + "NO_OF_TIMES_PER"));
		frequencySpinner.setSelection(per > 0 ? per - 1 : 0);
		// Same encoding as updateFrequency: IS_POSITIVE_HABIT 0 means allowedOption, anything else
		// means perOption.
		if (cursor.getInt(cursor.getColumnIndex(prefix + "IS_POSITIVE_HABIT")) == 0)
			allowedOption.setChecked(true);
		else
			perOption.setChecked(true);
		String days = cursor.getString(cursor.getColumnIndex(prefix + "HABIT_ON_DAYS"));
		// habitOnDays is not shown on the form; it is only carried through to writeHabit.
		habitOnDays = days == null || days.equals("") ? AppConstants.weekdayIndexes : days;
		doneReminderToggle.setChecked(cursor.getInt(cursor.getColumnIndex(prefix + "SHOW_DONE_HABIT_REMINDER")) == 1);
		String tone = cursor.getString(cursor.getColumnIndex(prefix + "TONE_NAME"));
		String tonePath = cursor.getString(cursor.getColumnIndex(prefix + "TONE_PATH"));
		toneName = tone == null ? "" : tone;
		// A null or empty tone path gives a null toneUri, which writeHabit stores back as "".
		toneUri = tonePath == null || tonePath.equals("") ? null : Uri.parse(tonePath);
		// showIcon then decides between a picture file and a built-in icon by whether the name
		// contains imageExt.
		iconName = cursor.getString(cursor.getColumnIndex(prefix + "ICON_NAME"));
		showIcon(iconName);
		String name = context.getResources().getString(R.string.none);
		// The category is looked up by its numeric id; when no row matches, the label stays on the
		// none string.
		Cursor category = GlobalInstanceHolder.database.selectWhere("TBL_CATEGORY", "CATEGORY_ID",
				"" + cursor.getInt(cursor.getColumnIndex(prefix + "CATEGORY_ID")));
		if (category != null && category.moveToFirst())
			name = category.getString(category.getColumnIndex("CATEGORY_NAME"));
		if (category != null)
			category.close();
		applyCategory(name);
		// Recomputes the derived frequency state and count-row visibility from the controls just
		// set.
		updateFrequency(frequencySpinner.getSelectedItemPosition(), allowedOption.isChecked());
		refreshCountRow();
	}

	/**
	 * Shows a stored icon: a file name with AppConstants.imageExt as a background bitmap, any other
	 * name as the built-in icon of that name (the first one when nothing matches), as UpdateHabit.
	 */
	private void showIcon(String name) {
		// Any name containing imageExt counts as a picture file.
		if (name.contains(AppConstants.imageExt)) {
			BitmapDrawable drawable = HabitHelper.loadIconDrawable(name);
			if (drawable != null) {
				iconView.setBackgroundDrawable(drawable);
				iconView.setImageResource(0);
				return;
			}
			// The picture could not be loaded, so the first built-in icon is shown; iconName
			// itself is left unchanged.
			iconResId = AppConstants.iconResIds[0];
		} else {
			iconResId = HabitHelper.getIconValue(name);
			if (iconResId == 0)
				iconResId = AppConstants.iconResIds[0];
		}
		// The background is cleared so that a previously shown picture does not remain behind the
		// resource image.
		iconView.setBackgroundDrawable(null);
		iconView.setImageResource(iconResId);
	}

	/** Position 0..2 of the frequency spinner is NO_OF_TIMES_PER 1..3 (day, week, month). */
	public final void updateFrequency(int position, boolean allowed) {
		// For example, position 1 with allowed true gives noOfTimesPer 2 and isPositive 0.
		noOfTimesPer = position + 1;
		isPositive = allowed ? 0 : 1;
	}

	/** A yes/no habit (type position 0) has no count, so its count row is hidden. */
	public final void refreshCountRow() {
		noOfTimesLayout.setVisibility(typeSpinner.getSelectedItemPosition() == 0 ? View.GONE : View.VISIBLE);
	}

	/** Applies the chosen category name to the form. */
	public final void applyCategory(String value) {
		// writeHabit resolves the category id by this name, so the text shown is also the lookup
		// key.
		categoryName = value;
		categoryLabel.setText(value);
	}

	/**
	 * Builds a list dialog on dialog_sorting_type with the given title and adapter.
	 */
	private void showListDialog(int title, ArrayAdapter adapter) {
		// Replaces the shared dialog field; callers add their own listeners and call show.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_sorting_type);
		LinearLayout dialogMainLayout = (LinearLayout) dialog.findViewById(R.id.lylDailogShowDefaultIconMain);
		TextView dialogTitle = (TextView) dialog.findViewById(R.id.lblDialogTitle);
		ListView list = (ListView) dialog.findViewById(R.id.lstSortingType);
		// Sizes the dialog from the current display before the content is filled.
		HabitHelper.adjustLayoutWidth(context, dialogMainLayout, display);
		dialogTitle.setTypeface(GlobalInstanceHolder.boldFont);
		dialogTitle.setText(context.getResources().getString(title));
		list.setAdapter(adapter);
	}

	/** Opens the predefined-habit list. */
	public final void showPredefinedHabits() {
		try {
			// The list is filled before a new adapter wraps it, and each opening creates a fresh
			// adapter over the same list object.
			reloadPredefinedHabits();
			predefinedAdapter = new PredefinedHabitAdapter(this, context, R.layout.list_predefined_habit, predefinedHabits);
			showListDialog(R.string.predefined_habits, predefinedAdapter);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads TBL_PRE_DEFINED_HABITS by name. A row the user saved (it has a PRE_CREATED_DATE) may be
	 * deleted.
	 */
	public final void reloadPredefinedHabits() {
		// The list is cleared in place because the adapter holds this same list instance.
		predefinedHabits.clear();
		Cursor cursor = GlobalInstanceHolder.database.selectAll("TBL_PRE_DEFINED_HABITS");
		if (cursor != null && cursor.moveToFirst()) {
			do {
				HashMap item = new HashMap();
				item.put("PRE_HABIT_ID", cursor.getString(cursor.getColumnIndex("PRE_HABIT_ID")));
				item.put("PRE_HABIT_NAME", cursor.getString(cursor.getColumnIndex("PRE_HABIT_NAME")));
				String icon = cursor.getString(cursor.getColumnIndex("PRE_ICON_NAME"));
				item.put("PRE_ICON_NAME", icon == null ? "" : icon);
				String created = cursor.getString(cursor.getColumnIndex("PRE_CREATED_DATE"));
				// "1" only for rows with a non-empty PRE_CREATED_DATE, which writeHabit sets on
				// every predefined row it inserts.
				item.put("ALLOW_TO_DELETE", created == null || created.equals("") ? "0" : "1");
				predefinedHabits.add(item);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		// Sorting happens after loading, so the dialog shows rows in PreHabitNameComparator order.
		Collections.sort(predefinedHabits, new PreHabitNameComparator());
		// On the first opening the adapter does not exist yet, and no notification is sent.
		if (predefinedAdapter != null)
			predefinedAdapter.notifyDataSetChanged();
	}

	/** Fills the form from the predefined habit with this PRE_HABIT_ID. */
	public final void selectPredefinedHabit(String id) {
		try {
			Cursor cursor = GlobalInstanceHolder.database.selectPredefinedById(id);
			if (cursor != null && cursor.moveToFirst()) {
				// When AppConstants.iconName names a picture file, it becomes the delete candidate
				// that writeHabit checks once the predefined icon replaces it.
				if (AppConstants.iconName.contains(AppConstants.imageExt))
					iconPath = AppConstants.iconName;
				fillForm(cursor, "PRE_");
			}
			if (cursor != null)
				cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Opens the category list; a cancel (or a row tap) applies categoryName. */
	public final void showCategories() {
		try {
			// Reloads the list first, so a category added or deleted elsewhere appears in the new
			// adapter.
			refreshCategories();
			categoryAdapter = new CategoryListAdapter(this, context, R.layout.list_habit_category, categoryList);
			showListDialog(R.string.choose_category, categoryAdapter);
			dialog.setOnCancelListener(new AddHabitCancelListener(this));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Row 0 of the category list is the add row and stands for "none" (CATEGORY_ID 0). */
	public final void refreshCategories() {
		categoryList.clear();
		HashMap none = new HashMap();
		none.put("CATEGORY_ID", "0");
		none.put("CATEGORY_NAME", context.getResources().getString(R.string.none));
		categoryList.add(none);
		// Database categories follow the none row in ascending name order.
		Cursor cursor = GlobalInstanceHolder.database.selectOrdered("TBL_CATEGORY", "CATEGORY_NAME", "ASC");
		if (cursor != null && cursor.moveToFirst()) {
			do {
				HashMap item = new HashMap();
				item.put("CATEGORY_ID", "" + cursor.getInt(cursor.getColumnIndex("CATEGORY_ID")));
				item.put("CATEGORY_NAME", cursor.getString(cursor.getColumnIndex("CATEGORY_NAME")));
				categoryList.add(item);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		if (categoryAdapter != null)
			categoryAdapter.notifyDataSetChanged();
	}

	/** Asks before the category of this row is deleted. */
	public final void confirmCategoryDelete(HashMap item, int position) {
		Dialog confirm = confirmDialog(R.string.delete_category_title, R.string.delete_category_msg);
		// The yes listener receives the row map, its list position and this dialog; the no
		// listener receives only the dialog.
		confirm.findViewById(R.id.btnYes).setOnClickListener(new CategoryDeleteConfirmClickListener(this, item, position, confirm));
		confirm.findViewById(R.id.btnNo).setOnClickListener(new CategoryDeleteCancelClickListener(this, confirm));
		confirm.show();
	}

	/** A yes/no dialog (dialog_delete_alert) with the given title and message; the caller sets its buttons. */
	private Dialog confirmDialog(int title, int message) {
		Dialog confirm = new Dialog(context);
		confirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirm.setContentView(R.layout.dialog_delete_alert);
		TextView messageLabel = (TextView) confirm.findViewById(R.id.lblDialogMsg);
		((TextView) confirm.findViewById(R.id.lblDialogTitle)).setText(context.getResources().getString(title));
		// The bold font is applied to the whole layout first, and then the message alone is
		// switched to the regular font.
		HabitHelper.applyTypeface((LinearLayout) confirm.findViewById(R.id.lylDeleteAlertMain), GlobalInstanceHolder.boldFont);
		messageLabel.setTypeface(GlobalInstanceHolder.regularFont);
		messageLabel.setText(context.getResources().getString(message));
		return confirm;
	}

	/** Opens the icon dialog: camera or gallery, or one of the built-in icons. */
	public final void showIconDialog() {
		try {
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_choose_icon);
			LinearLayout dialogMainLayout = (LinearLayout) dialog.findViewById(R.id.lylDialogChooseIconMain);
			TextView dialogTitle = (TextView) dialog.findViewById(R.id.lblDialogTitle);
			ListView sourceList = (ListView) dialog.findViewById(R.id.lstIconSources);
			ListView iconList = (ListView) dialog.findViewById(R.id.lstDefaultIcons);
			HabitHelper.adjustLayoutWidth(context, dialogMainLayout, display);
			dialogTitle.setTypeface(GlobalInstanceHolder.boldFont);
			dialogTitle.setText(context.getResources().getString(R.string.choose_icon));
			// The close listener is handed this dialog instance, not the shared field, which a
			// later dialog could replace.
			dialog.findViewById(R.id.imgCloseDialog).setOnClickListener(new CloseDialogClickListener(this, dialog));
			sourceList.setAdapter(new IconSourceAdapter(this, context, R.layout.list_sorting_types, iconSourceItems));
			iconList.setAdapter(new DefaultIconAdapter(this, context, R.layout.list_default_icons, defaultIcons));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The camera writes its picture to getOutputUri; the result comes back with request code 1. */
	public final void takePhoto() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, getOutputUri(this));
			// Request code 1 is the same one onActivityResult uses for gallery pictures, where
			// both are handled as one icon path.
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The temporary picture file the camera or the gallery crop writes to. */
	public static Uri getOutputUri(AddHabit habit) {
		// The fixed file name is reused for every picture; onActivityResult decodes it and then
		// deletes it.
		return Uri.fromFile(new File(AppConstants.storageDir, "temp_icon.png"));
	}

	/** Reads the date of the picker's target field (mode 1 endDateView, mode 2 startDateView), else today. */
	public final void preparePickerDate() {
		// Reset to now first, so an empty field or a failed parse leaves today's date in the
		// picker.
		pickerDate = Calendar.getInstance();
		try {
			// Any mode other than 1 reads the start-date label.
			String text = (pickerMode == 1 ? endDateView : startDateView).getText().toString();
			if (!text.equals(""))
				pickerDate.setTime(AppConstants.dateFormatter.parse(text));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 1 is the date picker; the chosen date goes to HabitDateSetListener.
		if (id == 1)
			return new DatePickerDialog(this, new HabitDateSetListener(this), pickerDate.get(Calendar.YEAR),
					pickerDate.get(Calendar.MONTH), pickerDate.get(Calendar.DAY_OF_MONTH));
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog pickerDialog) {
		// A managed dialog is created once, so each showing gets the target field's date here.
		if (id == 1)
			((DatePickerDialog) pickerDialog).updateDate(pickerDate.get(Calendar.YEAR),
					pickerDate.get(Calendar.MONTH), pickerDate.get(Calendar.DAY_OF_MONTH));
		super.onPrepareDialog(id, pickerDialog);
	}

	/**
	 * A blank name is refused. When an edit moves the start date later, the records before it are
	 * deleted only after the user agrees (AddHabitDateConfirmClickListener, which then saves).
	 */
	public final void saveHabit() {
		try {
			// The name is trimmed, so a name made only of spaces is refused as blank.
			if (habitNameEdit.getText().toString().trim().equals("")) {
				toast.showToast(context.getResources().getString(R.string.toast_enter_habit_name), Toast.LENGTH_SHORT);
				return;
			}
			// New habits skip the confirmation, because they have no earlier records.
			if (AppConstants.isEditMode && (startDateMoved || weekdayMode)) {
				popup = confirmDialog(R.string.delete_old_records_title, R.string.delete_old_records_msg);
				// The confirm listener receives the shown start date text and the popup, and it
				// calls the save after agreement.
				popup.findViewById(R.id.btnYes).setOnClickListener(new AddHabitDateConfirmClickListener(this, startDateView.getText().toString(), "", popup));
				popup.findViewById(R.id.btnNo).setOnClickListener(new DismissPopupClickListener(this));
				popup.show();
				return;
			}
			writeHabit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the form to TBL_HABITS (a new row with a UUID, or the edited one), optionally a copy to
	 * TBL_PRE_DEFINED_HABITS, deletes a replaced icon file nothing uses, and returns to the list.
	 */
	public final void writeHabit() {
		try {
			String name = habitNameEdit.getText().toString().trim();
			// Spinner position 0 becomes type 1, the yes/no type tested below.
			int type = typeSpinner.getSelectedItemPosition() + 1;
			int times = 0;
			// An empty or non-numeric count leaves times at 0; yes/no habits store 0 anyway.
			try {
				times = Integer.parseInt(noOfTimesEdit.getText().toString().trim());
			} catch (Exception e) {
				e.printStackTrace();
			}
			String startText = startDateView.getText().toString();
			String createdDate;
			// If the stored created date, shown in dateFormatter, still equals the label, the
			// stored string (with its time part) is kept; otherwise the label is parsed and
			// re-formatted in dateTimeFormat.
			if (!startDate.equals("") && AppConstants.dateFormatter.format(AppConstants.dateTimeFormat.parse(startDate)).equals(startText))
				createdDate = startDate;
			else
				createdDate = AppConstants.dateTimeFormat.format(AppConstants.dateFormatter.parse(startText));
			String endText = endDateView.getText().toString();
			// An empty end label stores an empty DURATION_DATE, and DURATION_UPTO then becomes 0.
			String endDate = endText.equals("") ? "" : AppConstants.dateTimeFormat.format(AppConstants.dateFormatter.parse(endText));
			int categoryId = 0;
			// The category id is resolved by name; when no row has that name, categoryId stays 0.
			Cursor category = GlobalInstanceHolder.database.selectWhere("TBL_CATEGORY", "CATEGORY_NAME", categoryName);
			if (category != null && category.moveToFirst())
				categoryId = category.getInt(category.getColumnIndex("CATEGORY_ID"));
			if (category != null)
				category.close();
			// One timestamp serves as both LATEST_UPDATED_DATE and, for a predefined copy,
			// PRE_CREATED_DATE.
			String now = AppConstants.dateTimeFormat.format(new Date());

			ContentValues values = new ContentValues();
			values.put("HABIT_NAME", name);
			values.put("HABIT_DESCRIPTION", descriptionEdit.getText().toString().trim());
			values.put("IS_POSITIVE_HABIT", isPositive);
			values.put("HABIT_TYPE", type);
			// A yes/no habit has no count: frequency 0 is what the statistics read as yes/no.
			values.put("NO_OF_TIMES", type == 1 ? 0 : times);
			values.put("NO_OF_TIMES_PER", type == 1 ? 0 : noOfTimesPer);
			values.put("ICON_NAME", iconName);
			// 1 only when an end date was given.
			values.put("DURATION_UPTO", endDate.equals("") ? 0 : 1);
			values.put("DURATION_VALUE", 0);
			values.put("DURATION_DATE", endDate);
			values.put("CREATED_DATE", createdDate);
			values.put("LATEST_UPDATED_DATE", now);
			values.put("TONE_NAME", toneName);
			values.put("TONE_PATH", toneUri == null ? "" : toneUri.toString());
			values.put("CATEGORY_ID", categoryId);
			values.put("HABIT_ON_DAYS", habitOnDays);
			values.put("SHOW_DONE_HABIT_REMINDER", doneReminderToggle.isChecked() ? 1 : 0);

			if (AppConstants.isEditMode) {
				// Edit mode rewrites every listed column of the existing row matched by
				// AppConstants.habitId.
				GlobalInstanceHolder.database.updateWhere("TBL_HABITS", values, "HABIT_ID", AppConstants.habitId);
			} else {
				// A new habit gets a random UUID as its id; the id is removed again after the
				// insert, so the predefined copy built from these values gets its own id instead.
				values.put("HABIT_ID", UUID.randomUUID().toString());
				GlobalInstanceHolder.database.insertRow("TBL_HABITS", values);
				values.remove("HABIT_ID");
			}

			// The copy is skipped when a predefined habit with the same name already exists, so
			// each name is saved at most once.
			if (saveAsPredefinedToggle.isChecked() && !GlobalInstanceHolder.database.existsWhere("TBL_PRE_DEFINED_HABITS", "PRE_HABIT_NAME", name)) {
				ContentValues predefined = new ContentValues();
				// Each key gets the PRE_ prefix and its value is turned into a string: HABIT_TYPE
				// 2 becomes PRE_HABIT_TYPE "2". The copied PRE_CREATED_DATE is then overwritten
				// with now, which marks the row as deletable.
				for (Map.Entry<String, Object> entry : values.valueSet())
					predefined.put("PRE_" + entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
				predefined.put("PRE_HABIT_ID", UUID.randomUUID().toString());
				predefined.put("PRE_CREATED_DATE", now);
				GlobalInstanceHolder.database.insertPredefinedHabit(predefined);
			}

			// The old picture file is deleted only when it was replaced and neither habits nor
			// predefined habits still reference it.
			if (!iconPath.equals("") && !iconPath.equals(iconName)
					&& HabitHelper.countHabitsWithIcon(iconPath) == 0 && HabitHelper.countPredefinedWithIcon(iconPath) == 0)
				HabitHelper.startFileDeleteTask(AppConstants.storageDir + iconPath);

			// Called only after all database writes have succeeded.
			BackupNotifier.dataChanged(context);
			// Leaves the form; any exception above skips this, and the form stays open.
			handleBack();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Returns to the habit list, reusing it with FLAG_ACTIVITY_CLEAR_TOP. */
	public final void handleBack() {
		try {
			Intent intent = new Intent(context, DisplayHabitsResponsiveUI.class);
			// CLEAR_TOP removes activities above an existing habit-list instance instead of
			// stacking a new one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, and handleBack then brings the habit list forward.
		super.onBackPressed();
		handleBack();
	}

	/**
	 * Request 1: the camera or gallery picture, scaled to 50x50 and stored under
	 * AppConstants.storageDir as millis + AppConstants.imageExt. Request 2: ReminderMain set a reminder.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, which leaves the temporary file and the current
		// icon untouched.
		if (resultCode != RESULT_OK)
			return;
		try {
			if (requestCode == 1) {
				File temp = new File(AppConstants.storageDir, "temp_icon.png");
				Bitmap bitmap = null;
				// The gallery may ignore the crop extras and only return the picked picture.
				if (data != null && data.getData() != null && !data.getData().equals(getOutputUri(this)))
					bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
				else if (temp.exists())
					bitmap = BitmapFactory.decodeFile(temp.getPath());
				// If nothing could be decoded, the icon stays as it was.
				if (bitmap != null) {
					String name = System.currentTimeMillis() + AppConstants.imageExt;
					FileOutputStream out = new FileOutputStream(AppConstants.storageDir + name);
					// The bitmap is scaled to 50x50 whatever its aspect ratio; PNG is lossless, so
					// the quality argument does not change the output.
					Bitmap.createScaledBitmap(bitmap, 50, 50, true).compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					// The temporary file is removed only after the scaled copy has been written.
					temp.delete();
					// A picture-file icon that is being replaced becomes the delete candidate for
					// writeHabit.
					if (AppConstants.iconName.contains(AppConstants.imageExt))
						iconPath = AppConstants.iconName;
					iconName = name;
					showIcon(iconName);
				}
			} else if (requestCode == 2) {
				// A reminder was set in ReminderMain, so the reminder panel is shown.
				reminderPanel.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
