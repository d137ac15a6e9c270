package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitSpinnerSelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    private AddHabit habit;

    public AddHabitSpinnerSelectedListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int i1, long l1)
    {
        // Keeps the current allowed/per choice and changes only the frequency position.
        habit.updateFrequency(i1, habit.allowedOption.isChecked());
    }

    /**
     * An empty selection leaves the frequency unchanged.
     */
    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
