/*
 * Applies the tapped sort type. The type is stored on the fragment, then the dialog closes, then
 * resetFilters(true) runs.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

final class SortingOptionClickListener implements View.OnClickListener {
	private SortingOptionAdapter adapter;
	private final HashMap map;

	SortingOptionClickListener(SortingOptionAdapter adapter, HashMap map) {
		this.adapter = adapter;
		this.map = map;
	}

	@Override
	public final void onClick(final View v) {

		adapter.fragment.sortType = (Integer) map.get("SORTING_TYPE");

		adapter.fragment.dialog.dismiss();
		adapter.fragment.resetFilters(true);

	}
}
