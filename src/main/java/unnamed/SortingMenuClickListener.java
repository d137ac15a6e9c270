/*
 * Handles taps on the sorting menu by row position. Row 0 opens the sorting dialog, and row 1
 * opens the records dialog. Row 2 starts the progress screen with CLEAR_TOP and finishes the
 * current activity. Any other position does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.progress.HabitProgress;

final class SortingMenuClickListener implements View.OnClickListener {
	private SortingMenuAdapter adapter;
	private final int position;

	SortingMenuClickListener(SortingMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {

		switch (position) {

		case 0:

			adapter.fragment.showSortingDialog();

			break;

		case 1:

			adapter.fragment.showRecordsDialog();

			break;

		case 2:
			Intent progressIntent = new Intent(
					adapter.fragment.getActivity(),
					HabitProgress.class);
			progressIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			adapter.fragment.startActivity(progressIntent);
			adapter.fragment.getActivity().finish();
			break;

		}
	}
}
