/*
 * Shows at most one of the add-habit screen's three reminder layouts, chosen by the spinner
 * position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class ReminderTypeListener implements AdapterView.OnItemSelectedListener {

	private AddHabit addHabit;
	
	public ReminderTypeListener(AddHabit addHabit) {
		this.addHabit = addHabit;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 hides all three, and positions 1 to 3 show only layoutOne, layoutTwo or
		// layoutThree respectively. Any other position leaves the visibilities as they were.
		if(position == 0) {
			addHabit.layoutOne.setVisibility(View.GONE);
			addHabit.layoutTwo.setVisibility(View.GONE);
			addHabit.layoutThree.setVisibility(View.GONE);
		} else if(position == 1) {
			addHabit.layoutOne.setVisibility(View.VISIBLE);
			addHabit.layoutTwo.setVisibility(View.GONE);
			addHabit.layoutThree.setVisibility(View.GONE);
		} else if(position == 2) {
			addHabit.layoutOne.setVisibility(View.GONE);
			addHabit.layoutTwo.setVisibility(View.VISIBLE);
			addHabit.layoutThree.setVisibility(View.GONE);
		} else if(position == 3) {
			addHabit.layoutOne.setVisibility(View.GONE);
			addHabit.layoutTwo.setVisibility(View.GONE);
			addHabit.layoutThree.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Nothing happens when the selection clears, so the last shown layout stays as it is.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {		
	}

}
