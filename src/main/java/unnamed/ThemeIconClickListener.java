/*
 * Click listener that opens the theme dialog through the shared DefaultSettings instance, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

public final class ThemeIconClickListener implements OnClickListener {
	private DefaultSettings settings;

	public ThemeIconClickListener(DefaultSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(final View view) {
		this.settings.showThemeDialog();
	}
}
