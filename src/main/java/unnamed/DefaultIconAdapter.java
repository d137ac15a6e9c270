/*
 * Fills a list of built-in icons for AddHabit, where each row shows an icon image and its name and
 * picks that icon when tapped. Row data is read by position from habit.defaultIcons, not from the
 * list given to ArrayAdapter, so both must hold the same entries in the same order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

import java.util.HashMap;
import java.util.List;

public final class DefaultIconAdapter extends ArrayAdapter<Object> {
	private Context context = null;
	AddHabit habit = null;

	public DefaultIconAdapter(AddHabit addHabit, Context context,
	        int textViewResourceId, List objects) {
		// textViewResourceId is ignored, and rows always use list_default_icons.
		super(context, R.layout.list_default_icons, objects);
		this.habit = addHabit;
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		try {
			if (view == null) {
				view = ((LayoutInflater) this.habit
				        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				        .inflate(R.layout.list_default_icons, null);
			}
			// ICON_RESOURCE_ID is stored as text and parsed. A non-numeric value throws, is
			// caught, and leaves the row partly bound.
			HashMap<String, String> item = (HashMap<String, String>) this.habit.defaultIcons
			        .get(position);
			((ImageView) view.findViewById(R.id.imgIcon))
			        .setImageResource(Integer.parseInt(item
			                .get("ICON_RESOURCE_ID")));
			TextView lblIconName = (TextView) view
			        .findViewById(R.id.lblIconName);
			lblIconName.setText(item.get("ICON_NAME"));
			lblIconName.setTypeface(GlobalInstanceHolder.regularFont);
			// A new listener is set on every bind, so a recycled row acts on its current item.
			view.setOnClickListener(new DefaultIconClickListener(
			        this, item));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
