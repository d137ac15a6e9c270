/*
 * Reacts to a tap on a habit's follow control in the list. For type 1 habits it flips today's
 * followed state, using the follow icon's visibility as the current state. It writes the change to
 * the database, adjusts the counters in the habit map, recomputes streaks, progress and success
 * rate, and puts the updated map back into the shared habitList at its index. For types 2 and 3 it
 * hands the habit and its row views to the activity's count dialog, which does the update. Any
 * other type does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;

/**
 * Toggles today's follow state for type 1 habits and opens the
 * count dialog for type 2 and 3 habits.
 */
final class HabitFollowClickListener implements View.OnClickListener {

    private HabitListAdapter owner;
    private final int type;
    private final HashMap habit;
    private final ImageView followIcon;
    private final LinearLayout followLayout;
    /**
     * 1 marks a positive habit, whose progress counts successes; any other value inverts progress
     * to target minus successes and swaps the followed and not-followed backgrounds.
     */
    private final int positive;
    private final ProgressBar progressBar;
    /**
     * Goal count, used as the denominator for both progress and percent.
     */
    private final int targetCount;
    /**
     * Position of this habit in HabitListFragment.habitList, where the updated map is stored back.
     */
    private final int index;
    private final int noOfTimes;
    private final TextView statusText;
    private final TextView successRateLabel;
    private final LinearLayout streakLayout;
    private final TextView longestStreakLabel;
    private final TextView currentStreakLabel;
    private final ImageView currentStreakIcon;
    private final TextView valueLabel;

    HabitFollowClickListener(HabitListAdapter adapter, int type, HashMap habit,
            ImageView followIcon, LinearLayout followLayout, int positive,
            ProgressBar progressBar, int targetCount, int index, int noOfTimes,
            TextView statusText, TextView successRateLabel, LinearLayout streakLayout,
            TextView longestStreakLabel, TextView currentStreakLabel, ImageView currentStreakIcon,
            TextView valueLabel) {
        this.owner = adapter;
        this.type = type;
        this.habit = habit;
        this.followIcon = followIcon;
        this.followLayout = followLayout;
        this.positive = positive;
        this.progressBar = progressBar;
        this.targetCount = targetCount;
        this.index = index;
        this.noOfTimes = noOfTimes;
        this.statusText = statusText;
        this.successRateLabel = successRateLabel;
        this.streakLayout = streakLayout;
        this.longestStreakLabel = longestStreakLabel;
        this.currentStreakLabel = currentStreakLabel;
        this.currentStreakIcon = currentStreakIcon;
        this.valueLabel = valueLabel;
    }

    @Override
    public final void onClick(View v) {
        if (type == 1) {
            // Counters are read as strings from the habit map; a missing or non-numeric value
            // throws NumberFormatException out of the click handler.
            int percent = 0, noOfSuccess = Integer
                    .parseInt((String) habit
                            .get("FOLLOWED_SUCCESS_COUNT"));
            int actualTotFollowCnt = Integer
                    .parseInt((String) habit
                            .get("ACTUAL_FOLLOWED_TOTAL_COUNT"));
            String showTabVal = "";
            // The icon's visibility is the only state read here. VISIBLE means followed today, so
            // the tap unfollows. Any other visibility, such as INVISIBLE, enters neither branch,
            // but the streak reload and writes below still run with the counts unchanged.
            if (followIcon.getVisibility() == View.VISIBLE) {
                followIcon.setVisibility(View.GONE);
                // The boolean is the new state: false here and true in the other branch, both
                // keyed by the activity's todayDate.
                GlobalInstanceHolder.database.toggleFollowed(
                        (String) habit.get("HABIT_ID"),
                        owner.activity.todayDate, "",
                        false);
                // Decrements are clamped at zero so a counter never goes negative: 0 stays 0, and
                // 3 becomes 2.
                noOfSuccess = (noOfSuccess == 0 ? 0
                        : (noOfSuccess - 1));
                actualTotFollowCnt = (actualTotFollowCnt == 0 ? 0
                        : (actualTotFollowCnt - 1));
                habit.put("IS_FOLLOWED_TODAY", "false");
                followLayout.setBackgroundResource(R.drawable.icon_followed_not);
                // For a non-positive habit the backgrounds are swapped, so this call overrides the
                // one just above.
                if (positive == 0) {
                    followLayout
                            .setBackgroundResource(R.drawable.icon_followed);
                }
            } else if (followIcon.getVisibility() == View.GONE) {
                followIcon.setVisibility(View.VISIBLE);
                GlobalInstanceHolder.database.toggleFollowed(
                        (String) habit.get("HABIT_ID"),
                        owner.activity.todayDate, "",
                        true);
                // Unlike the unfollow branch, the counts here grow without any cap.
                noOfSuccess = noOfSuccess + 1;
                actualTotFollowCnt = actualTotFollowCnt + 1;
                habit.put("IS_FOLLOWED_TODAY", "true");
                followLayout.setBackgroundResource(R.drawable.icon_followed);
                if (positive == 0) {
                    followLayout
                            .setBackgroundResource(R.drawable.icon_followed_not);
                }
            }

            // Both branches refresh streak info. The else branch passes AppConstants.recordFromDate
            // where the first passes the habit's CREATED_DATE.
            if (AppConstants.recordOption.equals("")
                    || AppConstants.recordFromDate.equals("")) {
                HabitHelper
                        .loadStreakInfo(
                                habit,
                                (String) habit.get("HABIT_ID"),
                                type,
                                Integer.parseInt((String) habit.get("NO_OF_TIMES")),
                                Integer.parseInt((String) habit.get("NO_OF_TIMES_PER")),
                                Integer.parseInt((String) habit.get("IS_POSITIVE_HABIT")),
                                (String) habit.get("CREATED_DATE"),
                                owner.context);
            } else {
                HabitHelper.loadStreakInfo(
                        habit,
                        (String) habit.get("HABIT_ID"),
                        type, Integer.parseInt((String) habit.get("NO_OF_TIMES")),
                        Integer.parseInt((String) habit.get("NO_OF_TIMES_PER")),
                        Integer.parseInt((String) habit.get("IS_POSITIVE_HABIT")),
                        AppConstants.recordFromDate, owner.context);
            }

            // Stored as strings after the streak reload, so the new counts are what later readers
            // of the map see under these keys.
            habit.put("ACTUAL_FOLLOWED_TOTAL_COUNT", "" + actualTotFollowCnt);
            habit.put("FOLLOWED_SUCCESS_COUNT", "" + noOfSuccess);

            // Example with targetCount 10 and noOfSuccess 3: a positive habit shows progress 3 and
            // the percent of 3 out of 10; otherwise it shows progress 7 and the percent of 7 out
            // of 10.
            if (positive == 1) {
                progressBar.setProgress(noOfSuccess);
                percent = HabitHelper.percent(noOfSuccess,
                        targetCount);
            } else {
                progressBar.setProgress(targetCount - noOfSuccess);
                percent = HabitHelper.percent(
                        targetCount - noOfSuccess,
                        targetCount);
            }
            habit.put("PROGRESSED",
                    "" + percent);
            // Removing and then adding at the same index replaces the entry in place and keeps
            // every other row's position.
            HabitListFragment.habitList.remove(index);
            HabitListFragment.habitList.add(index, habit);
            // HABIT_TYPE and NO_OF_TIMES_PER are trimmed before parsing, unlike the counters read
            // above.
            showTabVal = HabitHelper.buildSummaryText(owner.context,
                    Integer.parseInt(((String) habit.get("HABIT_TYPE")).trim()),
                    Integer.parseInt(((String) habit.get("NO_OF_TIMES_PER")).trim()),
                    targetCount, noOfTimes, noOfSuccess,
                    positive);
            statusText.setText(showTabVal);
            successRateLabel.setText(HabitHelper.formatSuccessRate(owner.context,
                    percent));
            // Runs last, after habitList already holds the updated map and the row views show the
            // new values.
            HabitListFragment.resetStaticState();
        } else if (type == 2
                || type == 3) {
            String storedName;
            // The dialog receives todayDate only if the habit is already followed today,
            // otherwise an empty string.
            if (((String) habit.get("IS_FOLLOWED_TODAY"))
                    .equals("true")) {
                storedName = owner.activity.todayDate;
            } else {
                storedName = "";
            }
            // No database change happens here for types 2 and 3; the dialog receives the row
            // views, counters and index, so any update is left to it.
            owner.activity.showIncreaseCountDialog(
                    (String) habit.get("HABIT_ID"),
                    (String) habit.get("HABIT_NAME"),
                    type, storedName,
                    (String) habit.get("TODAYS_FOLLOWED_VALUE"),
                    owner.activity.todayDate, valueLabel,
                    statusText, successRateLabel,
                    progressBar, index, targetCount, noOfTimes,
                    positive, streakLayout, longestStreakLabel, currentStreakLabel, currentStreakIcon, followLayout,
                    Integer.parseInt(((String) habit.get("NO_OF_TIMES_PER")).trim()));
        }
    }
}
