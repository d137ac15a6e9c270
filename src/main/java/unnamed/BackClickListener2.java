package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

/**
 * Sends the back button click to the settings screen's own back handling.
 */
public final class BackClickListener2 implements View.OnClickListener
{

    private DefaultSettings settings;

    public BackClickListener2(DefaultSettings activity)
    {
        this.settings = activity;
    }

    public final void onClick(View view)
    {
        settings.onBackPressed();
    }
}
