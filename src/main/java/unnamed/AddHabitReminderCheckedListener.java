/*
 * Checked-change handler that restyles doneReminderToggle and relabels doneReminderLabel for both
 * states. Checked uses the screen's checkedBackground with the on text; unchecked uses
 * uncheckedBackground with the off text.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.R;

public final class AddHabitReminderCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    private AddHabit habit;

    public AddHabitReminderCheckedListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            // The toggle is reached through a static field on AddHabit, not through the held
            // instance.
            AddHabit.doneReminderToggle.setBackgroundResource(habit.checkedBackground);
            habit.doneReminderLabel.setText(habit.context.getResources().getString(R.string.show_reminder_for_done_habits_on));
        } else
        {
            AddHabit.doneReminderToggle.setBackgroundResource(habit.uncheckedBackground);
            habit.doneReminderLabel.setText(habit.context.getResources().getString(R.string.show_reminder_for_done_habits_off));
        }
    }
}
