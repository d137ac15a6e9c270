/*
 * Carries out a confirmed filter clear. It resets the static record, category and date filters and
 * the saved sort preference, clears the fragment's habit id and sort state, hides the filter icon,
 * and closes the alert and the filter dialog. It then posts a ReloadHabitsRunnable to the UI
 * thread, which reloads the list with no filter.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.lordenix.iprohabittrackbeta.R;

final class ConfirmClearFilterListener implements View.OnClickListener {

	/**
	 * The clear filter listener.
	 */
	ClearFilterListener clearFilterListener;
	/**
	 * The dialog.
	 */
	private final Dialog dialog;
	/**
	 * The filter dialog.
	 */
	private final Dialog filterDialog;

	/**
	 * Instantiates a new confirm clear filter listener.
	 *
	 * @param clearFilterListener the clear filter listener
	 * @param dialog the dialog
	 * @param filterDialog the filter dialog
	 */
	ConfirmClearFilterListener(ClearFilterListener clearFilterListener, Dialog dialog, Dialog filterDialog) {
		this.clearFilterListener = clearFilterListener;
		this.dialog = dialog;
		this.filterDialog = filterDialog;
	}

	@Override
	public final void onClick(View v) {
		try {
			HabitListFragment.appContext = clearFilterListener.habitFragment.getActivity();
			// The category filter falls back to the "all" string at index 0.
			SortingFragment.recordOption = HabitListFragment.appContext.getResources().getString(R.string.all);
			SortingFragment.recordIndex = 0;
			AppConstants.recordOption = "";
			HabitHelper.resetSortPreference(HabitListFragment.appContext);
			AppConstants.recordFromDate = "";
			AppConstants.recordToDate = "";
			clearFilterListener.habitFragment.habitId = 0;
			clearFilterListener.habitFragment.sortKeyword = "";
			// A sortIndex of -1 is what showFilterDialog shows as "none", with the sort arrow
			// hidden.
			clearFilterListener.habitFragment.sortIndex = -1;
			clearFilterListener.habitFragment.sortOrder = "ASC";
			// With this false, onCreateView takes sortIndex from the stored sort preference
			// instead of keeping the fragment's own value.
			clearFilterListener.habitFragment.fromSavedState = false;
			clearFilterListener.habitFragment.filterIcon.setVisibility(View.GONE);
			dialog.dismiss();
			filterDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A second try block, so the reload is still attempted when the reset above throws partway
		// through.
		try {
			clearFilterListener.habitFragment.getActivity().runOnUiThread(new ReloadHabitsRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
