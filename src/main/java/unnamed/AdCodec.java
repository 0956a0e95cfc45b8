package unnamed;

import android.util.Base64;

/**
 * The transport encoding of the ad server's answers and of the click parameters: Base64 of the
 * text's bytes, without line breaks.
 */
public final class AdCodec {

	public static byte[] encode(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	/** Throws IllegalArgumentException for text that is not Base64. */
	public static byte[] decode(String data) {
		return Base64.decode(data.trim(), Base64.DEFAULT);
	}
}
