/*
 * Fills the theme dialog's rows: getView inflates or reuses a row, reads THEME_NUMBER from the
 * matching map in items, sets the swatch image and attaches a ThemeSelectClickListener carrying
 * that number.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of the theme dialog: each shows the swatch settings.themeDrawables[THEME_NUMBER].
 */
public final class ThemeListAdapter extends ArrayAdapter {

	DefaultSettings settings;
	Context context;
	int layoutResourceId;
	List items;

	public ThemeListAdapter(DefaultSettings settings, Context context,
			int layoutResourceId, List items) {
		super(context, layoutResourceId, items);
		this.settings = settings;
		this.context = context;
		this.layoutResourceId = layoutResourceId;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View row = convertView;
		try {
			if (row == null) {
				// Passing parent with false takes layout params from the list without attaching
				// the row.
				row = LayoutInflater.from(context).inflate(layoutResourceId, parent, false);
			}
			HashMap theme = (HashMap) items.get(position);
			// THEME_NUMBER must be an Integer and a valid index into settings.themeDrawables; a
			// missing key, another type or an out-of-range index throws, is only logged, and the
			// row comes back partly bound.
			int themeNumber = ((Integer) theme.get("THEME_NUMBER")).intValue();
			ImageView imgTheme = (ImageView) row.findViewById(R.id.imgTheme);
			imgTheme.setImageResource(settings.themeDrawables[themeNumber]);
			row.setOnClickListener(new ThemeSelectClickListener(settings, themeNumber));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return row;
	}
}
