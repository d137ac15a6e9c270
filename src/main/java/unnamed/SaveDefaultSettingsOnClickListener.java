/*
 * Saves the defaults screen. It stops any tone preview and restores the alarm volume, then gathers
 * the duration, tone, volume, toggles and language into one ContentValues row, which replaces the
 * TBL_DEFAULT_SETTINGS contents. Afterwards it refreshes the backup alarm, record option, language
 * and theme, and triggers the back icon's click handler. All of its input and output goes through
 * the shared DefaultSettings instance and AppConstants.
 */
package unnamed;

import android.content.ContentValues;
import android.media.AudioManager;
import android.view.View;
import android.view.View.OnClickListener;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;
import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

import java.util.Arrays;
import java.util.List;

/*
 * OnClickListener implementation for saving the default settings
 */
public final class SaveDefaultSettingsOnClickListener implements
		OnClickListener {
	private DefaultSettings settings;

	public SaveDefaultSettingsOnClickListener(DefaultSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(final View view) {
		try {
			// Preview cleanup has its own catch, so a failure there cannot stop the settings from
			// being saved.
			try {
				if (this.settings.mediaPlayer != null) {
					try {
						this.settings.mediaPlayer.reset();
						this.settings.mediaPlayer.release();
					} catch (Exception ignore) {
						// If reset throws, the player is still released.
						this.settings.mediaPlayer.release();
					}
				}
				if (this.settings.previewTimer != null) {
					this.settings.previewTimer.cancel();
				}
				if (this.settings.vibrator != null)
					this.settings.vibrator.cancel();
				this.settings.audioManager.setStreamVolume(
						AudioManager.STREAM_ALARM,
						this.settings.currentVolume, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Expects a number, a space and a unit: for example, "5 <minute word>" stores 300, and
			// any other unit stores the number unchanged. Fewer than two parts or a non-numeric
			// first part throws, and the outer catch skips the whole save.
			final String[] durationParts = this.settings.durationSpinner
					.getSelectedItem().toString().split(" ");
			int duration = 0;
			if (durationParts[1]
					.contains(this.settings.context.getResources()
							.getString(R.string.minute))
					|| durationParts[1].contains(this.settings.context
							.getResources().getString(R.string.minutes)))
				duration = Integer.parseInt(durationParts[0]) * 60;
			else
				duration = Integer.parseInt(durationParts[0]);

			ContentValues values = new ContentValues();
			values.put("DEFAULT_DURATION", duration + "");

			values.put("DEFAULT_TONE_NAME", this.settings.toneName);
			values.put("DEFAULT_TONE_PATH",
					(this.settings.toneUri != null) ? this.settings.toneUri
							.toString() : "");

			// With the system volume in use, savedVolume is stored; otherwise the slider volume is
			// stored and also copied into notificationVolume before that field is written below.
			if (this.settings.useSystemVolume == 1) {
				values.put("DEFAULT_VOLUME", this.settings.savedVolume);
			} else {
				values.put("DEFAULT_VOLUME", this.settings.volume);
				this.settings.notificationVolume = this.settings.volume;
			}

			values.put(
					"DEFAULT_VIBRATE",
					this.settings.vibrateToggle.isChecked() ? 1 : 0);
			values.put(
					"DEFAULT_NOTIFICATION",
					this.settings.notificationToggle.isChecked() ? 1 : 0);
			values.put(
					"DEFAULT_HIDE_HABIT",
					this.settings.hideHabitToggle.isChecked() ? 1 : 0);
			values.put(
					"DEFAULT_SHOW_STREAK",
					this.settings.showStreakToggle.isChecked() ? 1 : 0);
			values.put(
					"DEFAULT_SCHEDULE_BACKUP",
					this.settings.scheduleBackupToggle.isChecked() ? 1 : 0);
			values.put(
					"DEFAULT_USE_SYSTEM_VOLUME",
					this.settings.systemVolumeToggle.isChecked() ? 1 : 0);
			values.put("DEFAULT_NOTIFICATION_VOLUME",
					this.settings.notificationVolume);
			values.put(
					"DEFAULT_SHOW_COLORED_CALENDAR",
					this.settings.coloredCalendarToggle.isChecked() ? 1 : 0);

			// The spinner text is looked up in language_array, and the code at the same index in
			// language_code is used, so the two arrays must stay in the same order. Text missing
			// from the list gives index -1, which throws before the table is touched.
			final List<String> languageList = Arrays
					.asList(this.settings.context.getResources()
							.getStringArray(R.array.language_array));
			final String language = this.settings.context.getResources()
					.getStringArray(R.array.language_code)[languageList
					.indexOf(this.settings.languageSpinner
							.getSelectedItem().toString())];
			values.put("DEFAULT_LANGUAGE", language);

			// Deleting before inserting keeps the table at a single settings row.
			GlobalInstanceHolder.database.deleteAll("TBL_DEFAULT_SETTINGS");
			GlobalInstanceHolder.database.insertRow("TBL_DEFAULT_SETTINGS", values);

			HabitHelper.startBackupAlarmTask(this.settings.context);
			try {
				// Hiding sets recordOption to the sixth record option. Turning hiding off
				// clears recordOption only if it still holds that entry.
				if (this.settings.hideHabitToggle.isChecked()) {
					final String[] recordOptions = this.settings.context
							.getResources().getStringArray(
									R.array.record_options_array);
					AppConstants.recordOption = recordOptions[5];
				} else {
					final String[] recordOptions = this.settings.context
							.getResources().getStringArray(
									R.array.record_options_array);
					if (AppConstants.recordOption.equals(recordOptions[5]))
						AppConstants.recordOption = "";
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			HabitHelper.setLanguage(this.settings.getBaseContext(),
					language);
			AppConstants.selectedIndex = this.settings.themeIndex;
			HabitHelper.applyTheme(this.settings.activity);
			// Runs only after every setting has been saved and applied.
			this.settings.backIcon.performClick();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
