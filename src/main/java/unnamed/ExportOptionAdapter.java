package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;
import java.util.List;

/**
 * Row adapter for the export dialog. Data comes from fragment.exportItems, and the layout id
 * argument is ignored.
 */
public final class ExportOptionAdapter extends ArrayAdapter {

	MainMenuFragment fragment;
	private Context context;

	public ExportOptionAdapter(MainMenuFragment f, Context context,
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
			
			/*
			 * Checks to see if this view already exists, if not,
			 * it creates a new view item.
			 */
			if (row == null) {

				// Get a new instance of the row layout view
				row = fragment.layoutInflater.inflate(R.layout.list_sorting_types, null);

			}
			/*
			 * Get the data item for this position
			 */
			HashMap s = (HashMap) fragment.exportItems.get(position);
			/*
			 * Allocate memory for graphics of listview items
			 */
			LinearLayout lylMain = (LinearLayout) row
					.findViewById(R.id.lylSortingTypelistMain);
			TextView lblName = (TextView) row
					.findViewById(R.id.lblSortingTypeName);
			/*
			 * Assign values to widgets
			 */
			if(!AppConstants.recordOption.equals("")){
				TextView lblExportExtraText = (TextView) row.findViewById(R.id.lblExportExtraText);
				lblExportExtraText.setVisibility(View.VISIBLE);
				lblExportExtraText.setText(" (" + AppConstants.recordOption + ")");
			}
			
			lblName.setText((String) s.get("EXPORT_FOR"));
			/*
			 * Set Typeface
			 */
			HabitHelper.applyTypeface(lylMain, GlobalInstanceHolder.regularFont);
			/*
			 * Click functionality
			 */
			row.setOnClickListener(new ExportOptionClickListener(this, s));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}
}
