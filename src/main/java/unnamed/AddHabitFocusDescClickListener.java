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
        // Focuses the description field, then triggers its click listener as if tapped.
        habit.descriptionEdit.requestFocus();
        habit.descriptionView.performClick();
    }
}
