/*
 * Deletes a predefined habit's row from TBL_PRE_DEFINED_HABITS and removes its icon file when that
 * icon is an image no habit still uses. After a successful delete it reloads AddHabit's list.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;

import java.util.HashMap;

final class PredefinedHabitDeleteListener implements android.view.View.OnClickListener 
{
	 PredefinedHabitDeleteListener(PredefinedHabitAdapter adapter, HashMap item, String iconName) 
	 {
	        this.adapter = adapter;
	        this.item = item;
	        this.iconName = iconName;
	 }

	 @Override
	public final void onClick(View paramView)
	 {
	        try
	        {
	            // Only a positive result from deleteWhere reloads the list.
	            int result = GlobalInstanceHolder.database.deleteWhere("TBL_PRE_DEFINED_HABITS",
	                    "PRE_HABIT_ID", (String) item.get("PRE_HABIT_ID"));

	            // The icon file is deleted only when HabitHelper.countHabitsWithIcon returns zero
	            // for its name. This does not depend on whether the row delete succeeded.
	            if (iconName.contains(AppConstants.imageExt))
	                if (HabitHelper.countHabitsWithIcon(iconName) == 0) {
	                    HabitHelper.startFileDeleteTask(AppConstants.storageDir + iconName);
	                }
	                
	            
	            if (result > 0) {
	                this.adapter.habit.reloadPredefinedHabits();
	                // When the last predefined habit is gone, the dialog is dismissed so that no
	                // empty list stays open.
	                if (this.adapter.habit.predefinedHabits.size() == 0) {
	                	this.adapter.habit.dialog.dismiss();
	                }
	            }
	        }
	        catch (Exception e)
	        {
	            e.printStackTrace();
	        }
	}
	 private final HashMap item;
	 private final String iconName;
	 private PredefinedHabitAdapter adapter;
}
