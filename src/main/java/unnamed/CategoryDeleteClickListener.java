package unnamed;

import android.view.View;

import java.util.HashMap;

/**
 * Forwards a tap on a category row's delete icon, with its item and position, to AddHabit.
 */
final class CategoryDeleteClickListener implements android.view.View.OnClickListener {
	CategoryDeleteClickListener(CategoryListAdapter owner, HashMap item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View paramView) {
		 try {
	            this.owner.habit.confirmCategoryDelete(this.item, this.position);
	        } catch (Exception e) {
	            e.printStackTrace();
	        } 
	}
	
	 private final HashMap item;
	 private final int position;
	 private CategoryListAdapter owner;
	
}
