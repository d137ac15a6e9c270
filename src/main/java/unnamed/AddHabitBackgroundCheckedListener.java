package unnamed;

import android.widget.CompoundButton;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitBackgroundCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    private AddHabit habit;

    public AddHabitBackgroundCheckedListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // optionToggle is static on AddHabit, while both background resources come from this
        // instance.
        if(flag)
            AddHabit.optionToggle.setBackgroundResource(habit.checkedBackground);
        else
            AddHabit.optionToggle.setBackgroundResource(habit.uncheckedBackground);
    }
}
