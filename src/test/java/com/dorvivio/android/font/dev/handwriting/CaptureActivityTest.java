/*
 * Checks that CaptureActivity, once started and given 300 ms of main-looper time, writes a PNG
 * preview of the DejaVuSansMono font to /sdcard. The preview must be as wide as the rl view, 800
 * pixels tall and not one flat colour, and the activity must then toast "done".
 */
package com.dorvivio.android.font.dev.handwriting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.dorvivio.android.font.dev.hksv.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void writesRenderedPreviewOfEachFontToSdcard() throws Exception {
		// Robolectric runs on the host JVM, so /sdcard is a real host directory and must exist
		// before the activity writes into it.
		new File("/sdcard").mkdirs();
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		File png = new File("/sdcard/" + activity.getTitle() + "-DejaVuSansMono.ttf.png");
		// Deleting any file left by an earlier run makes the read below prove that this run wrote
		// it.
		png.delete();

		// Advancing the paused main looper runs the main-thread work queued within 300 ms, and
		// writing the file must fall inside that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

		byte[] data = Files.readAllBytes(png.toPath());
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(data, 4));
		Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		assertEquals(activity.findViewById(R.id.rl).getWidth(), bmp.getWidth());
		assertEquals(800, bmp.getHeight());
		int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
		bmp.getPixels(pixels, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
		// At least one pixel differs from the first, so the preview is not blank.
		assertTrue(IntStream.of(pixels).anyMatch(p -> p != pixels[0]));
		assertEquals("done", ShadowToast.getTextOfLatestToast());
	}
}
