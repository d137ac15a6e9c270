package unnamed;

import java.io.File;

/**
 * Deletes one file off the main thread.
 */
final class DeleteFileRunnable implements Runnable {

	private final String path;

	DeleteFileRunnable(String path) {
		this.path = path;
	}

	@Override
	public final void run() {
		try {
			new File(path).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
