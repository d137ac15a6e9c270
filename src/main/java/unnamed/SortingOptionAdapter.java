/*
 * Renders the sort choices in the sorting dialog. The constructor loads the saved sort settings
 * onto the fragment. Each row then shows its name and an arrow, up or down, only on the type that
 * is currently active. Row 5 is disabled and shows the pro badge instead of acting.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;
import java.util.List;

public final class SortingOptionAdapter extends ArrayAdapter {

	SortingFragment fragment;
	Context context;

	public SortingOptionAdapter(SortingFragment f, Context context,
			int layoutResourceId, List items) {
		super(context, R.layout.list_sorting_types, items);
		this.fragment = f;
		this.context = context;

		// Loading here means fragment.sortType and sortOrder are filled before getView compares
		// rows against them.
		fragment.loadSortSettings(this.context);
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View row = convertView;
		
		try {
			if (row == null) {
				// Get a new instance of the row layout view
				row = fragment.inflater.inflate(R.layout.list_sorting_types, null);
			}
			// Get the data item for this position
			HashMap s = (HashMap) fragment.sortItems.get(position);
			/*
			 * Initialize the graphics widgets for ListView
			 */
			LinearLayout lylMain = (LinearLayout) row.findViewById(R.id.lylSortingTypelistMain);
			TextView lblName = (TextView) row.findViewById(R.id.lblSortingTypeName);
			// The row's name comes from fragment.sortingNames, indexed by the map's SORTING_TYPE
			// value rather than by list position.
			ImageView imgSortOrderArrow = (ImageView) row.findViewById(R.id.imgSortOrderArrow);
			/*
			 * Set widget value
			 */
			lblName.setText(fragment.sortingNames[(Integer) s
					.get("SORTING_TYPE")]
					+ "");
			HabitHelper.applyTypeface(lylMain, GlobalInstanceHolder.regularFont);
			/*
			 * Arrow
			 */
			if(fragment.sortType == (Integer) s.get("SORTING_TYPE")){
				imgSortOrderArrow.setVisibility(View.VISIBLE);
				if(fragment.sortOrder.equals("ASC")){
					imgSortOrderArrow.setImageResource(R.drawable.icon_arrow_up);
				} else {
					imgSortOrderArrow.setImageResource(R.drawable.icon_arrow_down);
				}
			} else {
				// Hiding the arrow explicitly matters because rows are recycled, and a reused row
				// could still show an old arrow.
				imgSortOrderArrow.setVisibility(View.GONE);
			}
			/*
			 * Pro indicator
			 */
			ImageView imgProIndicator = (ImageView) row.findViewById(R.id.imgProIndicator);
			// Position 5 is the pro-only entry; the other rows are re-enabled explicitly because a
			// recycled row may have been disabled.
			if (position == 5) {

				imgProIndicator.setVisibility(View.VISIBLE);
				row.setClickable(false); // disable an item of a list
				row.setEnabled(false);

			} else {

				imgProIndicator.setVisibility(View.GONE);
				row.setClickable(true);
				row.setEnabled(true);

			}
			imgProIndicator.setOnClickListener(new SortingProIndicatorClickListener(this));
			
			row.setOnClickListener(new SortingOptionClickListener(this, s));
			
		} catch (Exception e) {
			// A failure is only logged, and the row is returned in whatever state it reached.
			e.printStackTrace();
		}

		return row;
	}
}
