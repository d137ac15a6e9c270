/*
 * Binds rows of the sliding menu list. Each row uses list_sliding_right and shows a title and an
 * icon picked by its position. A NavigationClickListener that holds this adapter and that position
 * is attached to the row.
 */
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

public final class MainMenuAdapter extends ArrayAdapter {
	MainMenuFragment fragment;
	Context context;

	@SuppressWarnings("unchecked")
	public MainMenuAdapter(MainMenuFragment fragment, Context context, int layoutResourceId,
			List list) {
		super(context, R.layout.list_sliding_right, list);
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		try {
			// A recycled row view is reused, and a new one is inflated only when none is passed
			// in.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext())
						.inflate(R.layout.list_sliding_right, null);
			}
			// Row content comes from fragment.functions and fragment.icons, not from the list given to
			// the adapter. Both must have an entry for every position that list counts.
			HashMap<String, String> map = (HashMap<String, String>) fragment.functions.get(position);
			TextView textViewHabitName = (TextView) convertView
					.findViewById(R.id.row_title);
			ImageView imgFunctionIcon = (ImageView) convertView.findViewById(R.id.imgFunctionIcon);
			textViewHabitName.setTypeface(GlobalInstanceHolder.boldFont);
			textViewHabitName.setText(map.get("HABIT_NAME"));
			imgFunctionIcon.setImageResource(fragment.icons[position]);
			// A new listener is set on every bind, so a recycled row always reports its current
			// position rather than the one it last showed.
			convertView.setOnClickListener(new NavigationClickListener(this, position));

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return convertView;

	}
}
