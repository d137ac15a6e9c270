/*
 * Fills AddHabit's predefined-habit list with a name, an icon and, when ALLOW_TO_DELETE is "1", a
 * delete button. Row data is read by position from habit.predefinedHabits. The icon is chosen in
 * this order: an empty PRE_ICON_NAME gives the first default icon, a name containing
 * AppConstants.imageExt is loaded as a file drawable, and any other name is mapped through
 * HabitHelper.getIconValue.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;
import java.util.List;

public final class PredefinedHabitAdapter extends ArrayAdapter<Object> {
	Context context = null;
	AddHabit habit = null;

	public PredefinedHabitAdapter(AddHabit addHabit, Context context,
	        int textViewResourceId, List objects) {
		// textViewResourceId is ignored, and rows always use list_predefined_habit.
		super(context, R.layout.list_predefined_habit, objects);
		this.habit = addHabit;
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			if (view == null) {
				view = ((LayoutInflater) this.habit
				        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				        .inflate(R.layout.list_predefined_habit, null);
			}
			HashMap<String, String> item = (HashMap<String, String>) this.habit.predefinedHabits
			        .get(position);

			TextView habitName = (TextView) view
			        .findViewById(R.id.lblPredefinedHabitName);
			ImageView habitIcon = (ImageView) view
			        .findViewById(R.id.imgHabitIcon);
			ImageView deleteHabit = (ImageView) view
			        .findViewById(R.id.imgDeletePreHabit);

			habitName.setText(item.get("PRE_HABIT_NAME"));
			habitName.setTypeface(GlobalInstanceHolder.regularFont);

			String iconName = item.get("PRE_ICON_NAME");

			// A missing ALLOW_TO_DELETE or PRE_ICON_NAME value throws on equals, is caught, and
			// leaves the row half bound.
			String allowDelete = item.get("ALLOW_TO_DELETE");
			if (allowDelete.equals("1")) {
				deleteHabit.setVisibility(View.VISIBLE);
			} else {
				deleteHabit.setVisibility(View.GONE);
			}
			
			boolean hasIconName = !iconName.equals("");

            // Every branch sets both the background and the image, so a recycled row never keeps
            // the previous habit's icon.
            if (hasIconName) {
            	if (iconName.contains(AppConstants.imageExt)) {
            		BitmapDrawable drawable = HabitHelper.loadIconDrawable(iconName);
	                if (drawable != null)
	                {
	                    // A file icon is drawn as the background with the image cleared to 0. If
	                    // loading fails, the row falls back to iconResIds[0].
	                    habitIcon.setBackgroundDrawable(drawable);
	                    habitIcon.setImageResource(0);
	                }
	                else {
	                	habitIcon.setBackgroundDrawable(null);
	                    habitIcon.setImageResource(AppConstants.iconResIds[0]);
	                }
				}
                else {
                	int iconValue = HabitHelper.getIconValue(iconName);
                    // A getIconValue result of 0 means no match, and it also falls back to
                    // iconResIds[0].
                    if (iconValue != 0) {
                    	habitIcon.setBackgroundDrawable(null);
                    	habitIcon.setImageResource(iconValue);
                    }
                    else {
                    	habitIcon.setBackgroundDrawable(null);
                        habitIcon.setImageResource(AppConstants.iconResIds[0]);
					}
				}
			}
            else {
            	habitIcon.setBackgroundDrawable(null);
            	habitIcon.setImageResource(AppConstants.iconResIds[0]);
			}

			// The delete listener receives iconName so it can decide whether to remove the icon
			// file.
			deleteHabit.setOnClickListener(new PredefinedHabitDeleteListener(this, item, iconName));
			view.setOnClickListener(new PredefinedHabitClickListener(this, item));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
