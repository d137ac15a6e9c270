package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

/**
 * Opens the icon dialog (camera, gallery or a built-in icon) of the AddHabit screen it holds.
 */
public final class AddHabitIconClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitIconClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        habit.showIconDialog();
    }
}
