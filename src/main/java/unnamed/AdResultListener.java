package unnamed;

/**
 * Receives the outcome of one ad request on the UI thread; a failed request carries errorCode.
 */
public interface AdResultListener {
	void onAdResult(AdResponse response);
}
