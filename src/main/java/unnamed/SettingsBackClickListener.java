/*
 * Click handler for the settings screen's back control; it delegates to the activity's
 * onBackPressed, so it behaves like the system back key.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

public final class SettingsBackClickListener implements View.OnClickListener
{

    private DefaultSettings settings;

    public SettingsBackClickListener(DefaultSettings activity)
    {
        this.settings = activity;
    }

    public final void onClick(View view)
    {
        settings.onBackPressed();
    }
}
