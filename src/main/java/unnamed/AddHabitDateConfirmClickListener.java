/*
 * Confirm handler for a date-change dialog. It reformats the held start text from the display
 * format into the storage format, then deletes the habit's followed entries before that date and
 * its reminders. In weekday mode it also deletes followed entries for the given weekdays. Finally
 * it signals a backup change, writes the habit and closes the dialog. The habit id comes from the
 * shared AppConstants.habitId, not from this object.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;

import java.text.ParseException;

public final class AddHabitDateConfirmClickListener
    implements android.view.View.OnClickListener
{

    /**
     * Must be in the format AppConstants.dateFormatter parses, or the whole confirm is skipped.
     */
    private final String dateText;
    private AddHabit habit;
    private final Dialog dialog;
    private final String deleteWeekdays;

    public AddHabitDateConfirmClickListener(AddHabit addhabit, String startText, String weekdays, Dialog dialog1)
    {
        habit = addhabit;
        dateText = startText;
        deleteWeekdays = weekdays;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        try
        {
            String startDate = AppConstants.dateFormat.format(AppConstants.dateFormatter.parse(dateText));
            GlobalInstanceHolder.database.deleteFollowedBefore(AppConstants.habitId, startDate);
            GlobalInstanceHolder.database.deleteReminders(AppConstants.habitId);
            if(habit.weekdayMode)
                GlobalInstanceHolder.database.deleteFollowedByWeekday(AppConstants.habitId, deleteWeekdays);
            // Runs after the deletes; on a parse failure nothing is saved and the dialog stays
            // open.
            BackupNotifier.dataChanged(habit.context);
            habit.writeHabit();
            dialog.dismiss();
        }
        catch(ParseException parseexception)
        {
            parseexception.printStackTrace();
        }
    }
}
