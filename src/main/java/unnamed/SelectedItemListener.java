/*
 * Keeps addHabit.selectedItem in step with the item spinner's current choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class SelectedItemListener implements AdapterView.OnItemSelectedListener {

	private AddHabit addHabit;
	
	public SelectedItemListener(AddHabit addHabit) {
		this.addHabit = addHabit;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Reads the spinner's own selection and trims surrounding whitespace from its text.
		addHabit.selectedItem = addHabit.itemSpinner.getSelectedItem().toString().trim();
	}

	/**
	 * An empty selection keeps the previous value.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {	
	}
	
}
