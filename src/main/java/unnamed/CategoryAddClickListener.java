/*
 * Handles the add button of the category dialog. It rejects a blank or already stored name with a
 * toast, and otherwise saves the trimmed name as a new TBL_CATEGORY row and asks AddHabit to
 * reload its categories. The input is trimmed at every read, so leading and trailing spaces never
 * reach the database.
 */
package unnamed;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.Date;

final class CategoryAddClickListener implements android.view.View.OnClickListener{
	private CategoryListAdapter owner;
	private final EditText input;
	
	CategoryAddClickListener(CategoryListAdapter owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public final void onClick(View paramView) {
	        try
	        {
	            if (this.input.getText().toString().trim().equals(""))
	            {
	                this.owner.habit.toast.showToast(this.owner.context.getResources().getString(R.string.toast_enter_category), Toast.LENGTH_SHORT);
	                return;
	            }
	            // The duplicate check uses the same trimmed text that is inserted later.
	            if (GlobalInstanceHolder.database.existsWhere("TBL_CATEGORY", "CATEGORY_NAME",
	                    this.input.getText().toString().trim()))
	            {
	                this.owner.habit.toast.showToast(this.owner.context.getResources().getString(R.string.toast_category_exists), Toast.LENGTH_SHORT);
	                return;
	            }
	            // habit.categoryName is set before the insert, so it holds the new name even if
	            // the insert fails.
	            this.owner.habit.categoryName = input.getText().toString().trim();
	            String currentDate = AppConstants.dateTimeFormat.format(new Date());
	            ContentValues values = new ContentValues();
	            values.put("CATEGORY_NAME", this.input.getText().toString().trim());
	            // Creation and update dates share one timestamp, formatted once.
	            values.put("CREATED_DATE", currentDate);
	            values.put("LATEST_UPDATED_DATE", currentDate);
	            // The category list is refreshed only when insertRow returns a positive result.
	            if (GlobalInstanceHolder.database.insertRow("TBL_CATEGORY", values) > 0L)
	                this.owner.habit.refreshCategories();
	        }
	        catch (Exception localException)
	        {
	            localException.printStackTrace();
	        }
	    }
	}
