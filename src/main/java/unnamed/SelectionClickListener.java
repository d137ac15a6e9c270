package unnamed;

import android.view.View;

import java.util.HashMap;

/**
 * Forwards a category row tap, with its item and position, to the owning AddHabit.
 */
final class SelectionClickListener implements android.view.View.OnClickListener {
	SelectionClickListener(CategoryListAdapter owner, HashMap item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View paramView) {
		 try {
	            this.owner.habit.onCategoryItemClick(this.item, this.position);
	        } catch (Exception e) {
	            e.printStackTrace();
	        } 
	}
	
	 private final HashMap item;
	 private final int position;
	 private CategoryListAdapter owner;
	
}
