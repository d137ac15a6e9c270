/*
 * Pushes one habit's refreshed follow results into its list row. FollowClickListener builds it
 * after a successful save and posts it with runOnUiThread, so the view changes run on the UI
 * thread. run sets the value label, the summary text, the formatted success rate and the progress
 * bar, then resets the fragment's static state.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashMap;

//reflect the latest follow details in the UI
final class FollowUiUpdater implements Runnable {
	FollowUiUpdater(FollowClickListener clickListener, TextView valueLabel, int newValue, TextView followedForLabel, String followedText, TextView successRateLabel, int successRate, 
			ProgressBar progressBar, int progress, HashMap habitMap, int habitType, int positiveFlag, LinearLayout streakLayout, 
			TextView longestStreakLabel, TextView currentStreakLabel, ImageView currentStreakIcon) {
	this.clickListener = clickListener;
	this.valueLabel = valueLabel;
	this.newValue = newValue;
	this.followedForLabel = followedForLabel;
	this.followedText = followedText;
	this.successRateLabel = successRateLabel;
	this.successRate = successRate;
	this.progressBar = progressBar;
	this.progress = progress;
	this.habitMap = habitMap;
	this.habitType = habitType;
	this.positiveFlag = positiveFlag;
	this.streakLayout = streakLayout;
	this.longestStreakLabel = longestStreakLabel;
	this.currentStreakLabel = currentStreakLabel;
	this.currentStreakIcon = currentStreakIcon;
}
	
private final HashMap habitMap;
   private final int habitType;
   private final TextView valueLabel;
   private final int newValue;
   private final TextView followedForLabel;
   private final String followedText;
   private final TextView successRateLabel;
   private final int successRate;
   private final ProgressBar progressBar;
   private final int progress;
   private FollowClickListener clickListener;
   private final LinearLayout streakLayout;
   private final int positiveFlag;
   private final TextView longestStreakLabel;
   private final TextView currentStreakLabel;
   private final ImageView currentStreakIcon;

@Override
public final void run() {

	valueLabel.setText(newValue + "");
	followedForLabel.setText(followedText);
	
	// successRate is the percent computed in FollowClickListener; HabitHelper turns it into
	// display text.
	successRateLabel.setText(HabitHelper.formatSuccessRate(HabitListFragment.appContext, successRate));
	
	// progress is a count, not a percent: the success count for a positive habit, or total minus
	// successes for a negative one. It is measured against the max that HabitListAdapter sets to
	// the total days.
	progressBar.setProgress(progress);	
	// Called after the view writes; HabitListAdapter also calls it on every row bind.
	HabitListFragment.resetStaticState();

}

}
