/*
 * Hides the message text view and shows the content layout, the reverse of
 * ShowTextHideLayoutRunnable; the text view, set to GONE, takes no space.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ShowLayoutHideTextRunnable implements Runnable {
	private final TextView textViewMessage;
	private final LinearLayout linearLayoutContent;

	public ShowLayoutHideTextRunnable(final TextView textViewMessage,
			final LinearLayout linearLayoutContent) {
		this.textViewMessage = textViewMessage;
		this.linearLayoutContent = linearLayoutContent;
	}

	@Override
	public final void run() {
		this.textViewMessage.setVisibility(View.GONE);
		this.linearLayoutContent.setVisibility(View.VISIBLE);
	}
}
