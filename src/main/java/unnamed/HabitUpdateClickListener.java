/*
 * Prepares shared state for the update screen and opens it. It loads the habit's settings, reads
 * its counts, computes a percent, builds a detailed summary into AppConstants.habitSummary and
 * copies the target and counts into AppConstants. It then starts UpdateHabit and finishes the host
 * activity. The intent is started even if that preparation throws, in which case some shared
 * fields may keep earlier values.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.UpdateHabit;

import java.util.HashMap;

/**
 * Opens the update habit screen after loading habit settings.
 */
final class HabitUpdateClickListener implements View.OnClickListener {

    private HabitListAdapter owner;
    private final HashMap habit;
    private final int target;
    private final int mode;
    private final int divisor;
    private final int timesPer;

    HabitUpdateClickListener(HabitListAdapter adapter, HashMap habit,
            int target, int mode, int divisor, int timesPer) {
        this.owner = adapter;
        this.habit = habit;
        this.target = target;
        this.mode = mode;
        this.divisor = divisor;
        this.timesPer = timesPer;
    }

    @Override
    public final void onClick(View v) {
        try {
            HabitHelper.loadHabitSettings(habit);
            int actualFollowedTotalCount = Integer.parseInt((String) habit
                    .get("ACTUAL_FOLLOWED_TOTAL_COUNT"));
            int followedSuccessCount = Integer.parseInt((String) habit
                    .get("FOLLOWED_SUCCESS_COUNT"));
            int successLimit = (target - followedSuccessCount);
            int percent = 0;
            // Mode 1 measures successes against the target; any other mode measures the remaining
            // count. Both sides use integer division by divisor: with target 30, 12 successes and
            // divisor 7, mode 1 gives 12/7=1 out of 30/7=4, and other modes give 18/7=2 out of 4.
            // A divisor of 0 throws, and the catch below handles it.
            if (mode == 1) {
                percent = HabitHelper.percent((followedSuccessCount
                        / divisor), (target / divisor));
            } else {
                percent = HabitHelper.percent(
                        (successLimit / divisor), (target / divisor));
            }

            AppConstants.habitSummary = HabitHelper.buildDetailedSummary(
                    owner.context,
                    Integer.parseInt(((String) habit.get("HABIT_TYPE")).trim()),
                    Integer.parseInt(((String) habit.get("NO_OF_TIMES_PER")).trim()),
                    target, timesPer, followedSuccessCount,
                    actualFollowedTotalCount, percent, mode);
            // These values reach the update screen through static fields. totalCount holds the
            // target and successCount holds the success count.
            AppConstants.totalCount = target;
            AppConstants.successCount = followedSuccessCount;
            AppConstants.followedCount = actualFollowedTotalCount;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent habitUpdateIntent = new Intent(owner.context,
                UpdateHabit.class);
        habitUpdateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity
                .startActivity(habitUpdateIntent);
        owner.activity.getActivity().finish();
    }

}
