package cn.obtevel.android.ad.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCryptoTest {
	private static byte[] frame(byte[] key, String body) {
		byte[] data = body.getBytes(StandardCharsets.UTF_8);
		byte[] frame = new byte[50 + key.length + data.length];
		Utils.writeInt(key.length, frame, 42);
		Utils.writeInt(data.length, frame, 46);
		System.arraycopy(key, 0, frame, 50, key.length);
		System.arraycopy(data, 0, frame, 50 + key.length, data.length);
		return frame;
	}

	/** A plain answer (byte 40 = 0): the body is read after the 50-byte header and the key blob, for its length. */
	@Test
	public void plainBodyFollowsHeaderAndKeyBlob() {
		assertEquals("{\"ret_code\":200}", AdCrypto.decode(frame("{\"key\":\"k\"}".getBytes(StandardCharsets.UTF_8), "{\"ret_code\":200}")));
		assertEquals("{}", AdCrypto.decode(frame(new byte[0], "{}")));
	}

	/** A frame with an empty body, or one shorter than its header says, gives no answer. */
	@Test
	public void emptyOrTruncatedFrameGivesNothing() {
		assertNull(AdCrypto.decode(frame(new byte[0], "")));
		byte[] cut = frame(new byte[0], "{\"ret_code\":200}");
		byte[] shorter = new byte[cut.length - 4];
		System.arraycopy(cut, 0, shorter, 0, shorter.length);
		assertNull(AdCrypto.decode(shorter));
	}
}
