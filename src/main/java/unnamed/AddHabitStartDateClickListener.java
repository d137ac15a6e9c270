package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitStartDateClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitStartDateClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        // Same dialog id 1 as mode 1; only pickerMode differs between the two handlers.
        habit.pickerMode = 2;
        habit.preparePickerDate();
        habit.showDialog(1);
    }
}
