/*
 * Key listener for the description field that returns true for an Enter key-down, consuming it
 * before the field handles it; key-ups and other keys pass on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

public final class AddHabitDescriptionEnterKeyListener
    implements android.view.View.OnKeyListener
{

    public AddHabitDescriptionEnterKeyListener(AddHabit habit)
    {
    }

    // Consumes the Enter key press
    public final boolean onKey(View view, int k, KeyEvent keyevent)
    {
        return keyevent.getAction() == KeyEvent.ACTION_DOWN && k == KeyEvent.KEYCODE_ENTER;
    }

}
