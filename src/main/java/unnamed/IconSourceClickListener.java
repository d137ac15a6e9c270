/*
 * Acts on a chosen icon source after dismissing the dialog. The first entry of habit.iconSources
 * calls AddHabit.takePhoto, and the second opens an image picker that asks for a square 50 by 50
 * PNG crop. Any other ICON_FROM value only closes the dialog.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.lordenix.iprohabittrackbeta.AddHabit;

import java.util.HashMap;

final class IconSourceClickListener implements android.view.View.OnClickListener {
	
	IconSourceClickListener(IconSourceAdapter adapter, HashMap item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onClick(View paramView) {
		 try
	        {
	            String type = item.get("ICON_FROM").toString();
	            // The dialog is dismissed before the comparison, so it closes even when no source
	            // matches.
	            adapter.habit.dialog.dismiss();
	            if (type.equals(this.adapter.habit.iconSources[0]))
	            {
	                adapter.habit.takePhoto();
	                return;
	            }
	            if (type.equals(this.adapter.habit.iconSources[1]))
	            {
	                Intent intent = new Intent(Intent.ACTION_PICK);
	                intent.setType("image/*");
	                intent.putExtra("crop", "true");
	                intent.putExtra("aspectX", 1);
	                intent.putExtra("aspectY", 1);
	                intent.putExtra("outputX", 50);
	                intent.putExtra("outputY", 50);
	                intent.putExtra("scale", "true");
	                // With return-data set to false and EXTRA_OUTPUT set to AddHabit.getOutputUri,
	                // the picker is asked to write the image to that URI rather than return it in
	                // the result Intent.
	                intent.putExtra("return-data", "false");
	                intent.putExtra(MediaStore.EXTRA_OUTPUT, AddHabit.getOutputUri(adapter.habit));
	                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString()); 
	                // Request code 1 marks this pick when its result returns to AddHabit.
	                adapter.habit.startActivityForResult(intent, 1);
	                return;
	            }
	        }
	        catch (Exception localException)
	        {
	            localException.printStackTrace();
	        }
	}
	
	private IconSourceAdapter adapter;
	private final HashMap item;
}
