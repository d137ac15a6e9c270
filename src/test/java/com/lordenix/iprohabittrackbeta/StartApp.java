/*
 * Runs the app headless for manual inspection: it launches the launcher activity, replays the
 * comma-separated taps given in system properties and saves a bitmap of the resulting screen.
 * Activities are kept in a stack of controllers. After every open or tap, follow runs the main
 * looper, removes finished activities and builds what a remaining activity started, so top names
 * the screen being shown. tap searches a showing dialog before the activity. write draws the
 * activity and then draws any showing dialog over it on a dimmed backdrop.
 */
package com.lordenix.iprohabittrackbeta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start command (see README): starts the app as the launcher does, taps the views named in
 * -Dclicks (an id name; "id:n" for row n of a list; "back" for the Back key) and writes a PNG
 * of the screen to -Dscreenshot. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

	/**
	 * Controllers are kept in start order; the last entry is the screen on top, and an entry is
	 * removed once its activity is finishing.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();

	@Test
	public void start() throws Exception {
		String screenshot = System.getProperty("screenshot");
		// A failed assumption marks the test as skipped instead of failed, so runs without the
		// property pass over it.
		Assume.assumeTrue(screenshot != null && !screenshot.isEmpty());
		// A spinner calls its listener only when its selection changes, as on a device.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Shared storage is mounted before the app starts, as on a phone.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		open(launch);
		String clicks = System.getProperty("clicks", "");
		// An empty property splits into one blank entry, which is skipped, as are blanks from
		// stray commas; after each tap the resulting top activity is printed.
		for (String click : clicks.split(",")) {
			if (click.trim().isEmpty())
				continue;
			tap(click.trim());
			System.out.println("after " + click.trim() + ": " + top().getClass().getSimpleName());
		}
		write(new File(screenshot));
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) throws Exception {
		// The class is resolved from the intent's explicit component; callers pass only intents
		// that have one.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		stack.add(Robolectric.buildActivity(cls, intent).setup());
		follow();
	}

	/** Starts what the top activity started, and drops the activities that finished. */
	private void follow() throws Exception {
		// Queued main-thread work runs first, so clicks finish and start their activities before
		// the stack is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Walking from the top down removes finishing entries without shifting the indexes still
		// to be visited, and the first started intent found wins. Opening it calls follow again,
		// so a chain of starts is followed step by step.
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i).get();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (activity.isFinishing())
				stack.remove(i);
			// Intents without a component, such as an external view request, are left unstarted.
			if (next != null && next.getComponent() != null) {
				open(next);
				return;
			}
		}
	}

	private void tap(String click) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (click.equals("back")) {
			if (dialog != null && dialog.isShowing()) {
				dialog.onBackPressed();
			} else {
				Activity activity = top();
				KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
				// The non-short-circuit | sends both key events even when the first is not
				// handled; if either goes unhandled, onBackPressed is called as a fallback.
				if (!activity.dispatchKeyEvent(down) | !activity.dispatchKeyEvent(up))
					activity.onBackPressed();
			}
			follow();
			return;
		}
		String[] parts = click.split(":");
		// The id name is looked up in the app's resources; an optional ":n" suffix selects row n
		// of a list.
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(parts[0], "id", RuntimeEnvironment.getApplication().getPackageName());
		View view = null;
		// A showing dialog is searched first, so its views win over same-named views in the
		// activity behind it.
		if (dialog != null && dialog.isShowing())
			view = dialog.getWindow().getDecorView().findViewById(id);
		if (view == null)
			view = top().getWindow().getDecorView().findViewById(id);
		if (view == null)
			throw new IllegalArgumentException("no view " + click + " on " + top().getClass().getSimpleName());
		if (parts.length > 1) {
			AdapterView<?> list = (AdapterView<?>) view;
			int position = Integer.parseInt(parts[1]);
			// Child views are indexed from the first visible position, so a row that is scrolled
			// out of view gives null and goes to performItemClick.
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			// A row's own click listener is used when it has one; otherwise the list's item click
			// handling gets the row, the position and its id.
			if (row != null && row.hasOnClickListeners())
				row.performClick();
			else
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			view.performClick();
		}
		follow();
	}

	/** A layout animation does not advance while the screen is drawn by hand: show the rows as they end. */
	private static void settle(View view) {
		view.clearAnimation();
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			group.setLayoutAnimation(null);
			for (int i = 0; i < group.getChildCount(); i++)
				settle(group.getChildAt(i));
		}
	}

	private void write(File file) throws Exception {
		View decor = top().getWindow().getDecorView();
		settle(decor);
		// Bitmap.createBitmap rejects zero sizes, so a view that has not been laid out still
		// yields a 1×1 image.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The white fill keeps transparent parts of the window from staying transparent in the
		// PNG.
		canvas.drawColor(Color.WHITE);
		decor.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View dialogView = dialog.getWindow().getDecorView();
			// Half-transparent black dims the activity behind the dialog, and the translation
			// centres the dialog window on the bitmap.
			canvas.drawColor(0x80000000);
			canvas.save();
			canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
			canvas.restore();
		}
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen of " + top().getClass().getSimpleName() + " written to " + file.getAbsolutePath());
	}
}
