/*
 * Creates the AppConstants.storageDir folder when external storage is mounted and the folder does
 * not exist. Otherwise run does nothing, and the constructor argument is ignored.
 */
package unnamed;

import android.os.Environment;

import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;

import java.io.File;

public final class StorageDirCreator implements Runnable {
	public StorageDirCreator(GlobalInstanceHolder globalInstanceHolder) {
	}

	@Override
	public final void run() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(AppConstants.storageDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
	}
}
