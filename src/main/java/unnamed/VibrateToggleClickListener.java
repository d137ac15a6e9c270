/*
 * Reacts to clicks on the vibrate toggle, which has already flipped its checked state. Checking it
 * gives a one-second test vibration and the yes icon; unchecking it stops vibration and shows the
 * no icon.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

public final class VibrateToggleClickListener implements View.OnClickListener
{

    private DefaultSettings settings;

    public VibrateToggleClickListener(DefaultSettings activity)
    {
        this.settings = activity;
    }

    public final void onClick(View view)
    {
        if(settings.vibrateToggle.isChecked())
        {
            // The vibrator may be null, so both branches check it before use.
            if(settings.vibrator != null)
                settings.vibrator.vibrate(1000L);
            settings.vibrateToggle.setBackgroundResource(settings.yesIcon);
        } else
        {
            if(settings.vibrator != null)
                settings.vibrator.cancel();
            settings.vibrateToggle.setBackgroundResource(settings.noIcon);
        }
    }

}
