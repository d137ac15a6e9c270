package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitFocusDescClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitFocusDescClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        // Focuses the second input, then triggers the second button's click listener as if tapped.
        habit.secondInput.requestFocus();
        habit.secondButton.performClick();
    }
}
