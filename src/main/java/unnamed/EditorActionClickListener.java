/*
 * Turns the keyboard's Done action in a text field into a click on the given ImageView. The
 * CategoryListAdapter argument is not kept.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

final class EditorActionClickListener implements TextView.OnEditorActionListener
	{
	  EditorActionClickListener(CategoryListAdapter owner, ImageView view)
	  {
	    this.view = view;
	  }

	  @Override
	  public final boolean onEditorAction(TextView textView, int id, KeyEvent event)
	  {
	    if (id == EditorInfo.IME_ACTION_DONE)
	    {
	      this.view.performClick();
	      // Returning true consumes Done, while other actions return false and keep their default
	      // handling.
	      return true;
	    }
	    return false;
	  }

	  private final ImageView view;
	}
