/*
 * Callbacks for one download's lifecycle: start, byte progress against a total, completion with a
 * path, and error, cancel or warning messages.
 */
package cn.domob.android.download;

public interface DownloadListener
{

	public abstract void onStart();

	public abstract void onProgress(long currentSize, long totalSize);
	
	public abstract void onComplete(String path);

	public abstract void onError(String message);

	public abstract void onCancel(String message);

	public abstract void onWarning(String message);
}
