package unnamed;

/**
 * Told by GifDecoderThread after each decoded frame (its number, from 1) and once at the end
 * (-1); result is false when the stream could not be decoded.
 */
public interface GifDecodeListener {
	void onFrameDecoded(boolean result, int frameIndex);
}
