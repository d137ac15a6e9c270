/*
 * Lists the sources that AddHabit offers for a habit icon, one text row per entry, and attaches a
 * listener that acts on the chosen source. It reuses the sorting-type row layout, applies the
 * regular font to the whole row through HabitHelper.applyTypeface, and labels each row with its
 * ICON_FROM value.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;
import java.util.List;

public final class IconSourceAdapter extends ArrayAdapter<Object> {
	private Context context = null;
	AddHabit habit = null;

	public IconSourceAdapter(AddHabit addHabit, Context context,
	        int textViewResourceId, List objects) {
		// textViewResourceId is ignored, and the layout is always list_sorting_types.
		super(context, R.layout.list_sorting_types, objects);
		this.habit = addHabit;
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			if (view == null) {
				view = ((LayoutInflater) this.habit
				        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				        .inflate(R.layout.list_sorting_types, null);
			}
			// Rows are read from habit.iconSourceItems by position, so that list must match the
			// adapter's items.
			HashMap<String, String> item = (HashMap<String, String>) this.habit.iconSourceItems
			        .get(position);
			LinearLayout localLinearLayout = (LinearLayout) view
			        .findViewById(R.id.lylSortingTypelistMain);
			((TextView) view.findViewById(R.id.lblSortingTypeName))
			        .setText(item.get("ICON_FROM"));
			HabitHelper.applyTypeface(localLinearLayout,
			        GlobalInstanceHolder.regularFont);
			// A new listener is attached on every bind, so a recycled row acts on its current
			// item.
			view.setOnClickListener(new IconSourceClickListener(this, item));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
