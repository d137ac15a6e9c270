/*
 * Checked-change handler that, when its button becomes checked, relabels perLabel with the per
 * text and recomputes the frequency for the spinner's current position with the allowed flag set
 * to false. An unchecked event is ignored.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.R;

public final class AddHabitPerCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    private AddHabit habit;

    public AddHabitPerCheckedListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            habit.perLabel.setText(habit.context.getResources().getString(R.string.per));
            habit.updateFrequency(habit.frequencySpinner.getSelectedItemPosition(), false);
        }
    }
}
