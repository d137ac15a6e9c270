/*
 * On click, saves the value typed for one habit on one day and keeps the database, the owner's
 * habitList row and the screen in step. Empty input counts as 0, and the background is tinted
 * against the target. Then a followed record is inserted, updated or deleted through
 * GlobalInstanceHolder.database. On success the row is stored back, the label is updated on the UI
 * thread and the owner's dialog closes.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;

final class FollowedValueSaveListener implements View.OnClickListener {
	private final int position;
	private final EditText input;
	private final LinearLayout background;
	private final int isPositiveFlag;
	private final int target;
	private final String followedDate;
	private final String habitId;
	private final String habitDate;
	private final TextView label;
	private WidgetHabitListAdapter owner;

	FollowedValueSaveListener(WidgetHabitListAdapter owner, int position,
			EditText input, LinearLayout background, int isPositiveFlag,
			int target, String followedDate, String habitId,
			String habitDate, TextView label) {
		this.owner = owner;
		this.position = position;
		this.input = input;
		this.background = background;
		this.isPositiveFlag = isPositiveFlag;
		this.target = target;
		this.followedDate = followedDate;
		this.habitId = habitId;
		this.habitDate = habitDate;
		this.label = label;
	}

	@Override
	public final void onClick(View view) {
		try {
			long id = -1;
			ContentValues cv = new ContentValues();
			HashMap<String, String> h = this.owner.activity.habitList.get(position);
			int val = 0;
			if (input.getText().toString().equals("")) {
				val = 0;
			} else {
				val = Integer.parseInt(input.getText().toString());
			}
			cv.put("FOLLOWED_VALUE", val);
			// A nonzero flag shows icon_followed at or above target, icon_followed_not below it
			// and the default at 0. Flag 0 inverts this: with target 5, a value of 5 or less shows
			// icon_followed and 6 shows icon_followed_not.
			if (val == 0) {
				background.setBackgroundResource(R.drawable.icon_followed_default);
				if (isPositiveFlag == 0) {
					background.setBackgroundResource(R.drawable.icon_followed);
				}
			} else if (val >= target) {
				background.setBackgroundResource(R.drawable.icon_followed);
				if (isPositiveFlag == 0) {
					if (val > target) {
						background.setBackgroundResource(R.drawable.icon_followed_not);
					}
				}
			} else {
				background.setBackgroundResource(R.drawable.icon_followed_not);
				if (isPositiveFlag == 0) {
					background.setBackgroundResource(R.drawable.icon_followed);
				}
			}
			h.remove("TODAYS_FOLLOWED_VALUE");
			h.put("TODAYS_FOLLOWED_VALUE", new StringBuilder().append(val).toString());
			// With no followedDate and a nonzero value, toggleFollowed stores a new record under
			// habitDate. Other cases go through followedDate: zero deletes, anything else updates.
			if (followedDate.equals("") && val != 0) {
				id = GlobalInstanceHolder.database.toggleFollowed(habitId, habitDate, input.getText().toString(), true);
				if (id > 0) {
					h.remove("IS_FOLLOWED_TODAY");
					h.put("IS_FOLLOWED_TODAY", "true");
				}
			} else {
				if (val == 0) {
					if (GlobalInstanceHolder.database.hasFollowed(habitId, followedDate)) {
						id = GlobalInstanceHolder.database.deleteFollowed(habitId, followedDate);
						if (id > 0) {
							h.remove("IS_FOLLOWED_TODAY");
							h.put("IS_FOLLOWED_TODAY", "false");
						}
					} else {
						// Zero with nothing stored needs no database change, so id is set to 1 so
						// that the save still counts and the dialog closes.
						id = 1;
					}
				} else {
					id = GlobalInstanceHolder.database.updateFollowed(cv, habitId, followedDate);
					if (id > 0) {
						h.remove("IS_FOLLOWED_TODAY");
						h.put("IS_FOLLOWED_TODAY", "true");
					}
				}
			}
			// Only a positive id refreshes the row and closes the dialog; otherwise the dialog
			// stays open. h is the same map that was just changed, so removing and re-adding it
			// keeps its place in the list.
			if (id > 0) {
				this.owner.activity.habitList.remove(position);
				this.owner.activity.habitList.add(position, h);
				this.owner.activity.runOnUiThread(new SetTextRunnable(this, label, val));
				this.owner.activity.dialog.dismiss();
			}
		} catch (Exception e) {
			// Any failure, such as non-numeric text, still closes the dialog.
			e.printStackTrace();
			this.owner.activity.dialog.dismiss();
		}
	}
}
