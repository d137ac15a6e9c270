/*
 * Acts on a tap in the record options dialog, choosing by the row's RECORD_OPTIONS text. The first
 * option records the row position and opens a date picker over the fragment. The sixth option, the
 * row RecordOptionAdapter marks with the pro badge, does nothing and leaves the dialog open. Every
 * other option is passed to onRecordSelected with an empty second argument.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;

import java.util.HashMap;

final class RecordOptionClickListener implements View.OnClickListener {
	private RecordOptionAdapter adapter;
	private final HashMap map;
	private final int position;

	RecordOptionClickListener(RecordOptionAdapter adapter, HashMap map, int position) {
		this.adapter = adapter;
		this.map = map;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {

		String selectedOption = ((String) map.get("RECORD_OPTIONS")).toString();

		if (selectedOption.equals(GlobalInstanceHolder.recordOptions[0])) { // ->
			// Prompt
			// calendar
			// view
			adapter.fragment.recordPosition = position;
			// recordPosition and readCalendar are called before the date picker is created and
			// shown.
			adapter.fragment.readCalendar();
			DatePickerFragment newFrag = new DatePickerFragment(adapter.fragment);
			newFrag.show(adapter.fragment.getActivity().getSupportFragmentManager(), "datePicker");

			adapter.fragment.dialog.dismiss();

		} else if (!selectedOption.equals(GlobalInstanceHolder.recordOptions[5])) {
			adapter.fragment.onRecordSelected(map, "");
			adapter.fragment.dialog.dismiss();
		}
	}
}
