/*
 * Applies a tapped built-in icon to AddHabit by storing its name and resource id, showing it, and
 * dismissing the icon dialog.
 */
package unnamed;

import android.view.View;

import java.util.HashMap;

final class DefaultIconClickListener implements android.view.View.OnClickListener {
	
	 DefaultIconClickListener(DefaultIconAdapter adapter, HashMap item) {
		 this.adapter = adapter;
		 this.item = item;
	}

	@Override
	public void onClick(View view) {
		// When AppConstants.iconName names an image file, it is copied into habit.iconPath before
		// the built-in icon replaces habit.iconName.
		if (AppConstants.iconName.contains(AppConstants.imageExt)) {
			this.adapter.habit.iconPath = AppConstants.iconName;
		}
		adapter.habit.iconName = (String) item.get("ICON_NAME");
        adapter.habit.iconResId = Integer.parseInt((String) item.get("ICON_RESOURCE_ID"));
        adapter.habit.iconView.setImageResource(adapter.habit.iconResId);
        // The background is cleared so that only the built-in image shows.
        adapter.habit.iconView.setBackgroundDrawable(null);
        adapter.habit.dialog.dismiss();
	}

	private final HashMap item;
	private DefaultIconAdapter adapter;
}
