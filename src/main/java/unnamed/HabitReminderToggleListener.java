/*
 * Flips a habit's reminder flag when its alarm icon is tapped. The current state is read from the
 * activity's habitNames entry at this position, which this code writes as text of the form
 * position-flag, for example 4-1. Turning on writes 1 to the habit map and the reminders table,
 * rewrites the entry, adds the habit id to sortedIds and checks the all-alarm toggle. Turning off
 * does the reverse, but unchecks the toggle only when sortedIds ends up empty. Both paths swap the
 * row icon and call BackupNotifier.dataChanged.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;
import android.widget.ImageView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;

/**
 * Toggles the reminder on/off for a habit. Updates the habitList,
 * habitNames, sortedIds, and alarm toggle state.
 */
final class HabitReminderToggleListener implements View.OnClickListener {

    private HabitListAdapter owner;
    private final HashMap habit;
    private final int position;
    private final ImageView icon;

    HabitReminderToggleListener(HabitListAdapter adapter, int position, HashMap habit, ImageView icon) {
        this.owner = adapter;
        this.position = position;
        this.habit = habit;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        final String tmpNameNId = (String) owner.activity.habitNames.get(position);
        // Parses everything after the first dash: for 4-1, indexOf gives 1, so substring(2) yields
        // 1. The result is kept in the static pendingIndex, and any value other than 0 or 1 leaves
        // everything unchanged.
        HabitListFragment.pendingIndex = Integer
                .parseInt(tmpNameNId.substring(tmpNameNId
                        .indexOf('-') + 1).trim());
        if (HabitListFragment.pendingIndex == 0) {
            habit.put("IS_REMINDER_ON", "1");
            // Removing and re-adding at the same position keeps the list order unchanged.
            HabitListFragment.habitList.remove(position);
            HabitListFragment.habitList
                    .add(position, habit);
            ContentValues args = new ContentValues();
            args.put("IS_REMINDER_ON", "1");
            GlobalInstanceHolder.database.updateReminders(args, ((String) habit.get("HABIT_ID"))
                            .toString());
            owner.activity.habitNames.remove(position);
            owner.activity.habitNames.add(
                    position, position + "-1");
            // Added without a duplicate check, unlike the removal below, which tests contains
            // first.
            owner.activity.sortedIds.add((String) habit
                    .get("HABIT_ID"));
            owner.activity.alarmToggle.setChecked(true);
            owner.activity.alarmToggle
                    .setBackgroundResource(R.drawable.icon_alarm_all_on);
            icon.setImageResource(R.drawable.icon_alarm_on);
            BackupNotifier.dataChanged(owner.context);
        } else if (HabitListFragment.pendingIndex == 1) {
            habit.put("IS_REMINDER_ON", "0");
            HabitListFragment.habitList.remove(position);
            HabitListFragment.habitList
                    .add(position, habit);
            ContentValues args = new ContentValues();
            args.put("IS_REMINDER_ON", "0");
            GlobalInstanceHolder.database.updateReminders(args, ((String) habit.get("HABIT_ID"))
                            .toString());
            owner.activity.habitNames.remove(position);
            owner.activity.habitNames.add(
                    position, position + "-0");
            if (owner.activity.sortedIds.contains(habit.get("HABIT_ID"))) {
                owner.activity.sortedIds.remove(habit.get("HABIT_ID"));
            }

            if (owner.activity.sortedIds.size() == 0) {
                owner.activity.alarmToggle.setChecked(false);
                owner.activity.alarmToggle
                        .setBackgroundResource(R.drawable.icon_alarm_all_off);
            }
            icon.setImageResource(R.drawable.icon_alarm_off);
            BackupNotifier.dataChanged(owner.context);
        }
    }

}
