package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitFocusNameClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitFocusNameClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        // Focuses the static first input, then runs the first button's click handler
        // programmatically.
        com.lordenix.iprohabittrackbeta.AddHabit.firstInput.requestFocus();
        habit.firstButton.performClick();
    }
}
