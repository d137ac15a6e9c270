package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;
import java.util.List;

/**
 * Row adapter for the SortingFragment menu. Row data is read from fragment.menuItems, not from the
 * list passed in, so both must stay the same length. The layout id argument is ignored.
 */
public final class SortingMenuAdapter extends ArrayAdapter {
	
	SortingFragment fragment;
	Context context;

	public SortingMenuAdapter(SortingFragment f, Context context,
			int layoutResourceId, List items) {
		super(context, R.layout.list_sliding_right, items);
		this.fragment = f;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View row = convertView;
		
		try {
			if (row == null) {
				// Get a new instance of the row layout view
				row = LayoutInflater.from(getContext()).inflate(R.layout.list_sliding_right, null);
			}
			// Get the data item for this position
			HashMap s = (HashMap) fragment.menuItems.get(position);
			/*
			 * Initialize the graphics widgets for ListView
			 */
			TextView nameText = (TextView) row.findViewById(R.id.row_title);
			ImageView imgFunctionIcon = (ImageView) row.findViewById(R.id.imgFunctionIcon);
			
			nameText.setTypeface(GlobalInstanceHolder.boldFont);
			nameText.setText((String) s.get("HABIT_NAME"));
			// iconIds needs an entry for every row. An index out of range throws and is only
			// logged, which leaves the row half bound.
			imgFunctionIcon.setImageResource(fragment.iconIds[position]);
			/*
			 * Pro indicator
			 */
			ImageView imgProIndicator = (ImageView) row.findViewById(R.id.imgProIndicator);
			// 2 = Progress Tracking
			// Others are free
			if (position == 2) {

				// Both branches set visibility, clickable and enabled, because a recycled row
				// keeps the state of whatever row it showed before.
				imgProIndicator.setVisibility(View.VISIBLE);
				row.setClickable(false); // disable an item of a list
				row.setEnabled(false);

			} else {

				imgProIndicator.setVisibility(View.GONE);
				row.setClickable(true);
				row.setEnabled(true);

			}
			imgProIndicator.setOnClickListener(new HabitProIndicatorClickListener(this));

			/*
			 * ON CLICK EVENT ON LIST ITEM
			 */
			row.setOnClickListener(new SortingMenuClickListener(this, position));
			
		} catch (Exception e) {
			// Any failure is only logged, and the row is returned as far as it got.
			e.printStackTrace();
		}

		return row;
	}
}
