/*
 * Mirrors the notification toggle's checked state in its background image, using the yesIcon or
 * noIcon resource held by the DefaultSettings screen each time the state changes.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

public final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener
{

    private DefaultSettings settings;

    public NotificationToggleListener(DefaultSettings activity)
    {
        this.settings = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
            settings.notificationToggle.setBackgroundResource(settings.yesIcon);
        else
            settings.notificationToggle.setBackgroundResource(settings.noIcon);
    }

}
