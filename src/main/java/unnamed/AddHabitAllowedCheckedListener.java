/*
 * Checked-change handler on the AddHabit screen: when its button becomes checked, it relabels
 * perLabel with the allowed_per text and recomputes the frequency for the spinner's current
 * position with the allowed flag set to true. An unchecked event does nothing.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.R;

public final class AddHabitAllowedCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    private AddHabit habit;

    public AddHabitAllowedCheckedListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            habit.perLabel.setText(habit.context.getResources().getString(R.string.allowed_per));
            habit.updateFrequency(habit.frequencySpinner.getSelectedItemPosition(), true);
        }
    }
}
