/*
 * Confirm handler for deleting a category row. It deletes the TBL_CATEGORY row whose CATEGORY_ID
 * matches the held map. Only when that delete reports at least one row does it set matching habits
 * and predefined habits to category 0 and drop the entry from the screen's list. The dialog is
 * dismissed whether or not a row was deleted, but an exception skips the dismiss and leaves the
 * dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;

import java.util.HashMap;

public final class CategoryDeleteConfirmClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;
    private final HashMap categoryMap;
    private final int position;
    private final Dialog dialog;

    public CategoryDeleteConfirmClickListener(AddHabit addhabit, HashMap category, int row, Dialog dialog1)
    {
        habit = addhabit;
        categoryMap = category;
        position = row;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        try
        {
            if(GlobalInstanceHolder.database.deleteWhere("TBL_CATEGORY", "CATEGORY_ID", (String)categoryMap.get("CATEGORY_ID")) > 0)
            {
                // Move habits of the deleted category to the default category
                ContentValues habitValues = new ContentValues();
                habitValues.put("CATEGORY_ID", 0);
                GlobalInstanceHolder.database.updateWhere("TBL_HABITS", habitValues, "CATEGORY_ID", (String)categoryMap.get("CATEGORY_ID"));
                ContentValues predefinedValues = new ContentValues();
                predefinedValues.put("PRE_CATEGORY_ID", 0);
                GlobalInstanceHolder.database.updateWhere("TBL_PRE_DEFINED_HABITS", predefinedValues, "PRE_CATEGORY_ID", (String)categoryMap.get("CATEGORY_ID"));
                // position must still index this category in categoryList, because the entry is
                // removed by index, not looked up by id.
                habit.categoryList.remove(position);
                habit.categoryAdapter.notifyDataSetChanged();
            }
            dialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
