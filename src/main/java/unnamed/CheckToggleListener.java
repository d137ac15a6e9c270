/*
 * Flips the add-habit screen's tone check box on each click of the view it is attached to.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class CheckToggleListener implements View.OnClickListener {
	
	private AddHabit addHabit;
	
	public CheckToggleListener(AddHabit addHabit) {
		this.addHabit = addHabit;
	}
	
	@Override
	public final void onClick(View v) {
		// setChecked notifies any change listener on the box whenever the state actually changes.
		if(addHabit.toneCheck.isChecked()){
			addHabit.toneCheck.setChecked(false);
		}
		else{
			addHabit.toneCheck.setChecked(true);
		}
	}
	
}
