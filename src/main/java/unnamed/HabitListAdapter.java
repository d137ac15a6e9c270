/*
 * Binds each entry of the static HabitListFragment.habitList, a map of string values, to a
 * list_habits row. getView reuses a recycled row when given one, then parses counts from the map.
 * It sets the progress, reminder icon, summary and success-rate text, the follow button background
 * by habit type and positive flag, and the habit icon. It finishes by attaching new listeners for
 * the reminder icon, follow bar, streak area, row click and long press. Binding also writes shared
 * fragment state: pendingIndex, sortedIds, habitNames and the alarm toggle.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;
import java.util.List;

	public final class HabitListAdapter extends ArrayAdapter {
		HabitListFragment activity;
		Context context;

		/**
		 * textViewResourceId is ignored; every row uses list_habits.
		 */
		public HabitListAdapter(HabitListFragment activityObject, Context context, int textViewResourceId, List objects) {
			super(context, R.layout.list_habits, objects);
			this.activity = activityObject;
			this.context = context;
			// Cleared here so sortedIds and habitNames are rebuilt from the getView calls made for
			// this adapter.
			activity.habitNames.clear();
			activity.sortedIds.clear();
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			
			View rowView = convertView;
			try {
				// A recycled row keeps its previous visibility, backgrounds and listeners, so each
				// bind below sets them again explicitly.
				if(rowView == null)
					rowView = activity.layoutInflater.inflate(R.layout.list_habits, null);
				
				
				
				// All values are strings parsed below; a missing or non-numeric entry throws and
				// the row is returned bound only up to that point.
				HashMap habitMap = (HashMap) HabitListFragment.habitList.get(position);

				TextView valueLabel = (TextView) rowView.findViewById(R.id.lblFollowedValue);
				TextView habitNameLabel = (TextView) rowView.findViewById(R.id.lblHabitName);

				TextView followedForLabel = (TextView) rowView.findViewById(R.id.lblFollowedFor);
				TextView successRateLabel = (TextView) rowView.findViewById(R.id.lblSuccessRate);
				TextView verticalBar = (TextView) rowView.findViewById(R.id.lblVerticalHabitbar);

				TextView longestStreakLabel = (TextView) rowView.findViewById(R.id.lblLongestStreak);
				
				TextView currentStreakLabel = (TextView) rowView.findViewById(R.id.lblCurrentStreak);

				LinearLayout streakLayout = (LinearLayout) rowView.findViewById(R.id.lylStreak);
				LinearLayout followedLayout = (LinearLayout) rowView.findViewById(R.id.lylFollowed);

				ImageView habitIconImageView = (ImageView) rowView.findViewById(R.id.imgHabitIcon);
				ProgressBar progressBar = (ProgressBar) rowView.findViewById(R.id.pgBarFollowed);
				FrameLayout followBar = (FrameLayout) rowView.findViewById(R.id.frmLayYesNo);
				ImageView alarmIcon = (ImageView) rowView.findViewById(R.id.imgReminderIndicator);
				
				ImageView selectionIcon = (ImageView) rowView.findViewById(R.id.imgSelected);
				ImageView currentStreakIcon = (ImageView) rowView.findViewById(R.id.imgCurrentStreak);

				habitNameLabel.setTypeface(GlobalInstanceHolder.boldFont);
				followedForLabel.setTypeface(GlobalInstanceHolder.regularFont);
				successRateLabel.setTypeface(GlobalInstanceHolder.regularFont);

				habitNameLabel.setText(((String) habitMap.get("HABIT_NAME")).toString());
				int totalCount = Integer.parseInt((String) habitMap.get("TOTAL_DAYS"));
				Integer.parseInt((String) habitMap.get("ACTUAL_FOLLOWED_TOTAL_COUNT"));
				int successCount = Integer.parseInt((String) habitMap.get("FOLLOWED_SUCCESS_COUNT"));
				int failureCount = totalCount - successCount;
				// Progress below is a count within the total days, not a percent.
				progressBar.setMax(totalCount);
				// pendingIndex is static and reused by every bind. A value of 1 shows reminder on,
				// records the id in sortedIds once and turns on the shared alarm toggle; 2 (no
				// reminder) leaves the icon hidden; 0 shows reminder off.
				HabitListFragment.pendingIndex =  Integer.parseInt(((String) habitMap.get("IS_REMINDER_ON")).toString());
				
				// Hidden first so a recycled row does not keep a reminder icon for value 2 or any
				// unmatched value.
				alarmIcon.setVisibility(View.GONE);
				switch (HabitListFragment.pendingIndex) {
				case 1:
					alarmIcon.setVisibility(View.VISIBLE);
					// Any one habit with a reminder on turns the shared toggle on; no branch here
					// turns it off.
					activity.alarmToggle.setChecked(true);
					activity.alarmToggle.setBackgroundResource(R.drawable.icon_alarm_all_on);
					alarmIcon.setImageResource(R.drawable.icon_alarm_on);
					if (!activity.sortedIds.contains(habitMap.get("HABIT_ID")))
						activity.sortedIds.add((String)habitMap.get("HABIT_ID"));
					break;
				case 2:
					alarmIcon.setImageResource(R.drawable.icon_transparent);
					break;
				case 0:
					alarmIcon.setVisibility(View.VISIBLE);
					alarmIcon.setImageResource(R.drawable.icon_alarm_off);
					break;
				}
				
				// Keys such as "3-1" pair position with reminder state; the contains check stops
				// repeated binds of a row from adding duplicates.
				if(!activity.habitNames.contains(position+"-"+HabitListFragment.pendingIndex)) {
					activity.habitNames.add(position+"-"+HabitListFragment.pendingIndex);
				}
				
				int positiveFlag = Integer.parseInt((String) habitMap.get("IS_POSITIVE_HABIT"));
				// A blank NO_OF_TIMES becomes 1, and safeNoOfTimes also maps 0 to 1. Only the row
				// click listener receives safeNoOfTimes; the others get the raw value.
				int noOfTimes = !(((String) habitMap.get("NO_OF_TIMES")).equalsIgnoreCase("")) ? Integer.parseInt((String) habitMap.get("NO_OF_TIMES"))
						: 1;
				int safeNoOfTimes = noOfTimes == 0 ? 1 : noOfTimes;

				// PROGRESSED already holds a percent, shown as the success-rate text.
				int progressed = Integer.parseInt((String) habitMap.get("PROGRESSED"));
				
				// Example: total 10 and success 4 fill the bar to 4 for a positive habit and to 6
				// for a negative one.
				if (positiveFlag == 1) {
					progressBar.setProgress(successCount);
					verticalBar.setBackgroundColor(context.getResources().getColor(R.color.green));
				} else {
					progressBar.setProgress(failureCount);
					verticalBar.setBackgroundColor(context.getResources().getColor(R.color.red));
				}

				followedForLabel.setText(HabitHelper.buildSummaryText(context, 
						Integer.parseInt(((String) habitMap.get("HABIT_TYPE")).trim()),
						Integer.parseInt(((String) habitMap.get("NO_OF_TIMES_PER")).trim()), totalCount, noOfTimes, successCount,
						positiveFlag));
				
				successRateLabel.setText(HabitHelper.formatSuccessRate(context, progressed));

				int habitType = Integer.parseInt((String) habitMap.get("HABIT_TYPE"));

				//setting the background icon of the yes/no button dependent on the set positive and negative flag 
				if (habitType == 1) {
					valueLabel.setVisibility(View.GONE);
					if (((String) habitMap.get("IS_FOLLOWED_TODAY")).equals("true")) {
						selectionIcon.setVisibility(View.VISIBLE);
						followedLayout.setBackgroundResource(R.drawable.icon_followed);
						if (positiveFlag == 0)
							followedLayout.setBackgroundResource(R.drawable.icon_followed_not);
					} else {
						selectionIcon.setVisibility(View.GONE);
						followedLayout.setBackgroundResource(R.drawable.icon_followed_not);
						if (positiveFlag == 0)
							followedLayout.setBackgroundResource(R.drawable.icon_followed);
					}
				} else if (habitType == 2 || habitType == 3) {
					selectionIcon.setVisibility(View.GONE);
					valueLabel.setVisibility(View.VISIBLE);
					valueLabel.setText((CharSequence) habitMap.get("TODAYS_FOLLOWED_VALUE"));
					// An empty or non-numeric stored value falls back to 0 instead of aborting the
					// bind.
					int userTypedValueCount = 0;
					try {
						userTypedValueCount = Integer.parseInt(valueLabel.getText().toString());
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					//setting the background icon of the value button dependent on the set positive and negative flag 
					if (userTypedValueCount == 0) {
						// Same rules as FollowClickListener, so a rebound row matches the icon set
						// on click. Example with noOfTimes 3: a value of 4 shows followed for a
						// positive habit and not-followed for a negative one.
						followedLayout.setBackgroundResource(R.drawable.icon_followed_default);
						if (positiveFlag == 0)
							followedLayout.setBackgroundResource(R.drawable.icon_followed);
					} else if (userTypedValueCount >= noOfTimes) {
						followedLayout.setBackgroundResource(R.drawable.icon_followed);
						if (positiveFlag == 0 && userTypedValueCount > noOfTimes) {
							followedLayout.setBackgroundResource(R.drawable.icon_followed_not);
						}
					} else {
						followedLayout.setBackgroundResource(R.drawable.icon_followed_not);
						if (positiveFlag == 0)
							followedLayout.setBackgroundResource(R.drawable.icon_followed);
					}
				}

				//loading imported habit icons from storage if available, otherwise loading the default icons. 
				String iconName = (String) habitMap.get("ICON_NAME");
				// Names containing the image extension are loaded from storage, falling back to
				// the first built-in icon if loading returns null. Other names map through
				// findIconIndex into iconResIds.
				if (iconName.contains(AppConstants.imageExt)) {
					BitmapDrawable drawable = HabitHelper.loadIconDrawable(iconName);
					if (drawable != null) {
						habitIconImageView.setBackgroundDrawable(drawable);
						// Clears any recycled foreground image so it cannot cover the loaded
						// bitmap background.
						habitIconImageView.setImageResource(0);
					} else {
						habitIconImageView.setBackgroundDrawable(null);
						habitIconImageView.setImageResource(AppConstants.iconResIds[0]);
					}
				} else {
					int iconIndex = HabitHelper.findIconIndex(iconName);
					habitIconImageView.setBackgroundDrawable(null);
					habitIconImageView.setImageResource(AppConstants.iconResIds[iconIndex]);
				}

				HabitListFragment.resetStaticState();

				// IS_ENABLE decides whether the follow bar accepts clicks.
				HabitHelper.setWidgetClickable(false, Integer.parseInt((String) (habitMap.get("IS_ENABLE"))), null, followBar);

				streakLayout.setVisibility(View.INVISIBLE);

				alarmIcon.setOnClickListener(new HabitReminderToggleListener( this, position, habitMap, alarmIcon
		        	        ));

				// Fresh listeners capture this position's views and values, replacing those left
				// by the habit a recycled row showed before.
				followBar.setOnClickListener(new HabitFollowClickListener(this, habitType, habitMap, selectionIcon, 
							followedLayout, positiveFlag, progressBar, 
							totalCount, position, noOfTimes, followedForLabel, successRateLabel, streakLayout, longestStreakLabel,
							currentStreakLabel, currentStreakIcon, valueLabel));

				streakLayout.setOnClickListener(new HabitStreakClickListener( this, longestStreakLabel,   
							currentStreakLabel,
							habitMap   ));

				//Add click listener for the whole record.
				rowView.setOnClickListener(new HabitUpdateClickListener(
						this, habitMap, totalCount, 
						positiveFlag, safeNoOfTimes, noOfTimes	));
				
				rowView.setOnLongClickListener(new HabitLongClickListener( this, position  ));

			} catch (Exception ex) {
				// The row is still returned, bound as far as it got.
				ex.printStackTrace();

			}
			return rowView;
		}

	}
