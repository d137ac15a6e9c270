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
        // Focuses the static name input, then runs the name view's click handler
        // programmatically.
        AddHabit.habitNameInput.requestFocus();
        habit.habitNameView.performClick();
    }
}
