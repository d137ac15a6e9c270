package unnamed;

import android.content.DialogInterface;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitCancelListener
    implements android.content.DialogInterface.OnCancelListener
{

    private AddHabit habit;

    public AddHabitCancelListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onCancel(DialogInterface dialoginterface)
    {
        // Cancelling the dialog, such as with back or an outside tap, applies habit.categoryName.
        habit.applyCategory(habit.categoryName);
    }
}
