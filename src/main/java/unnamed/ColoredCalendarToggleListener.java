/*
 * Keeps the colored-calendar toggle's background in step with its checked state, using the yes and
 * no icon resources held by the shared DefaultSettings.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

/*
 * OnCheckedChangeListener implementation for showing colored calendar or not
 */
public final class ColoredCalendarToggleListener implements
		OnCheckedChangeListener {
	private DefaultSettings settings;

	public ColoredCalendarToggleListener(DefaultSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton view,
			final boolean isChecked) {
		// Only the background changes here; the checked state itself is read later, when the save
		// listener writes DEFAULT_SHOW_COLORED_CALENDAR.
		if (isChecked)
			this.settings.coloredCalendarToggle
					.setBackgroundResource(this.settings.yesIcon);
		else
			this.settings.coloredCalendarToggle
					.setBackgroundResource(this.settings.noIcon);
	}
}
