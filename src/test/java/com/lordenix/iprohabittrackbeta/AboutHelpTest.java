/*
 * Robolectric tests for the intro screen, the swipe tour and the about screen. Each test builds an
 * activity, clicks its views or feeds it touch events, then checks the intents it started, its
 * toasts and dialogs, the first-open preference and files on external storage. Click handlers may
 * post work to the main looper, so the helpers drain it before anything is read. The export test
 * also waits on background work by polling with short sleeps. AppConstants.selectedIndex is
 * static, so setUp puts it back to -1 before every test.
 */
package com.lordenix.iprohabittrackbeta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.HabitDbHelper;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpTest {

	/**
	 * Used for strings, the package name and shared preferences.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AppConstants.selectedIndex = -1;
	}

	private static void idle() {
		// Runs every task queued on the main looper, so work posted by a click finishes before the
		// test asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each call takes one intent off the shadow's started-activity queue, or returns null when the
	 * click started nothing.
	 */
	private static Intent clickAndGetStarted(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
		return shadowOf(a).getNextStartedActivity();
	}

	private int firstOpenPref() {
		// Reads 0 when the first-open key was never written, so 1 shows that the intro or tour
		// recorded itself as seen.
		return app.getSharedPreferences(AppConstants.prefName, Context.MODE_PRIVATE).getInt(AppConstants.prefFirstOpen, 0);
	}

	/**
	 * Sends down, move and up events 10 ms apart at y 400, with the move at the midpoint. For
	 * example, 300 to 100 moves through 200, a 200-pixel swipe to the left that goes forward a
	 * page.
	 */
	private static void swipe(HelpFlash h, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		h.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
		h.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 400, 0));
		h.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 400, 0));
	}

	@Test
	public void introStartsTourAndBackRecordsItAsSeen() {
		HelpFlashMain intro = Robolectric.buildActivity(HelpFlashMain.class).setup().get();
		Intent tour = clickAndGetStarted(intro, R.id.btnStartTour);
		assertEquals(HelpFlash.class.getName(), tour.getComponent().getClassName());
		assertTrue(intro.isFinishing());

		intro = Robolectric.buildActivity(HelpFlashMain.class).setup().get();
		intro.onBackPressed();
		// Backing out of the intro records it as seen without starting the tour.
		assertEquals(1, firstOpenPref());
		Activity main = Robolectric.buildActivity(DisplayHabitsResponsiveUI.class).setup().get();
		idle();
		Intent next;
		// Drains the whole queue, so every intent the main screen starts is checked, not only the
		// first.
		while ((next = shadowOf(main).getNextStartedActivity()) != null)
			assertFalse(HelpFlashMain.class.getName().equals(next.getComponent().getClassName()));
	}

	@Test
	public void swipesMoveThroughPagesAndLastPageShowsRateButton() {
		HelpFlash h = Robolectric.buildActivity(HelpFlash.class).setup().get();
		View rate = h.findViewById(R.id.frmlayout);
		assertEquals(View.GONE, rate.getVisibility());
		// Nine forward swipes go from the first page to the one showing help10, the only page
		// where the rate frame is shown.
		for (int i = 0; i < 9; i++)
			swipe(h, 300, 100);
		assertEquals(R.drawable.help10,
				shadowOf(((android.widget.ImageView) h.findViewById(R.id.imgCharacter)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, rate.getVisibility());
		// A swipe to the right goes back a page and hides the frame again.
		swipe(h, 100, 300);
		assertEquals(View.GONE, rate.getVisibility());
		swipe(h, 300, 100);
		assertFalse(h.isFinishing());
		// Swiping forward from the last page finishes the tour and records it as seen.
		swipe(h, 300, 100);
		assertTrue(h.isFinishing());
		assertEquals(1, firstOpenPref());
	}

	@Test
	public void tourRateButtonOpensMarketAndLeaves() {
		HelpFlash h = Robolectric.buildActivity(HelpFlash.class).setup().get();
		Intent market = clickAndGetStarted(h, R.id.btnAppRating);
		assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), market.getData());
		assertTrue(h.isFinishing());
	}

	@Test
	public void aboutSendsSuggestionShareAndRateIntents() {
		AboutUs a = Robolectric.buildActivity(AboutUs.class).setup().get();
		assertEquals("1.4", ((TextView) a.findViewById(R.id.lblAppVersion)).getText().toString());
		Intent mail = clickAndGetStarted(a, R.id.btnSuggestion);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@support.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(app.getString(R.string.app_name)));

		Intent chooser = clickAndGetStarted(a, R.id.btnShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://goo.gl/W0aqEV"));

		Intent rate = clickAndGetStarted(a, R.id.btnAppRating);
		assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), rate.getData());
	}

	@Test
	public void aboutShowsToastWhenNothingTakesTheIntent() {
		// With activity checking on, starting an intent that nothing resolves throws, which drives
		// the screen into its toast fallback.
		shadowOf(app).checkActivities(true);
		AboutUs a = Robolectric.buildActivity(AboutUs.class).setup().get();
		clickAndGetStarted(a, R.id.btnSuggestion);
		Toast t = ShadowToast.getLatestToast();
		assertEquals(app.getString(R.string.toast_no_app_to_send), ((TextView) t.getView().findViewById(R.id.text)).getText().toString());
		clickAndGetStarted(a, R.id.btnAppRating);
		t = ShadowToast.getLatestToast();
		assertEquals(app.getString(R.string.toast_unable_market_place), ((TextView) t.getView().findViewById(R.id.text)).getText().toString());
	}

	@Test
	public void exportWritesEncryptedCopyAndDecryptGivesBackTheSameBytes() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Polls up to 100 times at 50 ms, about 5 seconds, until the default-settings table has a
		// row before the database file is read.
		for (int i = 0; i < 100 && GlobalInstanceHolder.database.selectAll("TBL_DEFAULT_SETTINGS").getCount() == 0; i++)
			Thread.sleep(50);
		byte[] original = Files.readAllBytes(new File(HabitDbHelper.databaseDir + "iprohabittrack.db").toPath());
		File dir = new File(Environment.getExternalStorageDirectory() + app.getString(R.string.database_path));
		File encrypted = new File(dir, "iprohabittrack.iprodb");
		File decrypted = new File(dir, "iprohabittrack.db");

		AboutUs a = Robolectric.buildActivity(AboutUs.class).setup().get();
		a.findViewById(R.id.lblExportDB).performClick();
		Dialog d = null;
		// The result dialog shows up asynchronously. Each pass sleeps, drains the looper and takes
		// the latest dialog, until one with a message view appears or 100 passes have run.
		for (int i = 0; i < 100 && (d == null || d.findViewById(R.id.lblDialogMsg) == null); i++) {
			Thread.sleep(50);
			idle();
			d = ShadowDialog.getLatestDialog();
		}
		assertTrue(d.isShowing());
		assertTrue(((TextView) d.findViewById(R.id.lblDialogMsg)).getText().toString().endsWith("/Database/iprohabittrack.iprodb"));
		assertTrue(encrypted.exists());
		// Export writes only the encrypted copy. The plain .db file appears only after decrypting.
		assertFalse(decrypted.exists());
		// The encrypted bytes must differ from the database file.
		assertFalse(Arrays.equals(original, Files.readAllBytes(encrypted.toPath())));
		d.findViewById(R.id.btnOK).performClick();
		assertFalse(d.isShowing());

		a.findViewById(R.id.lblDecryptDB).performClick();
		// Decrypting writes the .db file next to the encrypted copy, byte for byte equal to the
		// original.
		assertArrayEquals(original, Files.readAllBytes(decrypted.toPath()));
	}

	@Test
	public void exportWithoutStorageShowsToast() {
		// With storage removed, export ends in the no-sdcard toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		AboutUs a = Robolectric.buildActivity(AboutUs.class).setup().get();
		a.findViewById(R.id.lblExportDB).performClick();
		idle();
		Toast t = ShadowToast.getLatestToast();
		assertNotNull(t);
		assertEquals(app.getString(R.string.toast_no_sdcard), ((TextView) t.getView().findViewById(R.id.text)).getText().toString());
	}
}
