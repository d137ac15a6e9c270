/*
 * Copies the app's database file to a folder on external storage as an AsyncTask, passing the
 * streams through HabitHelper.desCipherStream in encrypt mode. onPreExecute shows a non-cancelable
 * progress dialog on the UI thread, doInBackground does the copy off it, and onPostExecute closes
 * the dialog and reports the outcome. The outcome travels in the success field set by the
 * background step, not in the returned value.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.AboutUs;
import com.lordenix.iprohabittrackbeta.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;

public final class ExportDbTask extends AsyncTask {

	private ProgressDialog progressDialog;
	private AboutUs aboutUs;
	/**
	 * Written only by exportDatabase and read in onPostExecute; it stays false if any step throws.
	 */
	private boolean success;
	
	public ExportDbTask(AboutUs aboutUs) {
        this.aboutUs = aboutUs;
        this.progressDialog = new ProgressDialog(aboutUs.context);
        success = false;
    }
	
	private String exportDatabase(){
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			// The target folder is the external storage directory followed by the database_path
			// string resource, and it is created when missing.
			String databasePath = sdcard + aboutUs.context.getResources().getString(R.string.database_path);
			File dir = new File(databasePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String tobeExportedDbName = databasePath + "iprohabittrack.db";
			FileInputStream fis = new FileInputStream(HabitDbHelper.databaseDir + "iprohabittrack.db");
			// The output name replaces the db resource text in the file name with the iprodb
			// resource text, while the source is read from HabitDbHelper.databaseDir.
			FileOutputStream fos = new FileOutputStream(tobeExportedDbName.replace(aboutUs.context.getResources().
					getString(R.string.db), aboutUs.context.getResources().getString(R.string.iprodb)));
			success = HabitHelper.desCipherStream(AesCipher.secretKey, Cipher.ENCRYPT_MODE, fis, fos);
		} catch (Exception e) {
			if(progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			e.printStackTrace();
		}
		return "";
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return exportDatabase();
	}
	
	@Override
    protected final void onPostExecute(Object object) {
		try {
			if(progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// The success message names the same renamed file, so it matches what exportDatabase
			// wrote.
			if(success)
				HabitHelper.showExportSuccessDialog(aboutUs.context.getResources().getString(
						R.string.export_success_msg) + "/Database/"
						+ "iprohabittrack.db".replace(aboutUs.context.getResources().getString(
								R.string.db), aboutUs.context.getResources().getString(R.string.iprodb)),
							aboutUs.context, aboutUs.activity);
			else
				aboutUs.toast.showToast(aboutUs.context.getResources().getString(R.string.toast_export_failed_msg), Toast.LENGTH_LONG);
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.onPostExecute(object);
    }
	
	@Override
    protected final void onPreExecute() {
		try {
	        progressDialog.setMessage(aboutUs.context.getResources().getString(R.string.pd_exporting_db));
	        progressDialog.setCancelable(false);
	        progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
}
