/*
 * Handles a tap on the filter dialog's clear icon by asking for confirmation before any filter is
 * reset. It builds an alert from the delete-alert layout, swapping in the clear-filter title and
 * message, and wires two buttons: Yes goes to ConfirmClearFilterListener, which does the reset,
 * and No only closes the alert. The fragment field is package-visible because the confirm listener
 * reaches the fragment through it.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

final class ClearFilterListener implements View.OnClickListener {

	/**
	 * The habit list fragment.
	 */
	final HabitListFragment habitFragment;
	/**
	 * The filter dailog.
	 */
	private final Dialog filterDailog;

	/**
	 * Instantiates a new clear filter listener.
	 *
	 * @param fragment the habit list fragment
	 * @param dialog the dialog
	 */
	ClearFilterListener(HabitListFragment fragment, Dialog dialog) {
		this.habitFragment = fragment;
		this.filterDailog = dialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			// The shared static appContext is refreshed from the fragment's current activity
			// before use, since the new Dialog and every resource lookup below depend on it.
			HabitListFragment.appContext = habitFragment.getActivity();
			final Dialog dialog = new Dialog(HabitListFragment.appContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_delete_alert);
			LinearLayout lylDeleteAlertMain = (LinearLayout) dialog
					.findViewById(R.id.lylDeleteAlertMain);
			TextView lblDialogMsg = (TextView) dialog
					.findViewById(R.id.lblDialogMsg);
			TextView lblDialogTitle = (TextView) dialog.findViewById(R.id.lblDialogTitle);
			Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
			Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
			lblDialogTitle.setText(HabitListFragment.appContext.getResources().getString(R.string.filter_clear_alert_title));
			lblDialogMsg.setText(HabitListFragment.appContext.getResources().getString(R.string.filter_clear_alert_msg));
			HabitHelper.applyTypeface(lylDeleteAlertMain,
					GlobalInstanceHolder.boldFont);
			lblDialogMsg.setTypeface(GlobalInstanceHolder.regularFont);
			// The filter dialog is passed along so that confirming closes both the alert and the
			// filter dialog beneath it.
			btnYes.setOnClickListener(new ConfirmClearFilterListener(this, dialog, filterDailog));
			btnNo.setOnClickListener(new DismissAlertListener(this, dialog));
			dialog.show();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

}
