/*
 * Decrypts an exported copy of the habit database under external storage back into the plain
 * database file when its view is clicked. Any failure is only logged.
 */
package unnamed;

import android.os.Environment;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AboutUs;
import com.lordenix.iprohabittrackbeta.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.crypto.Cipher;

public final class DecryptDbListener implements View.OnClickListener {

	private AboutUs aboutUs;
	
	public DecryptDbListener(AboutUs aboutUs) {
		this.aboutUs = aboutUs;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			String databasePath = sdcard + aboutUs.context.getResources().getString(R.string.database_path);
			String tobeImportedDbName = databasePath + "iprohabittrack.db";
			// Derives the encrypted copy's path from the plain path by replacing every occurrence
			// of the db string resource with the iprodb one.
			tobeImportedDbName = tobeImportedDbName.replace(
					aboutUs.context.getResources().getString(R.string.db), aboutUs.context.
					getResources().getString(R.string.iprodb));
			// Decrypt the exported copy into the plain database file name
		    FileInputStream fis = new FileInputStream(tobeImportedDbName);
		    FileOutputStream fos = new FileOutputStream(databasePath + "iprohabittrack.db");
		    // Decrypt mode and AesCipher.secretKey go to HabitHelper.desCipherStream, which reads
		    // fis and writes fos.
		    HabitHelper.desCipherStream(AesCipher.secretKey, Cipher.DECRYPT_MODE, fis, fos);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
