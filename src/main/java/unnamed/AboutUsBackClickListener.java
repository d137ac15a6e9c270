/*
 * Back-button click handler: each click calls onBackPressed on the AboutUs screen it was
 * constructed with.
 */
package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AboutUs;

public final class AboutUsBackClickListener implements View.OnClickListener {

	private AboutUs aboutUs;
	
	public AboutUsBackClickListener(AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}
	
	@Override
	public final void onClick(View v) {
		aboutUs.onBackPressed();
	}
	
}
