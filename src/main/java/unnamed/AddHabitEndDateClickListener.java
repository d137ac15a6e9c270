/*
 * Click handler that sets AddHabit.pickerMode to 1, then calls preparePickerDate and shows dialog
 * id 1, in that order.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitEndDateClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitEndDateClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        habit.pickerMode = 1;
        habit.preparePickerDate();
        habit.showDialog(1);
    }
}
