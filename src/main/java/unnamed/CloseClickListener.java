/*
 * Click handler that closes the given WidgetDialogAdvanceHabitList screen by calling finish on it,
 * whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.WidgetDialogAdvanceHabitList;

public final class CloseClickListener implements View.OnClickListener
{

    private WidgetDialogAdvanceHabitList activity;

    public CloseClickListener(WidgetDialogAdvanceHabitList activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }

}
