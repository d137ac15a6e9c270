/*
 * Shows the no-records label (VISIBLE, 0) and hides the habit list (GONE, 8), leaving whatever
 * text the label already holds.
 */
package unnamed;

import com.lordenix.iprohabittrackbeta.WidgetDialogAdvanceHabitList;

public final class ShowNoRecordsRunnable implements Runnable
{

    private WidgetDialogAdvanceHabitList activity;

    public ShowNoRecordsRunnable(WidgetDialogAdvanceHabitList activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.noRecordsLabel.setVisibility(0);
        activity.habitListView.setVisibility(8);
    }
}
