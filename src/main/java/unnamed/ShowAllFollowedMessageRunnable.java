/*
 * Shows the all-habits-followed message in the given text view and hides the content layout.
 * View.GONE also removes the layout from layout passes, so it takes no space.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.R;

public final class ShowAllFollowedMessageRunnable implements Runnable {
	private final TextView textView;
	private final Context context;
	private final LinearLayout linearLayoutContent;

	public ShowAllFollowedMessageRunnable(final TextView textViewMessage,
			final Context context, final LinearLayout linearLayoutContent) {
		this.textView = textViewMessage;
		this.context = context;
		this.linearLayoutContent = linearLayoutContent;
	}

	@Override
	public final void run() {
		this.textView.setVisibility(View.VISIBLE);
		// The text comes from the allHabitsFollowed string resource of the stored context.
		this.textView.setText(this.context.getResources().getString(
				R.string.allHabitsFollowed));
		this.linearLayoutContent.setVisibility(View.GONE);
	}
}
