/*
 * Spinner selection handler that recomputes the habit frequency from the chosen position, passing
 * whether the allowed option is checked at that moment. Clearing the selection does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitFrequencySelectedListener
    implements android.widget.AdapterView.OnItemSelectedListener
{

    private AddHabit habit;

    public AddHabitFrequencySelectedListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onItemSelected(AdapterView adapterview, View view, int position, long id)
    {
        habit.updateFrequency(position, habit.allowedOption.isChecked());
    }

    public final void onNothingSelected(AdapterView adapterview)
    {
    }
}
