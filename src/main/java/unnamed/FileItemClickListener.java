/*
 * Handles a tap on a row of the file dialog. A directory is entered by pushing its name onto
 * pathHistory and moving the current path into it. The up entry, when no real file of that name
 * exists, pops the last name and cuts the path back. Any other row starts a BackupTask or a
 * RestoreBackupTask for the current folder. After each navigation the file list is cleared and
 * reloaded, and dialog 1000 is removed and shown again so it is rebuilt with the new contents.
 */
package unnamed;

import android.content.DialogInterface;

import com.lordenix.iprohabittrackbeta.FileExplore;
import com.lordenix.iprohabittrackbeta.R;

import java.io.File;

/**
 * Handles click on file entries: navigates folders, backs up or restores.
 */
public final class FileItemClickListener implements DialogInterface.OnClickListener {

    private FileExplore activity;

    public FileItemClickListener(FileExplore activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            FileExplore.setChosenFile(activity, FileExplore.getFileList(activity)[which].name);
            File clickedFile = new File(FileExplore.getCurrentPath(activity) + "/"
                    + FileExplore.getChosenFile(activity));
            if (clickedFile.isDirectory()) {
                FileExplore.setFirstLevel(activity, false);
                activity.pathHistory.add(FileExplore.getChosenFile(activity));
                FileExplore.setFileList(activity, null);
                FileExplore.setCurrentPath(activity, new File("" + clickedFile));
                FileExplore.reloadFileList(activity);
                activity.removeDialog(1000);
                activity.showDialog(1000);
            } else if (FileExplore.getChosenFile(activity)
                    .equalsIgnoreCase(activity.context
                            .getResources().getString(
                                    R.string.up))
                    && !clickedFile.exists()) {
                // Cuts the path at the last occurrence of the popped name: for /sdcard/a/b with b
                // popped, substring gives /sdcard/a/, and new File drops the trailing separator,
                // giving /sdcard/a.
                String s = (String) activity.pathHistory.remove(activity.pathHistory
                        .size() - 1);
                FileExplore.setCurrentPath(activity, new File(FileExplore.getCurrentPath(activity)
                        .toString().substring(
                                0,
                                FileExplore.getCurrentPath(activity)
                                        .toString()
                                        .lastIndexOf(s))));
                FileExplore.setFileList(activity, null);
                // An empty history means the starting folder is reached again, so firstLevel is
                // set back to true.
                if (activity.pathHistory.isEmpty()) {
                    FileExplore.setFirstLevel(activity, true);
                }
                FileExplore.reloadFileList(activity);
                activity.removeDialog(1000);
                activity.showDialog(1000);
            } else {
                // In backup mode the chosen name is not used and a generated backup name is
                // written into the current folder; otherwise the chosen file is restored from that
                // folder.
                if (activity.isBackupMode) {
                    new BackupTask(activity,
                            activity.context, FileExplore.getCurrentPath(activity)
                                    .toString() + "/",
                            HabitHelper
                                    .buildBackupFileName(),
                            dialog).execute(new String[0]);
                } else {
                    new RestoreBackupTask(activity,
                            activity.context, FileExplore.getCurrentPath(activity)
                                    .toString() + "/",
                            FileExplore.getChosenFile(activity), dialog)
                            .execute(new String[0]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
