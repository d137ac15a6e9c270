/*
 * Switches DefaultSettings between the system volume and the volume slider, recording the choice
 * in useSystemVolume, which the save listener uses to pick savedVolume or volume.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

/*
 * OnCheckedChangeListener implementation for using system volume
 */
public final class SystemVolumeToggleListener implements
		OnCheckedChangeListener {
	private DefaultSettings settings;

	public SystemVolumeToggleListener(DefaultSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onCheckedChanged(final CompoundButton view,
			final boolean isChecked) {
		if (isChecked) {
			this.settings.useSystemVolume = 1;
			this.settings.volumeSeekBar.setEnabled(false);
			this.settings.systemVolumeToggle
					.setBackgroundResource(this.settings.yesIcon);
		} else {
			// The slider value is captured before the slider is re-enabled, so volume holds its
			// current position when settings are saved without the system volume.
			this.settings.volume = this.settings.volumeSeekBar.getProgress();
			this.settings.useSystemVolume = 0;
			this.settings.volumeSeekBar.setEnabled(true);
			this.settings.systemVolumeToggle
					.setBackgroundResource(this.settings.noIcon);
		}
	}
}
