package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class HabitSpinnerListener implements AdapterView.OnItemSelectedListener {

	private AddHabit addHabit;
	
	public HabitSpinnerListener(AddHabit addHabit) {
		this.addHabit = addHabit;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		addHabit.refreshReminderView();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
