/*
 * Adapts FileEntry rows for the file dialog, drawing each row with the platform select_dialog_item
 * layout and placing the entry's icon to the left of its text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lordenix.iprohabittrackbeta.FileExplore;

/**
 * ArrayAdapter for the file explorer dialog with icons and padding.
 */
public final class FileExploreAdapter extends ArrayAdapter {

    private FileExplore activity;

    public FileExploreAdapter(FileExplore activity, Context context,
            int textViewResourceId, int fieldId, FileEntry[] objects) {
        super(context, android.R.layout.select_dialog_item,
                android.R.id.text1, objects);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view
                .findViewById(android.R.id.text1);
        textView.setCompoundDrawablesWithIntrinsicBounds(
                FileExplore.getFileList(activity)[position].iconResId, 0, 0, 0);
        // Converts 5 dp to pixels with rounding: at density 2.0 this is 5*2.0+0.5 = 10.5, which
        // the cast turns into 10 px.
        int dp5 = (int) (5 * activity.getResources()
                .getDisplayMetrics().density + 0.5f);
        textView.setCompoundDrawablePadding(dp5);
        return view;
    }
}
