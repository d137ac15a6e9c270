/*
 * Keeps the hide-habit toggle's background in step with its checked state, using the settings
 * screen's yesIcon when checked and noIcon when unchecked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.lordenix.iprohabittrackbeta.iproreminder.DefaultSettings;

public final class HideHabitToggleListener implements CompoundButton.OnCheckedChangeListener
{

    private DefaultSettings settings;

    public HideHabitToggleListener(DefaultSettings activity)
    {
        this.settings = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked)
    {
        if(isChecked)
            settings.hideHabitToggle.setBackgroundResource(settings.yesIcon);
        else
            settings.hideHabitToggle.setBackgroundResource(settings.noIcon);
    }

}
