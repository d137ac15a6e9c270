/*
 * The mode is read from the activity on every call, so changing isBackupMode affects the next
 * listing. Hidden entries are never accepted, and in backup mode files are rejected too. Otherwise
 * a file qualifies only if its name ends with AppConstants.dataExt.
 */
package unnamed;

import com.lordenix.iprohabittrackbeta.FileExplore;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts visible directories; outside backup mode also visible files
 * ending with the data extension.
 */
public final class VisibleFilesFilter implements FilenameFilter {

    private FileExplore activity;

    public VisibleFilesFilter(FileExplore activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File dir, String filename) {
        File sel = new File(dir, filename);
        if (activity.isBackupMode) {
            return (sel.isDirectory() && !sel.isHidden());
        }
        return (!sel.isHidden() && (sel.isDirectory() || sel.isFile() && sel
                .getName().toString().endsWith(AppConstants.dataExt)));
    }
}
