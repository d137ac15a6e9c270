/*
 * Click handler that opens ReminderMain for a result. It passes the habit name typed so far and an
 * isReopen flag, which is true only when the reminder panel is currently visible.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.iproreminder.ReminderMain;

public final class AddHabitReminderClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;

    public AddHabitReminderClickListener(AddHabit addhabit)
    {
        habit = addhabit;
    }

    public final void onClick(View view)
    {
        Bundle bundle = new Bundle();
        if(habit.reminderPanel.getVisibility() == View.VISIBLE)
            bundle.putBoolean("isReopen", true);
        else
            bundle.putBoolean("isReopen", false);
        // The name is read at click time, so an empty field sends an empty string.
        bundle.putString("forHabit", habit.habitNameEdit.getText().toString());
        Intent intent = new Intent(habit.context, ReminderMain.class);
        intent.putExtras(bundle);
        // The result returns to AddHabit with request code 2.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        habit.startActivityForResult(intent, 2);
    }
}
