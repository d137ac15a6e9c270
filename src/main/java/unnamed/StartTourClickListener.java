/*
 * Starts the HelpFlash tour screen from HelpFlashMain and then closes HelpFlashMain.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lordenix.iprohabittrackbeta.HelpFlash;
import com.lordenix.iprohabittrackbeta.HelpFlashMain;

public final class StartTourClickListener implements View.OnClickListener {
	private HelpFlashMain main;
	public StartTourClickListener(HelpFlashMain helpFlashMain)
	{
		main = helpFlashMain;
	}
	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(main.context, HelpFlash.class);
		// FLAG_ACTIVITY_CLEAR_TOP brings back an existing HelpFlash instance, closing any
		// activities above it, instead of stacking another one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		main.startActivity(intent);
		main.finish();
	}

}
