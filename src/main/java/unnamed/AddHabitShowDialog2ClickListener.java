package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitShowDialog2ClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitShowDialog2ClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        // Same dialog id 1 as mode 1; only pickerMode differs between the two handlers.
        habit.pickerMode = 2;
        habit.prepareDialog();
        habit.showDialog(1);
    }
}
