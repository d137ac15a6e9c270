package unnamed;

import android.view.View;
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
     * When checked, the backup path section is shown. When unchecked, it is removed from the
     * layout. The toggle icon follows the same state.
     */
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
        {
            settings.scheduleBackupPathLayout.setVisibility(View.VISIBLE);
            settings.scheduleBackupToggle.setBackgroundResource(settings.yesIcon);
        } else
        {
            settings.scheduleBackupPathLayout.setVisibility(View.GONE);
            settings.scheduleBackupToggle.setBackgroundResource(settings.noIcon);
        }
    }
}
