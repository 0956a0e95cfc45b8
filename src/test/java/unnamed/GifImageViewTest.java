package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifImageViewTest {
	/** A 1x1 GIF of two frames (red, then blue), 0.1 s each. */
	private static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
			(byte) 0xff, 0, 0, 0, 0, (byte) 0xff,
			0x21, (byte) 0xf9, 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0,
			0x21, (byte) 0xf9, 4, 0, 10, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x4c, 1, 0, 0x3b};

	@Test
	public void playsFramesInTurn() throws Exception {
		GifImageView view = new GifImageView(RuntimeEnvironment.getApplication());
		view.load(new ByteArrayInputStream(GIF));
		view.decoder.join(5000);
		assertEquals(2, view.decoder.getFrameCount());
		view.play();
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap first = view.currentBitmap;
		assertNotNull(first);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		assertNotSame(first, view.currentBitmap);
		view.recycle();
		assertEquals(null, view.decoder);
	}
}
