/*
 * Click handler that routes a tap to the AddHabit activity's onBackPressed, the same method the
 * system back action calls.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitBackPressClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitBackPressClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        habit.onBackPressed();
    }
}
