package cn.obtevel.android.ad.log;

import android.content.Context;
import cn.obtevel.android.ad.DownloadCallback;
import cn.obtevel.android.download.ProxyHelper;
import java.net.Proxy;
import java.net.URL;

/**
 * One HTTP request of the UMOB SDK (a POST when it carries data): run on its own thread with
 * start, or in the caller's with isSuccess; the callback hears when it is done.
 */
public abstract class DownloadTask implements Runnable {
	protected URL url = null;
	protected String urlString = null;
	protected Proxy proxy = null;
	protected int timeout;
	protected byte[] postData;
	protected String contentType = "application/octet-stream";
	protected int responseCode = -1;
	protected boolean readResponse = true;
	protected byte[] responseData = null;
	protected DownloadCallback callback;

	protected DownloadTask(DownloadCallback callback, int timeout, byte[] postData) {
		this.callback = callback;
		this.timeout = timeout;
		this.postData = postData;
	}

	public abstract boolean connect();

	public void run() {
		connect();
	}

	/** Takes the network's proxy, where it has one. */
	public final void setContext(Context context) {
		this.proxy = ProxyHelper.getProxy(context);
	}

	public final void start() {
		new Thread(this).start();
	}

	/** Makes the request in this thread; true when the server answered 2xx. */
	public final boolean isSuccess() {
		return connect();
	}

	public final byte[] getResponse() {
		return this.responseData;
	}

	public final URL getRequest() {
		return this.url;
	}

	public final String getUrl() {
		return this.urlString;
	}

	public final int getStatusCode() {
		return this.responseCode;
	}
}
