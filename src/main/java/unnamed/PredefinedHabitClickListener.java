/*
 * Selects a tapped predefined habit by passing its PRE_HABIT_ID to AddHabit.selectPredefinedHabit,
 * then dismisses the dialog. Nothing here catches exceptions, so a failure in either call
 * propagates.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

final class PredefinedHabitClickListener implements android.view.View.OnClickListener
	{
	 PredefinedHabitClickListener(PredefinedHabitAdapter adapter, HashMap item) {
		 this.adapter = adapter;
	     this.item = item;
	}

	@Override
	 public final void onClick(View paramView)
	    {

	        this.adapter.habit.selectPredefinedHabit((String) item.get("PRE_HABIT_ID"));
	        this.adapter.habit.dialog.dismiss();
	    }

	    private final HashMap item;
	    private PredefinedHabitAdapter adapter;
	    
	}
