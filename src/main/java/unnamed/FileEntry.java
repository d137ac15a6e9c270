/*
 * Holds one row of the file list: the shown name, which toString returns to the adapter, and an
 * icon resource id.
 */
package unnamed;

import com.lordenix.iprohabittrackbeta.FileExplore;

public final class FileEntry {
    public String name;
    public int iconResId;

    public FileEntry(FileExplore activity, String name, Integer icon) {
        this.name = name;
        iconResId = icon;
    }

    @Override
    public String toString() {
        return name;
    }
}
