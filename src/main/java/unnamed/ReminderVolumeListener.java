/*
 * Previews the reminder volume while the seek bar moves. Each progress change stores the new level
 * on the DefaultSettings screen and stops any preview already running. For a non-zero level it
 * then sets the alarm stream volume, plays the chosen tone on a loop, optionally vibrates and
 * starts a TonePreviewTimer. The player, timer and vibrator live on the settings screen, so each
 * call tears down what the previous call started.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

public final class ReminderVolumeListener implements SeekBar.OnSeekBarChangeListener
{

    private DefaultSettings settings;

    public ReminderVolumeListener(DefaultSettings activity)
    {
        this.settings = activity;
    }

    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
        try
        {
            settings.volume = progress;
            // The previous change's player is released first so tones never overlap; if reset
            // throws, the catch still releases it.
            if(settings.mediaPlayer != null)
            {
                try
                {
                    settings.mediaPlayer.reset();
                    settings.mediaPlayer.release();
                }
                catch(Exception exception1)
                {
                    settings.mediaPlayer.release();
                }
            }
            if(settings.previewTimer != null)
                settings.previewTimer.cancel();
            if(settings.vibrator != null)
                settings.vibrator.cancel();
            // A level of 0 stops here, so dragging to zero leaves playback, timer and vibration
            // all stopped.
            if(settings.volume != 0)
            {
                // Flag 0 changes the volume without showing the system volume UI.
                settings.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, settings.volume, 0);
                // With no tone chosen, no new player is created.
                if(settings.toneUri != null)
                {
                    try
                    {
                        settings.mediaPlayer = new MediaPlayer();
                        settings.mediaPlayer.setDataSource(settings.context, settings.toneUri);
                        settings.mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                        settings.mediaPlayer.setLooping(true);
                        settings.mediaPlayer.prepare();
                        settings.mediaPlayer.start();
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // volumeServices gets 1 when vibration is on and 0 when it is off, and the timer
                // receives it; the 3000 ms vibration matches the timer's first argument.
                if(settings.vibrateToggle.isChecked())
                {
                    settings.volumeServices.remove(3);
                    settings.volumeServices.add(1);
                    settings.vibrator.vibrate(3000L);
                } else
                {
                    settings.volumeServices.remove(3);
                    settings.volumeServices.add(0);
                }
                settings.previewTimer = new TonePreviewTimer(3000L, 1000L, settings.mediaPlayer, settings.context, settings.volumeServices);
                settings.previewTimer.start();
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
