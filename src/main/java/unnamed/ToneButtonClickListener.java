/*
 * Click handler that opens the ringtone picker by calling launchRingtonePicker on the
 * DefaultSettings screen; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

public final class ToneButtonClickListener implements View.OnClickListener
{

    private DefaultSettings settings;

    public ToneButtonClickListener(DefaultSettings activity)
    {
        this.settings = activity;
    }

    public final void onClick(View view)
    {
        settings.launchRingtonePicker();
    }
}
