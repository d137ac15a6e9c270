/*
 * Makes the keyboard's Done action act like a tap on the given button.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
	private final ImageView button;
	EditorActionListener(MonthCalendarAdapter adapter, ImageView view)
	{
		button = view;
	}

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
    {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
        	button.performClick();
        }
        // Returning false lets the text view go on with its default handling of the action.
        return false;
    }


}
