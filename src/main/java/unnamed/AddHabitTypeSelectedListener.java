/*
 * Asks the AddHabit screen to refresh its count row whenever an item is selected in the adapter
 * view this listens to.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitTypeSelectedListener implements AdapterView.OnItemSelectedListener {

	private AddHabit addHabit;
	
	public AddHabitTypeSelectedListener(AddHabit addHabit) {
		this.addHabit = addHabit;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		addHabit.refreshCountRow();
	}

	/**
	 * An empty selection leaves the count row as it is.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
