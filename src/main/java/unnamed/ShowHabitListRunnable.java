/*
 * Shows the habit list and hides the no-records label, using the raw visibility values 8 for GONE
 * and 0 for VISIBLE.
 */
package unnamed;

import com.lordenix.iprohabittrackbeta.WidgetDialogAdvanceHabitList;

public final class ShowHabitListRunnable implements Runnable
{

    private WidgetDialogAdvanceHabitList activity;

    public ShowHabitListRunnable(WidgetDialogAdvanceHabitList activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.noRecordsLabel.setVisibility(8);
        activity.habitListView.setVisibility(0);
    }
}
