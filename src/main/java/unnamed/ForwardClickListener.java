/*
 * Forwards a click on any view to the given ImageView through performClick, so that image's own
 * click handler runs instead.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

final class ForwardClickListener
implements android.view.View.OnClickListener
{
	private final ImageView imageView;

	ForwardClickListener(WidgetHabitListAdapter adapter, ImageView image)
	{
		imageView = image;
	}

	public final void onClick(View view)
	{
		imageView.performClick();
	}
}
