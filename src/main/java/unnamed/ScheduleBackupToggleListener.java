package unnamed;

import android.widget.CompoundButton;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

public final class ScheduleBackupToggleListener implements CompoundButton.OnCheckedChangeListener
{

    private DefaultSettings settings;

    public ScheduleBackupToggleListener(DefaultSettings activity)
    {
        this.settings = activity;
    }

    /**
     * When checked, the backup path section is shown (0 is View.VISIBLE). When unchecked, it is
     * removed from the layout (8 is View.GONE). The toggle icon follows the same state.
     */
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if(flag)
        {
            settings.scheduleBackupPathLayout.setVisibility(0);
            settings.scheduleBackupToggle.setBackgroundResource(settings.yesIcon);
        } else
        {
            settings.scheduleBackupPathLayout.setVisibility(8);
            settings.scheduleBackupToggle.setBackgroundResource(settings.noIcon);
        }
    }
}
