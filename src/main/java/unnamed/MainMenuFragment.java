/*
 * Drives the main menu. onCreateView fills a list with seven menu entries, and separate calls open
 * the export-choice dialog and the restore confirmation dialog. The click listeners for those
 * dialogs read and write this fragment's package-private fields. showExportDialog fills
 * exportOptions, exportItems and dialog, which ExportOptionAdapter renders and
 * ExportOptionClickListener matches against and dismisses. showRestoreDialog sets context before
 * RestoreConfirmClickListener starts a file picker with request code 1, whose result
 * onActivityResult handles. getNote is a static helper that reads one note from the database.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.DisplayHabitsResponsiveUI;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MainMenuFragment extends Fragment {

	/**
	 * Set in onCreateView; ExportOptionAdapter inflates its rows with it, so the export dialog
	 * needs the view to have been created first.
	 */
	LayoutInflater layoutInflater;
	ToastMessage toast;
	/**
	 * Holds the export task most recently started by ExportOptionClickListener.
	 */
	ExportCsvTask exportTask;
	/**
	 * The export dialog built by showExportDialog; ExportOptionClickListener dismisses it on every
	 * tap.
	 */
	Dialog dialog;
	/**
	 * Read by showExportDialog to size the dialog; it is only set in onCreateView.
	 */
	private Display display;
	/**
	 * Assigned from getActivity() each time a dialog is shown. RestoreConfirmClickListener and
	 * appendPeriodUnits read it afterwards.
	 */
	Context context;
	private LinearLayout layout;
	private ListView listView;
	/**
	 * One map per menu entry with key HABIT_NAME, in the same order as functionNames.
	 */
	List functions = new ArrayList();
	private String[] functionNames;
	/*
	 * Variables
	 */
	Integer[] icons;
	/**
	 * Loaded from resources in showExportDialog; ExportOptionClickListener picks the action by
	 * comparing row text with entries 0 and 1.
	 */
	public String[] exportOptions;
	/**
	 * One map per export option under key EXPORT_FOR, read by position in
	 * ExportOptionAdapter.getView.
	 */
	List exportItems = new ArrayList();

	public MainMenuFragment() {
	}

	/**
	 * Returns the NOTE column of the first row that the TBL_NOTES lookup finds for the habit id
	 * and date. It returns an empty string when the cursor is null, has no rows, or any step
	 * throws.
	 */
	public static String getNote(String strHabitID, String strDate) {

		Cursor cursor = null;
		String strNote = "";

		try {

			cursor = GlobalInstanceHolder.database.selectWhereLike("TBL_NOTES", "HABIT_ID", strHabitID, "FOLLOWED_DATE", strDate);

			if (cursor != null && cursor.getCount() > 0) {

				cursor.moveToFirst();

				// Only the first matching row is read; further rows for the same habit and date
				// are ignored.
				strNote = cursor.getString(cursor.getColumnIndex("NOTE"));

			} else {

				strNote = "";

			}
			if (cursor != null) {

				cursor.close();

			}

		} catch (Exception e) {
			
			// The cursor is closed on the failure path as well, so a throw after the query does
			// not leave it open.
			if (cursor != null) {

				cursor.close();

			}

			e.printStackTrace();

		}

		return strNote;

	}

	/**
	 * Handles the file picker started by RestoreConfirmClickListener with request code 1. Only an
	 * OK result whose "result" extra is "success" reopens the habits screen with CLEAR_TOP and
	 * finishes this activity. Any other outcome leaves the menu in place.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {

		/*
		 * Import File
		 */
		if (requestCode == 1) {
			
			Activity activity = getActivity();

			if (resultCode == activity.RESULT_OK) {

				if (data.getStringExtra("result").equals("success")) {

					// The activity is used, not context: a fragment recreated while the picker was
					// open has not run showRestoreDialog.
					Intent importIntent = new Intent(activity, DisplayHabitsResponsiveUI.class);
					importIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					startActivity(importIntent);

					getActivity().finish();

				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = null;

		try {

			v = inflater.inflate(R.layout.fragment_sliding_right, null);
			layoutInflater = inflater;
			toast = new ToastMessage(getActivity());
			// get the current display info, to manage dpi
			display = getActivity().getWindowManager().getDefaultDisplay();

			/*
			 * Listview
			 */
			listView = (ListView) v.findViewById(R.id.lstFunctions);
			
			/*
			 * Menu Names
			 */
			functionNames = new String[] {
					getActivity().getString(R.string.add_habit),
					getActivity().getString(R.string.export_data),
					getActivity().getString(R.string.backup_data),
					getActivity().getString(R.string.restore_data),
					getActivity().getString(R.string.settings),
					getActivity().getString(R.string.about_us),
					getActivity().getString(R.string.help) };

			/*
			 * Menu icons, in the same order as the names
			 */
			icons = new Integer[] { R.drawable.icon_add32x32, R.drawable.icon_export, R.drawable.icon_backup, R.drawable.icon_restore, R.drawable.icon_settings, R.drawable.icon_about_us, R.drawable.icon_help };

			// The list is a field that outlives the view, so it is emptied first; otherwise each
			// view recreation would append seven more entries.
			functions.clear();

			for (int i = 0; i < functionNames.length; i++) {

				HashMap functionMap = new HashMap();

				functionMap.put("HABIT_NAME", functionNames[i]);

				functions.add(functionMap);

			}

			// The adapter receives this fragment and the shared functions list, built just above.
			MainMenuAdapter adapter = new MainMenuAdapter(this,
					getActivity(),
					R.layout.list_sliding_right,
					functions);

			listView.setAdapter(adapter);

		} catch (Exception e) {

			e.printStackTrace();

		}

		return v;
	}

	/**
	 * Shows the restore confirmation dialog. Yes hands the dialog to RestoreConfirmClickListener,
	 * and No hands it to RestoreCancelClickListener.
	 */
	public final void showRestoreDialog() {
		try {

			// Must be set here because RestoreConfirmClickListener builds its intent and reads its
			// string from fragment.context.
			context = getActivity();
			/*
			 * Dialog setup
			 */
			Dialog delDialog = new Dialog(context);
			delDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			delDialog.setContentView(R.layout.dialog_delete_alert);
			/*
			 * Allocate memory for dialog widgets
			 */
			LinearLayout lylDelAlertMain = (LinearLayout) delDialog
					.findViewById(R.id.lylDeleteAlertMain);

			TextView lblDelAlertTitle = (TextView) delDialog
					.findViewById(R.id.lblDialogTitle);
			TextView lblDelAlertMsg = (TextView) delDialog
					.findViewById(R.id.lblDialogMsg);
			Button btnYes = (Button) delDialog.findViewById(R.id.btnYes);
			Button btnNo = (Button) delDialog.findViewById(R.id.btnNo);
			/*
			 * Assign values to widgets
			 */

			lblDelAlertTitle.setText(context.getResources()
					.getString(R.string.restore_alert));
			lblDelAlertMsg.setText(context.getResources().getString(
					R.string.restore_alert_msg));
			/*
			 * Set Typeface
			 */

			HabitHelper.applyTypeface(lylDelAlertMain, GlobalInstanceHolder.boldFont);
			lblDelAlertMsg.setTypeface(GlobalInstanceHolder.regularFont);

			btnYes.setOnClickListener(new RestoreConfirmClickListener(this, delDialog));

			/*
			 * No Button
			 */
			btnNo.setOnClickListener(new RestoreCancelClickListener(this, delDialog));
			/*
			 * Show Dialog
			 */
			delDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends unit words to three strings and returns them in the order per-day, target, record.
	 * Units 1, 2 and 3 add the day, week and month words; any other value returns the strings
	 * unchanged. For example, unit 2 with strPerDay "3" gives "3 " followed by the per_week text.
	 * The method needs context to have been set by showRestoreDialog or showExportDialog.
	 */
	public final String[] appendPeriodUnits(int intPeriodUnits,
			String strPerDay, String strTargetMsg, String strRecordMsg) {

		// 1 = day, 2 = week, 3 = month
		switch (intPeriodUnits) {

		case 1:

			strPerDay = strPerDay + " " + context.getResources().getString(
					R.string.per_day);

			strTargetMsg = strTargetMsg + " "
					+ context.getResources().getString(R.string.days);
			strRecordMsg = strRecordMsg + " "
					+ context.getResources().getString(R.string.days);

			break;

		case 2:

			strPerDay = strPerDay + " " + context.getResources().getString(
					R.string.per_week);

			strTargetMsg = strTargetMsg + " "
					+ context.getResources().getString(R.string.weeks);
			strRecordMsg = strRecordMsg + " "
					+ context.getResources().getString(R.string.weeks);

			break;

		case 3:

			strPerDay = strPerDay + " " + context.getResources().getString(
					R.string.per_month);

			strTargetMsg = strTargetMsg + " "
					+ context.getResources().getString(R.string.months);
			strRecordMsg = strRecordMsg + " "
					+ context.getResources().getString(R.string.months);

			break;
		}

		// A new array is returned because reassigning the parameters does not change the caller's
		// strings.
		return new String[] { strPerDay, strTargetMsg, strRecordMsg };

	}

	/**
	 * Builds and shows the export choice dialog. This call fills dialog, exportOptions and
	 * exportItems before the adapter is attached, because ExportOptionAdapter and
	 * ExportOptionClickListener read those fields.
	 */
	public final void showExportDialog() {
		try {

			context = getActivity();
			/*
			 * Dialog setup
			 */
			dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			/*
			 * Set dialog content using layout file
			 */
			dialog.setContentView(R.layout.dialog_sorting_type);
			layout = (LinearLayout) dialog
					.findViewById(R.id.lylDailogShowDefaultIconMain);
			/*
			 * Allocate memory for dialog widgets
			 */
			ListView lstDialogSortingItems = (ListView) dialog
					.findViewById(R.id.lstSortingType);
			TextView lblDialogTitle = (TextView) dialog
					.findViewById(R.id.lblDialogTitle);
			/*
			 * Set dialog title
			 */
			lblDialogTitle.setText(context.getResources().getString(
					R.string.dg_choose_export));
			/*
			 * Set Typeface
			 */
			HabitHelper.applyTypeface(layout, GlobalInstanceHolder.boldFont);
			/*
			 * Adjust dialog in proportion to device
			 */
			HabitHelper.adjustLayoutWidth(context, layout, display);
			/*
			 * Build the list of export options
			 */
			exportItems.clear();
			// Reloading the options on every call keeps exportOptions and the rows built from them
			// in the same order, and the click listener depends on that order.
			exportOptions = context.getResources().getStringArray(R.array.choose_export_options_array);
					
			// Each option becomes one map keyed EXPORT_FOR; exportItems was cleared just before,
			// so reopening the dialog does not duplicate rows.
			for (int i = 0; i < exportOptions.length; i++) {
				HashMap mapSortingType = new HashMap();
				mapSortingType.put("EXPORT_FOR", exportOptions[i] + "");
				exportItems.add(mapSortingType);
			}
			ExportOptionAdapter exportTypeAdapter = new ExportOptionAdapter(
					this, context,
					R.layout.list_sorting_types, exportItems);
			/*
			 * Assign the adapter to ListView
			 */
			lstDialogSortingItems.setAdapter(exportTypeAdapter);
			// Failures anywhere in building the dialog are only logged, and the dialog is not
			// shown.
			dialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
