package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitInitClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitInitClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        // Re-runs AddHabit.initialize each time the view is clicked.
        habit.initialize();
    }
}
