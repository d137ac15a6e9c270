/*
 * Opens the reminder screen for a habit from the long-press menu. It loads the habit's settings
 * into shared state, clears the held reminder entries and loads the habit's stored reminders if
 * any exist. It then starts ReminderMain for a result with request code 2.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.iproreminder.ReminderMain;

import java.util.HashMap;

/**
 * Opens the reminder screen for a specific habit.
 */
final class HabitReminderClickListener implements View.OnClickListener {

    private HabitLongClickListener parent;
    private final HashMap habit;
    private final Dialog dialog;

    HabitReminderClickListener(HabitLongClickListener parent, HashMap habit, Dialog dialog) {
        this.parent = parent;
        this.habit = habit;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HabitHelper
                .loadHabitSettings(habit);
        AppConstants.isEditMode = true;
        // Cleared first so that entries from an earlier habit do not carry over when this habit
        // has none.
        ReminderHolder.reminderEntry.clear();
        // Queried after loadHabitSettings, using whatever AppConstants.habitId holds at that
        // point.
        Cursor crRemData = GlobalInstanceHolder.database.selectReminders(AppConstants.habitId);
        boolean isReopen = false;
        // A non-empty cursor is handed to loadReminderEntries and is not closed here, while an
        // empty one is closed. isReopen tells the reminder screen whether entries were loaded.
        if (crRemData != null && crRemData.getCount() > 0) {
            BackupNotifier
                    .loadReminderEntries(crRemData,
                            new Object[] { 0,
                                    0, "", "", "" });
            isReopen = true;
        } else if (crRemData != null) {
            crRemData.close();
        }
        Bundle bndl = new Bundle();
        bndl.putBoolean("isReopen", isReopen);
        // The habit name also comes from the shared settings loaded above.
        bndl.putString("forHabit", AppConstants.habitName);
        bndl.putBoolean("fromHabitList", true);
        Intent habitEditIntent = new Intent(parent.owner.context,
                ReminderMain.class);
        habitEditIntent.putExtras(bndl);
        habitEditIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.owner.activity.startActivityForResult(
                habitEditIntent,
                2);
        dialog.dismiss();
    }

}
