package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Vibrator;

import java.util.List;

/**
 * Ends the reminder tone preview started by ReminderVolumeListener. The list is positional: 0 the
 * audio manager, 1 the alarm volume read at startup, 2 the vibrator, 3 is 1 while a vibration runs.
 */
public final class TonePreviewTimer extends CountDownTimer {
	private MediaPlayer player;
	private Context context;
	private List services;

	public TonePreviewTimer(long millisInFuture, long countDownInterval, MediaPlayer player,
			Context context, List services) {
		super(millisInFuture, countDownInterval);
		this.player = player;
		this.context = context;
		this.services = services;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
	}

	@Override
	public final void onFinish() {
		// The player may be one already released by the listener (no tone chosen).
		try {
			if (this.player != null) {
				this.player.reset();
				this.player.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			((AudioManager) this.services.get(0)).setStreamVolume(AudioManager.STREAM_ALARM,
					((Integer) this.services.get(1)).intValue(), 0);
			if (((Integer) this.services.get(3)).intValue() == 1)
				((Vibrator) this.services.get(2)).cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
