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

/**
 * Row adapter for the records dialog. Data comes from fragment.recordItems, and the layout id
 * argument is ignored.
 */
public final class RecordOptionAdapter extends ArrayAdapter {

	SortingFragment fragment;
	Context context;

	public RecordOptionAdapter(SortingFragment f, Context context,
			int layoutResourceId, List items) {
		super(context, R.layout.list_sorting_types, items);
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
				row = fragment.inflater.inflate(R.layout.list_sorting_types, null);

			}
			// Get the data item for this position
			HashMap s = (HashMap) fragment.recordItems.get(position);
			/*
			 * Initialize the graphics widgets for ListView
			 */
			LinearLayout lylMain = (LinearLayout) row
					.findViewById(R.id.lylSortingTypelistMain);
			TextView lblName = (TextView) row.findViewById(R.id.lblSortingTypeName);

			ImageView imgProIndicator = (ImageView) row.findViewById(R.id.imgProIndicator);
			/*
			 * Set widget value
			 */
			lblName.setText((String) s.get("RECORD_OPTIONS"));

			// The option whose text equals AppConstants.recordOption is highlighted. Every
			// other row is set to white explicitly so a recycled row loses an old highlight. A
			// null option text throws and is only logged.
			if(((String) s.get("RECORD_OPTIONS")).equals(AppConstants.recordOption)){
				lylMain.setBackgroundResource(R.drawable.background_list_selected);
			} else {
				lylMain.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
			}
			HabitHelper.applyTypeface(lylMain, GlobalInstanceHolder.regularFont);
			/*
			 * Pro indicator
			 */
			if (position == 5) {

				imgProIndicator.setVisibility(View.VISIBLE);

			} else {

				imgProIndicator.setVisibility(View.GONE);

			}
			imgProIndicator.setOnClickListener(new RecordProIndicatorClickListener(this));

			row.setOnClickListener(new RecordOptionClickListener(this, s, position));
			
		} catch (Exception e) {
			// Failures are only logged, and the partly bound row is still returned.
			e.printStackTrace();
		}

		return row;
	}
}
