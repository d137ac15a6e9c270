package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;

import java.text.ParseException;

public final class AddHabitDateConfirmClickListener
    implements android.view.View.OnClickListener
{

    private final String dateText;
    private AddHabit habit;
    private final Dialog dialog;
    private final String reminderValue;

    public AddHabitDateConfirmClickListener(AddHabit addhabit, String s, String s1, Dialog dialog1)
    {
        habit = addhabit;
        dateText = s;
        reminderValue = s1;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        try
        {
            // Reformats the dialog date from dateFormatter to dateFormat; an unparsable date
            // aborts before any deletion.
            String s = AppConstants.dateFormat.format(AppConstants.dateFormatter.parse(dateText));
            GlobalInstanceHolder.database.deleteFollowedBefore(AppConstants.currentNote, s);
            HabitDbHelper habitdatabase = GlobalInstanceHolder.database;
            Context context = habit.context;
            // Reminders for the current note are deleted on every confirm; weekday rows only in
            // weekday mode.
            habitdatabase.deleteReminders(AppConstants.currentNote);
            if(habit.weekdayMode)
                GlobalInstanceHolder.database.deleteFollowedByWeekday(AppConstants.currentNote, reminderValue);
            // Runs after the deletes; on a parse failure nothing is reloaded and the dialog stays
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
