package unnamed;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
	private final File filePath;

	public FileNameComparator(final File filePath) {
		this.filePath = filePath;
	}

	/**
	 * Names are resolved against filePath. Two directories compare by name ignoring case, and a
	 * directory sorts after a file. All other pairs compare by name.
	 */
	private int compareNames(final String name1, final String name2) {
		int ret = 0;
		try {
			final File file1 = new File(this.filePath, name1);
			final File file2 = new File(this.filePath, name2);
			if (file1.isDirectory() && file2.isDirectory())
				ret = name1.compareToIgnoreCase(name2);
			else {
				if (file1.isDirectory())
					ret = 1;
				else if (file2.isDirectory())
					ret = -1;
				else
					ret = name1.compareToIgnoreCase(name2);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return ret;
	}

	@Override
	public final int compare(final Object object1, final Object object2) {
		return this.compareNames((String) object1, (String) object2);
	}

}
