package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

/**
 * Click handler that forwards to AddHabit.refresh on the held screen instance.
 */
public final class AddHabitRefreshClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitRefreshClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        habit.refresh();
    }
}
