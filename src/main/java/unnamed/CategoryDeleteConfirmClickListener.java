package unnamed;

import android.app.Dialog;
import android.content.ContentValues;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;

import java.util.HashMap;

/**
 * Confirm handler for deleting one category row; position indexes habit.categoryList.
 */
public final class CategoryDeleteConfirmClickListener
    implements android.view.View.OnClickListener
{

    private AddHabit habit;
    private final HashMap categoryMap;
    private final int position;
    private final Dialog dialog;

    public CategoryDeleteConfirmClickListener(AddHabit addhabit, HashMap hashmap, int i1, Dialog dialog1)
    {
        habit = addhabit;
        categoryMap = hashmap;
        position = i1;
        dialog = dialog1;
    }

    public final void onClick(View view)
    {
        try
        {
            // The reassignments and list removal run only when the delete removed at least one
            // row.
            if(GlobalInstanceHolder.database.deleteWhere("TBL_CATEGORY", "CATEGORY_ID", (String)categoryMap.get("CATEGORY_ID")) > 0)
            {
                // Move habits of the deleted category to the default category
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("CATEGORY_ID", Integer.valueOf(0));
                GlobalInstanceHolder.database.updateWhere("TBL_HABITS", contentvalues, "CATEGORY_ID", (String)categoryMap.get("CATEGORY_ID"));
                ContentValues contentvalues1 = new ContentValues();
                // Predefined habits in the deleted category are also moved to category 0.
                contentvalues1.put("PRE_CATEGORY_ID", Integer.valueOf(0));
                GlobalInstanceHolder.database.updateWhere("TBL_PRE_DEFINED_HABITS", contentvalues1, "PRE_CATEGORY_ID", (String)categoryMap.get("CATEGORY_ID"));
                // Removes by the same position the adapter showed, then refreshes the list.
                habit.categoryList.remove(position);
                habit.categoryAdapter.notifyDataSetChanged();
            }
            // The dialog closes even when nothing was deleted; an exception leaves it open.
            dialog.dismiss();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
