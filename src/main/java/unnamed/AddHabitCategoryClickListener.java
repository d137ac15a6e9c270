package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

/**
 * Click handler that forwards to AddHabit.showCategories on the held screen instance.
 */
public final class AddHabitCategoryClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitCategoryClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        habit.showCategories();
    }
}
