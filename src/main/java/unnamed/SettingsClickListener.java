package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

/**
 * Click handler that opens the ringtone picker on the default settings screen.
 */
public final class SettingsClickListener implements View.OnClickListener
{

    private DefaultSettings settings;

    public SettingsClickListener(DefaultSettings activity)
    {
        this.settings = activity;
    }

    public final void onClick(View view)
    {
        settings.launchRingtonePicker();
    }
}
