/*
 * Shows a custom toast built from R.layout.toast_layout, with a fixed app icon and the given
 * message, near the bottom of the screen. The one Toast created in the constructor is reused, so
 * each showToast call replaces its view, duration and position before showing it again.
 */
package com.lordenix.iprohabittrackbeta.helper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordenix.iprohabittrackbeta.R;

public class ToastMessage extends ViewGroup {

	private Context context;
    private Toast toast;

	public ToastMessage(Context context) {
		super(context);
		this.context = context;
        toast = new Toast(this.context);
    }

	 /**
	  * ViewGroup declares onLayout abstract; this view never adds children, so there is nothing to
	  * place.
	  */
	 @Override
	 protected void onLayout(boolean changed, int l, int t, int r, int b) {
	 }
	 
	 public final void showToast(final String message, final int duration) {

		 try {	   
			 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup)findViewById(R.id.toast_layout_root));
			 ImageView toastImage = (ImageView) layout.findViewById(R.id.image);
			 toastImage.setImageResource(R.drawable.icon_app7);
			 TextView toastText = (TextView) layout.findViewById(R.id.text);
			 toastText.setText(message);

			 // The full display height; for example, 800 px places the
			 // toast 100 px above the bottom. The context must be an Activity or nothing is shown.
			 int displayHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

			 // With BOTTOM gravity the y offset is measured up from the bottom edge; integer
			 // division truncates, so 801 px also gives 100.
			 toast.setGravity(Gravity.BOTTOM,0,(displayHeight/8));
			 toast.setDuration(duration);
			 toast.setView(layout);
			 toast.show();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
	 }
	
}
