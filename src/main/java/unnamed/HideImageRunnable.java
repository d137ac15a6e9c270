/*
 * When run, sets the image to GONE, so it also stops taking layout space; a null image is ignored.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class HideImageRunnable implements Runnable {
	private final ImageView image;

	public HideImageRunnable(ImageView image) {
		this.image = image;
	}

	@Override
	public final void run() {
		if (this.image != null)
			this.image.setVisibility(View.GONE);
	}
}
