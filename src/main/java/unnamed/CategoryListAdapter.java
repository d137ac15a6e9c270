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

/**
 * Category list adapter; row 0 is the add row, and later rows each show one category.
 */
public final class CategoryListAdapter extends ArrayAdapter
{

    AddHabit habit;
    Context context;

    public CategoryListAdapter(AddHabit addhabit, Context context1, int i1, List list)
    {
        // The layout argument i1 is ignored; rows always use list_habit_category.
        super(context1, R.layout.list_habit_category, list);
        habit = addhabit;
        context = context1;
    }

    public final View getView(int i1, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        // Inflates only when no recycled row is passed in; otherwise the old row is rebound.
        if (view1 == null)
        {
            try
            {
                LayoutInflater layoutinflater = (LayoutInflater)habit.getSystemService("layout_inflater");
                view1 = layoutinflater.inflate(R.layout.list_habit_category, null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return view1;
            }
        }

        try
        {
            LinearLayout addLayout = (LinearLayout)view1.findViewById(R.id.lylAddCategoryToList);
            LinearLayout displayLayout = (LinearLayout)view1.findViewById(R.id.lylDisplayCategory);
            TextView nameView = (TextView)view1.findViewById(R.id.lblCategoryName);
            ImageView deleteImage = (ImageView)view1.findViewById(R.id.imgDeleteCategory);
            ImageView addImage = (ImageView)view1.findViewById(R.id.imgAddCategory);
            EditText nameEdit = (EditText)view1.findViewById(R.id.txtCategoryName);
            // Runs for every row bound, not only the add row.
            nameEdit.requestFocus();

            // The first row adds a new category, the others display one
            if (i1 == 0) {
                // 0 is View.VISIBLE and 8 is View.GONE, so the hidden section takes no space.
                addLayout.setVisibility(0);
                displayLayout.setVisibility(8);
            } else {
                addLayout.setVisibility(8);
                displayLayout.setVisibility(0);
            }

            // Row i1 reads categoryList entry i1, so row 0 needs an entry too; an empty list
            // leaves the row's text and listeners as they were.
            if(habit.categoryList.size() > 0)
            {
                HashMap hashmap = (HashMap)habit.categoryList.get(i1);
                nameView.setText((CharSequence)hashmap.get("CATEGORY_NAME"));
                nameView.setTypeface(GlobalInstanceHolder.regularFont);
                // Listeners are attached again on every bind, so a recycled row acts on its
                // current position.
                deleteImage.setOnClickListener(new CategoryDeleteClickListener(this, hashmap, i1));
                addImage.setOnClickListener(new CategoryAddClickListener(this, nameEdit));
                nameEdit.setOnEditorActionListener(new EditorActionClickListener(this, addImage));
                view1.setOnClickListener(new CategoryPickClickListener(this, nameView));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view1;
    }
}
