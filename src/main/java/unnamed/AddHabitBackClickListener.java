/*
 * Click handler that delegates each tap to AddHabit.handleBack on the screen given at
 * construction, ignoring which view was clicked.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitBackClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitBackClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        habit.handleBack();
    }
}
