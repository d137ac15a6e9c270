/*
 * When a category row is tapped, copies that row's label text into AddHabit's categoryName and
 * cancels the dialog that shows the list.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

final class CategoryPickClickListener implements android.view.View.OnClickListener {
	private final TextView label;
	private CategoryListAdapter owner;
	
	CategoryPickClickListener(CategoryListAdapter owner, TextView view) {
		this.owner = owner;
		this.label = view;
	}

	@Override
	public void onClick(View paramView) {
		this.owner.habit.categoryName = label.getText().toString();
		this.owner.habit.dialog.cancel();
	} 
}
