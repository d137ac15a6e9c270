/*
 * Switches the habit list dialog to its all-followed state. The no-records label becomes visible
 * (0) with the allHabitsFollowed text, read through the static activityContext, and the list view
 * is set GONE (8).
 */
package unnamed;

import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.WidgetDialogAdvanceHabitList;

public final class ShowAllFollowedRunnable implements Runnable
{

    private WidgetDialogAdvanceHabitList activity;

    public ShowAllFollowedRunnable(WidgetDialogAdvanceHabitList activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        activity.noRecordsLabel.setVisibility(0);
        activity.noRecordsLabel.setText(WidgetDialogAdvanceHabitList.activityContext.getResources().getString(R.string.allHabitsFollowed));
        activity.habitListView.setVisibility(8);
    }
}
