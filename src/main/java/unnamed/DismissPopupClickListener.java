/*
 * Click handler that dismisses AddHabit.popup, read from the screen at click time rather than
 * captured at construction.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class DismissPopupClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public DismissPopupClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        habit.popup.dismiss();
    }
}
