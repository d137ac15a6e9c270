/*
 * Click handler that forwards every tap to AddHabit.saveHabit on the screen instance given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitSaveClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitSaveClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        habit.saveHabit();
    }
}
