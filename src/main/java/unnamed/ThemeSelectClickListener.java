package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

/**
 * A tap on a theme row: the pick is kept in settings.themeIndex (applied only on Save), the swatch
 * icon follows it, and the dialog closes.
 */
public final class ThemeSelectClickListener implements View.OnClickListener {
	private DefaultSettings settings;
	private final int themeNumber;

	public ThemeSelectClickListener(DefaultSettings settings, int themeNumber) {
		this.settings = settings;
		this.themeNumber = themeNumber;
	}

	@Override
	public final void onClick(final View view) {
		try {
			this.settings.themeIndex = this.themeNumber;
			this.settings.themeSelectIcon.setImageResource(this.settings.themeDrawables[this.themeNumber]);
			this.settings.dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
