package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitPickerClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitPickerClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        // Opens the pro-version dialog with the screen's context and activity.
        HabitHelper.showProVersionDialog(habit.context, habit.activity);
    }
}
