/*
 * Ties the tone label on the add-habit screen to the tone check box: checked hides the label, and
 * unchecked shows it. When the label is shown and no tone has been chosen yet, the listener loads
 * the default tone name and URI from the first row of TBL_DEFAULT_SETTINGS before setting the
 * label text.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import com.lordenix.iprohabittrackbeta.AddHabit;
import com.lordenix.iprohabittrackbeta.GlobalInstanceHolder;
import com.lordenix.iprohabittrackbeta.R;

public final class ToneCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private AddHabit addHabit;
	
	public ToneCheckedListener(AddHabit addHabit) {
		this.addHabit = addHabit;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			if(isChecked){
				addHabit.toneView.setVisibility(View.GONE);
			}
			else{
				addHabit.toneView.setVisibility(View.VISIBLE);
				if(addHabit.toneName == null || addHabit.toneName.equals("")){
					Cursor cursor = GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS");
					// A missing or empty table leaves toneName unset, and a failed column read is
					// printed, but the cursor is still closed below.
					if(cursor != null && cursor.getCount() > 0){
						try{
							cursor.moveToFirst();
							addHabit.toneName = cursor.getString(cursor.getColumnIndex("DEFAULT_TONE_NAME"));
							addHabit.toneUri = Uri.parse(cursor.getString(cursor.getColumnIndex("DEFAULT_TONE_PATH")));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if(cursor != null){
						cursor.close();
					}
				}
				// Without a tone name, the label shows the silent string resource.
				addHabit.toneView.setText(addHabit.toneName == null || addHabit.toneName.equals("") ? addHabit.context.getResources().getString(R.string.silent) : addHabit.toneName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
