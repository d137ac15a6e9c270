package unnamed;

import android.view.View;

import com.lordenix.iprohabittrackbeta.AboutUs;

public final class BackPressListener implements View.OnClickListener {

	private AboutUs aboutUs;
	
	public BackPressListener(AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}
	
	@Override
	public final void onClick(View v) {
		aboutUs.onBackPressed();
	}
	
}
