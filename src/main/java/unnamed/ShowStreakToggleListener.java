/*
 * Keeps the show-streak toggle's background matching its checked state, choosing between the yes
 * and no icon resources held in the shared DefaultSettings.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

/*
 * OnCheckedChangeListener implementation for changing toggle background
 */

public final class ShowStreakToggleListener implements
		OnCheckedChangeListener {
	private DefaultSettings settings;

	public ShowStreakToggleListener(DefaultSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton view,
			final boolean isChecked) {
		// The checked state is what the save listener writes as DEFAULT_SHOW_STREAK; this listener
		// changes only the look.
		if (isChecked)
			this.settings.showStreakToggle
					.setBackgroundResource(this.settings.yesIcon);
		else
			this.settings.showStreakToggle
					.setBackgroundResource(this.settings.noIcon);
	}
}
