/*
 * Keeps the static save-as-predefined toggle's background matched to its checked state, using the
 * checked or unchecked background resource of the AddHabit instance given at construction.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitSaveAsPredefinedCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    private AddHabit habit;

    public AddHabitSaveAsPredefinedCheckedListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    /**
     * The changed button argument is ignored, so only the static toggle is restyled.
     */
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // saveAsPredefinedToggle is static on AddHabit, while both background resources come
        // from this instance.
        if(flag)
            AddHabit.saveAsPredefinedToggle.setBackgroundResource(habit.checkedBackground);
        else
            AddHabit.saveAsPredefinedToggle.setBackgroundResource(habit.uncheckedBackground);
    }
}
