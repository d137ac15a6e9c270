/*
 * Starts an ExportDbTask when external storage is mounted; otherwise it shows a long toast with
 * the no-SD-card message.
 */
package unnamed;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.AboutUs;
import com.lordenix.iprohabittrackbeta.R;

public final class ExportDbListener implements View.OnClickListener {

	private AboutUs aboutUs;
	
	public ExportDbListener(AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				// The empty string argument is ignored, since doInBackground does not read its
				// parameters.
				new ExportDbTask(aboutUs).execute("");
			} else {
				aboutUs.toast.showToast(aboutUs.context.getResources().getString(R.string.toast_no_sdcard), Toast.LENGTH_LONG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
}
