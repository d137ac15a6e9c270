/*
 * List adapter for the category picker on the AddHabit screen. Each row is inflated from one
 * layout that holds both an add panel and a display panel; row 0 shows the add panel and every
 * other row shows the display panel. Each row binds the categoryList entry at its own position and
 * gets fresh delete, add, editor-action and pick listeners that hold this adapter. If inflation
 * fails, the null view is returned. If binding fails, the error is printed and the row is returned
 * partly bound.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;
import java.util.List;

public final class CategoryListAdapter extends ArrayAdapter
{

    /**
     * Screen whose categoryList supplies the rows and whose system service supplies the inflater.
     */
    AddHabit habit;
    Context context;

    public CategoryListAdapter(AddHabit addhabit, Context context1, int resource, List list)
    {
        // The layout argument is ignored; rows always use list_habit_category.
        super(context1, R.layout.list_habit_category, list);
        habit = addhabit;
        context = context1;
    }

    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        // A recycled row is reused and rebound below; only a null view is inflated.
        if (view == null)
        {
            try
            {
                LayoutInflater layoutinflater = (LayoutInflater)habit.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutinflater.inflate(R.layout.list_habit_category, null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return view;
            }
        }

        try
        {
            LinearLayout addLayout = (LinearLayout)view.findViewById(R.id.lylAddCategoryToList);
            LinearLayout displayLayout = (LinearLayout)view.findViewById(R.id.lylDisplayCategory);
            TextView nameView = (TextView)view.findViewById(R.id.lblCategoryName);
            ImageView deleteImage = (ImageView)view.findViewById(R.id.imgDeleteCategory);
            ImageView addImage = (ImageView)view.findViewById(R.id.imgAddCategory);
            EditText nameEdit = (EditText)view.findViewById(R.id.txtCategoryName);
            nameEdit.requestFocus();

            // The first row adds a new category, the others display one
            if (position == 0) {
                addLayout.setVisibility(View.VISIBLE);
                displayLayout.setVisibility(View.GONE);
            } else {
                addLayout.setVisibility(View.GONE);
                displayLayout.setVisibility(View.VISIBLE);
            }

            // Row N reads categoryList entry N, so row 0 needs an entry too; an empty list
            // leaves the row's text and listeners as they were.
            if(habit.categoryList.size() > 0)
            {
                // A position past the end of categoryList throws IndexOutOfBoundsException, which
                // the catch prints.
                HashMap category = (HashMap)habit.categoryList.get(position);
                nameView.setText((CharSequence)category.get("CATEGORY_NAME"));
                nameView.setTypeface(GlobalInstanceHolder.regularFont);
                // Listeners are rebuilt on each bind, so a recycled row gets the category and
                // position of its new row.
                deleteImage.setOnClickListener(new CategoryDeleteClickListener(this, category, position));
                addImage.setOnClickListener(new CategoryAddClickListener(this, nameEdit));
                nameEdit.setOnEditorActionListener(new EditorActionClickListener(this, addImage));
                // A tap anywhere on the row goes to CategoryPickClickListener along with the row's
                // name view.
                view.setOnClickListener(new CategoryPickClickListener(this, nameView));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }
}
