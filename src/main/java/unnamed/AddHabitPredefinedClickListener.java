/*
 * Calls showPredefinedHabits on the AddHabit screen given to its constructor when its view is
 * clicked, and keeps no state besides that reference.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitPredefinedClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitPredefinedClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        // Re-runs AddHabit.showPredefinedHabits each time the view is clicked.
        habit.showPredefinedHabits();
    }
}
