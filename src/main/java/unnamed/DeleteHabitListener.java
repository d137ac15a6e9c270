package unnamed;

import android.app.Dialog;
import android.view.View;

import java.util.HashMap;

final class DeleteHabitListener implements View.OnClickListener {

	/**
	 * The dialog.
	 */
	private final Dialog dialog;
	/**
	 * The position.
	 */
	private final int position;
	/**
	 * The habit list fragment.
	 */
	private HabitListFragment habitListFragment;

	/**
	 * Instantiates a new delete habit listener.
	 *
	 * @param habitListFragment the habit list fragment
	 * @param position the position
	 * @param dialog the dialog
	 */
	DeleteHabitListener(HabitListFragment habitListFragment, int position, Dialog dialog) {
		this.habitListFragment = habitListFragment;
		this.position = position;
		this.dialog = dialog;
	}


	@Override
	public final void onClick(View v) {

		// The icon name and habit id reach deleteHabit through AppConstants, so they are set
		// first. position is read at click time and must still match the row.
		HashMap<String, String> map = (HashMap<String, String>) HabitListFragment.habitList.get(position);
		AppConstants.iconName = map.get("ICON_NAME");
		AppConstants.habitId = map.get("HABIT_ID");
		HabitHelper.deleteHabit(HabitListFragment.appContext);
		dialog.dismiss();
		// The row leaves the shared list only after deleteHabit and dismiss return.
		HabitListFragment.habitList.remove(position);
		habitListFragment.habitAdapter.notifyDataSetChanged();
	}
}
