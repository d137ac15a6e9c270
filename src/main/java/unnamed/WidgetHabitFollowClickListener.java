/*
 * Handles a tap on a widget row's follow control. Each click first reloads that row's map from
 * activity.habitList into the adapter's shared habitData field. For type 1, the indicator's
 * visibility decides the new state, which is saved for today through toggleFollowed and shown in
 * the background. Types 2 and 3 open the adapter's count dialog with the row's values instead.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

final class WidgetHabitFollowClickListener implements View.OnClickListener {
	private final int habitType;
	private final int position;
	private final ImageView indicator;
	private final LinearLayout background;
	private final int isPositive;
	private final TextView label;
	private WidgetHabitListAdapter owner;

	WidgetHabitFollowClickListener(WidgetHabitListAdapter owner, int position, int habitType, ImageView indicator, LinearLayout background, int isPositive, TextView label) {
		this.owner =owner;
		this.position = position;
		this.habitType = habitType;
		this.indicator = indicator;
		this.background = background;
		this.isPositive = isPositive;
		this.label = label;
	}

	@Override
	public final void onClick(View view) {
		// habitData is shared with getView, which overwrites it for every row it binds, so it is
		// reloaded by position here.
		owner.habitData = this.owner.activity.habitList.get(position);
		// Must follow toggle
		if (habitType == 1) {
			// Mark as not followed
			if (indicator.getVisibility() == View.VISIBLE) {
				indicator.setVisibility(View.GONE);
				GlobalInstanceHolder.database.toggleFollowed(owner.habitData.get("HABIT_ID"), owner.activity.todayDate, "", false);
				background.setBackgroundResource(R.drawable.icon_followed_not);
				// isPositive 0 swaps the backgrounds as getView does, so unmarking a negative
				// habit shows icon_followed.
				if (isPositive == 0) {
					background.setBackgroundResource(R.drawable.icon_followed);
				}
			} else if (indicator.getVisibility() == View.GONE) {
				indicator.setVisibility(View.VISIBLE);
				GlobalInstanceHolder.database.toggleFollowed(owner.habitData.get("HABIT_ID"), owner.activity.todayDate, "", true);
				background.setBackgroundResource(R.drawable.icon_followed);
				if (isPositive == 0) {
					background.setBackgroundResource(R.drawable.icon_followed_not);
				}
			}
		}
		// Buttons or number set
		else if (habitType == 2 || habitType == 3) {
			String followedDate = "";
			// followedDate stays empty unless IS_FOLLOWED_TODAY is "true"; NO_OF_TIMES and
			// NO_OF_TIMES_PER must parse as ints, or the click throws.
			if (owner.habitData.get("IS_FOLLOWED_TODAY").equals("true")) {
				followedDate = new String(owner.activity.todayDate);
			}
			owner.showIncreaseCountDialog(owner.habitData.get("HABIT_ID"),
					owner.habitData.get("HABIT_NAME"),
					habitType,
					followedDate,
					owner.habitData.get("TODAYS_FOLLOWED_VALUE"),
					owner.activity.todayDate,
					label,
					Integer.parseInt( owner.habitData.get("NO_OF_TIMES")),
					position,
					isPositive,
					background,
					Integer.parseInt( owner.habitData.get("NO_OF_TIMES_PER")));
		}
	}
}
