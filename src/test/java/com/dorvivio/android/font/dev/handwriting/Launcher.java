/*
 * Runs one of two activities under Robolectric and reports what it shows without asserting
 * anything. Without the capture property it lays out MainActivity, prints every visible non-empty
 * TextView text through a depth-first walk and draws the window into a bitmap. A dialog that is
 * showing is printed too and drawn centred over the dimmed screen before the bitmap is saved as a
 * PNG.
 */
package com.dorvivio.android.font.dev.handwriting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, the host here, as the phone's launcher would: MainActivity,
 * printing what the screen shows and writing target/screen.png, or with -Dcapture CaptureActivity,
 * which writes its previews to /sdcard.
 * Not part of the default test run: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		if (System.getProperty("capture") != null) {
			Robolectric.buildActivity(CaptureActivity.class).setup();
			// This is the same 300 ms as in CaptureActivityTest, so the activity's queued work
			// finishes before its last toast is printed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			return;
		}
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Running the queued main-looper work first lets any dialog shown at launch appear before
		// the capture.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		System.out.println("screen:");
		printTexts(screen);
		// The bitmap is sized to the decor view, and a zero width or height would make
		// createBitmap throw.
		Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		screen.draw(canvas);
		// getLatestDialog is null when no dialog was created, and the isShowing check skips a
		// dismissed one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			System.out.println("dialog:");
			printTexts(window);
			// A translucent black wash with alpha 0x99 dims the screen under the dialog.
			canvas.drawColor(0x99000000);
			// This centres the dialog: a 1080-wide screen and a 900-wide dialog give a shift of
			// (1080-900)/2 = 90.
			canvas.translate((bmp.getWidth() - window.getWidth()) / 2f, (bmp.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		// The path is relative, so the file lands in target under the working directory, which is
		// the project root under Maven.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/screen.png");
	}

	/**
	 * The walk is depth-first, and isShown skips views hidden either themselves or through an
	 * ancestor.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
