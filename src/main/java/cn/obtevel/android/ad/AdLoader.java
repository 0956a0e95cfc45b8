package cn.obtevel.android.ad;

/**
 * Advertisement loader callback.
 * 
 */
public interface AdLoader {

	// Ad loaded callback.
	public void onAdLoaded();

	/**
	 * Counterpart to onAdLoaded, called when an ad is closed.
	 */
	public void onAdClosed();
	public void onLoadFailed();

}
