/*
 * Shows a file-picker dialog over external storage, used either to choose a backup folder or a
 * file to restore; onCreate picks the mode by comparing AppConstants.fileAction with the
 * backup_data string. loadFileList lists the current directory through VisibleFilesFilter, sorts
 * the names with FileNameComparator, wraps each as a FileEntry with a file or folder icon, adds
 * leading "select folder" and "up" rows as needed and builds the adapter. onCreateDialog then
 * shows those items in dialog 1000. The static setters and getters expose the private directory,
 * root flag, selection and item array to other classes, and reloadFileList rebuilds the list after
 * such changes.
 */
package com.lordenix.iprohabittrackbeta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.helper.ToastMessage;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AppConstants;
import unnamed.BackupConfirmClickListener;
import unnamed.FileEntry;
import unnamed.FileExploreAdapter;
import unnamed.FileExploreCancelListener;
import unnamed.FileItemClickListener;
import unnamed.FileNameComparator;
import unnamed.HabitHelper;
import unnamed.VisibleFilesFilter;

/**
 * This activity class is used to explore the files and folder in the
 * external storage to backup or restore.
 */
public class FileExplore extends Activity {

	public Context context;
	@SuppressWarnings("rawtypes")
	public ArrayList pathHistory = new ArrayList();
	/**
	 * Starts at the external storage root; the "" + concatenation turns the File into its path
	 * string.
	 */
	private File currentDir = new File("" + Environment.getExternalStorageDirectory());
	private ListAdapter adapter;
	private FileEntry[] fileItems;
	private Activity activity;
	/**
	 * While false, loadFileList puts an "up" row first.
	 */
	private Boolean atRoot = true;
	private String selection;

	/**
	 * Set in onCreate; adds the select-folder row and makes the dialog title show the current
	 * path.
	 */
	public boolean isBackupMode = false;

	private void loadFileList() {
		try {
			// mkdirs creates the directory if it is missing; if it still does not exist, the
			// listing is skipped and fileItems keeps its earlier value, which is null on the first
			// load.
			this.currentDir.mkdirs();
			if (this.currentDir.exists()) {

				@SuppressWarnings("unchecked")
				List<String> names = Arrays.asList(this.currentDir.list(fileNameFilter));

				Collections.sort(names, new FileNameComparator(this.currentDir));

				String[] fileList = new String[names.size()];
				fileList = names.toArray(fileList);

				// Number of rows ahead of the files: 1 for the select-folder row in backup mode,
				// else 0. E.g. 3 files in backup mode give 4 items, with the files at indexes 1 to
				// 3.
				int offset = 0;

				if (isBackupMode) {
					this.fileItems = new FileEntry[fileList.length + 1];
					offset = 1;
					this.fileItems[0] = new FileEntry(this, this.context
							.getResources().getString(R.string.select_backup_folder),
							R.drawable.icon_ok22x22);
				} else
					this.fileItems = new FileEntry[fileList.length];

				for (int idx = 0; idx < fileList.length; idx++) {
					// Each entry starts with the file icon and gets the directory icon if the same
					// name resolves to a directory.
					int resId = R.drawable.file_icon2;
					this.fileItems[idx + offset] = new FileEntry(this,
							fileList[idx], resId);
					File file = new File(currentDir, fileList[idx]);
					if (file.isDirectory()) {
						resId = R.drawable.directory_icon2;
						this.fileItems[idx + offset].iconResId = resId;
					}
				}
				// Below the root a copy one slot longer is made with every item shifted up by one,
				// so "up" sits at index 0 ahead of the select-folder row. E.g. backup mode, 3
				// files, not at root: up, select, then the 3 files.
				if (!this.atRoot) {
					FileEntry[] fileItemsClone = new FileEntry[this.fileItems.length + 1];
					for (int i = 0; i < this.fileItems.length; i++) {
						fileItemsClone[i + 1] = this.fileItems[i];
					}
					fileItemsClone[0] = new FileEntry(this, this.context
							.getResources().getString(R.string.up), R.drawable.directory_up2);
					this.fileItems = fileItemsClone;
				}
			}
			// Built from whatever fileItems holds after the steps above; onCreateDialog reads this
			// field.
			this.adapter = new FileExploreAdapter(this, this, android.R.layout.select_dialog_item, android.R.id.text1, this.fileItems);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * These static helpers take the instance as a parameter; reloadFileList rebuilds only
	 * fileItems and adapter, and a dialog that is already built keeps the adapter it was given.
	 */
	public static void setCurrentPath(FileExplore explore, File file) {
		explore.currentDir = file;
	}

	public static void setFirstLevel(FileExplore explore, Boolean atRoot) {
		explore.atRoot = atRoot;
	}

	public static void setChosenFile(FileExplore explore, String fileItemText) {
		explore.selection = fileItemText;		
	}

	public static void setFileList(FileExplore explore, FileEntry[] fileItems) {
		explore.fileItems = fileItems;		
	}

	public static FileEntry[] getFileList(FileExplore explore) {
		return explore.fileItems;
	}

	public static File getCurrentPath(FileExplore explore) {
		return explore.currentDir;
	}

	public static String getChosenFile(FileExplore explore) {
		return explore.selection;
	}

	public static void reloadFileList(FileExplore explore) {
		explore.loadFileList();
	}

	/**
	 * Created with the instance during construction, so it exists before onCreate calls
	 * loadFileList.
	 */
	private FilenameFilter fileNameFilter = new VisibleFilesFilter(this);

	/**
	 * Shows a result dialog with the given title and message; its OK button gets a
	 * BackupConfirmClickListener holding both this dialog and prevDialog.
	 */
	public final void showResultDialog(DialogInterface prevDialog, String title, String message, boolean isBackupMode) {
		try {
			final Dialog dialog = new Dialog(context);
			HabitHelper.applyTheme(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_export_success);
			// Not cancelable, so the back key cannot close it; only the OK button's listener is
			// wired.
			dialog.setCancelable(false);

			LinearLayout dialogMain = (LinearLayout) dialog
					.findViewById(R.id.lylExportSuccessMain);
			TextView lblDialogTitle = (TextView) dialog
					.findViewById(R.id.lblDialogTitle);
			TextView lblDialogMessage = (TextView) dialog
					.findViewById(R.id.lblDialogMsg);
			Button btnOK = (Button) dialog.findViewById(R.id.btnOK);

			lblDialogTitle.setText(title);
			HabitHelper.applyTypeface(dialogMain, GlobalInstanceHolder.boldFont);
			lblDialogMessage.setTypeface(GlobalInstanceHolder.regularFont);
			lblDialogMessage.setText(message);

			btnOK.setOnClickListener(new BackupConfirmClickListener(this, false, prevDialog, dialog));

			dialog.show();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Discards managed dialog 1000 created in onCreate before the activity finishes.
		removeDialog(1000);
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		this.context = this;
		ToastMessage toast = new ToastMessage(this.context);

		// Backup mode only when fileAction equals the backup_data string; anything else browses
		// for a restore file.
		if (AppConstants.fileAction.equals(context.getResources().getString(R.string.backup_data)))
			isBackupMode = true;
		else
			isBackupMode = false;

		// Must run before showDialog, because onCreateDialog reads fileItems and adapter.
		loadFileList();
		showDialog(1000);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// If loading never produced items, an empty dialog is created and returned without being
		// shown.
		if (this.fileItems == null) {
			dialog = builder.create();
			return dialog;
		}
		switch (id) {
		case 1000:
			// Backup mode titles the dialog with the current absolute path plus "/"; restore mode
			// uses a fixed string.
			if(isBackupMode)
				builder.setTitle(this.currentDir.getAbsolutePath() + "/");
			else
				builder.setTitle(this.context.getResources().getString(R.string.select_file_to_restore));
			builder.setAdapter(this.adapter, new FileItemClickListener(this));
			builder.setOnCancelListener(new FileExploreCancelListener(this));
			break;
		}

		// show both creates and displays the dialog, which is returned to the managed-dialog
		// system.
		dialog = builder.show();
		return dialog;
	}
}
