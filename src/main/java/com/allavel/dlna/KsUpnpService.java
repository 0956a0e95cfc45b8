/*
 * Background service that holds the playlist, the chosen renderer with its transport, and the
 * media player that sends items to it. Clients bind through UpnpServiceHolder, set a device, then
 * set or extend the playlist. playAt resolves each entry's URL through HTTP redirects, hands it to
 * the player and queues poll message 2. playNext and playPrevious move currentIndex, where -1
 * means no current item. While a playlist is loaded, a notification keeps the service in the
 * foreground through startForeground or setForeground, whichever is found by reflection.
 */
package com.allavel.dlna;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.teleal.cling.android.AndroidUpnpServiceImpl;
import org.teleal.cling.c.h.ad;
import com.allavel.StringIds;

public class KsUpnpService extends AndroidUpnpServiceImpl {
	
    String TAG = "KsUpnpService";

	/**
	 * Parameter type lists for the reflective lookups, matching startForeground(int, Notification)
	 * and the boolean forms of setForeground and stopForeground.
	 */
	private static final Class[] SET_FOREGROUND_PARAMS = new Class[] { Boolean.TYPE };
	private static final Class[] START_FOREGROUND_PARAMS = new Class[] { Integer.TYPE,
			Notification.class };
	private static final Class[] STOP_FOREGROUND_PARAMS = new Class[] { Boolean.TYPE };

	/**
	 * One id is shared by posting and cancelling the foreground notification, so both paths refer
	 * to the same notification.
	 */
	final long notificationId = 2;

	private Method setForegroundMethod;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private Object[] setForegroundArgs = new Object[1];
	private Object[] startForegroundArgs = new Object[2];
	private Object[] stopForegroundArgs = new Object[1];

	/**
	 * Latch that makes updatePlaybackState call playNext once, until the player reports the other
	 * state.
	 */
	boolean advancing = false;

	NotificationManager notificationManager = null;

	private final IBinder binder = new UpnpServiceHolder(this);
	private DlnaMediaPlayer player = null;

	private org.teleal.cling.c.d.m device = null;
	private org.teleal.cling.c.d.o avTransportService = null;

	/**
	 * Entries are ResourceTriple objects: first is used as the title, second is the URL to
	 * resolve, and third is passed as the referer.
	 */
	private LinkedList playlist = new LinkedList();
	/**
	 * The value -1 means no current item; playNext and playPrevious do nothing while it holds.
	 */
	private int currentIndex = -1;

	private Handler handler = new PollHandler(this);

	/**
	 * An out-of-range index returns without touching currentIndex. For a valid index the redirect
	 * lookup runs synchronously in this call before playback starts.
	 */
	private void playAt(int index, final int newposition) {
		if (index < 0 || index >= this.playlist.size())
			return;
		Log.v(TAG, "dlnaPlay index: " + index);
		this.currentIndex = index;
		ResourceTriple rt = (ResourceTriple) this.playlist.get(index);
		this.player.playUri(getRedirectedUrl(rt.second, rt.third), rt.first,
				newposition);
		Message msg = handler.obtainMessage(2);
		if (handler != null) {
			// Pending message 2 is removed before one is sent, so only this new poll is queued
			// right after the call.
			handler.removeMessages(2);
			handler.sendMessage(msg);
		}
	}

	@Override
	public IBinder onBind(Intent paramIntent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The player is created here, and setDevice forwards the transport to it only when player
		// is non-null.
		player = new DlnaMediaPlayer(this);
		player.setUpnpService(f);

		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);

		try {
			// getMethod on getClass() also finds public methods inherited from Service. If either
			// lookup throws, both stay null, and stopForegroundCompat and showNotification take
			// the setForeground path.
			startForegroundMethod = getClass().getMethod("startForeground",
					START_FOREGROUND_PARAMS);
			stopForegroundMethod = getClass().getMethod("stopForeground",
					STOP_FOREGROUND_PARAMS);
		} catch (NoSuchMethodException e) {
			// Running on an older platform.
			startForegroundMethod = stopForegroundMethod = null;
		}
		// setForeground is needed only where startForeground is missing; without both onCreate throws.
		try {
			setForegroundMethod = getClass().getMethod("setForeground",
					SET_FOREGROUND_PARAMS);
		} catch (NoSuchMethodException e) {
			if (startForegroundMethod == null)
				throw new IllegalStateException(
						"OS doesn't have Service.startForeground OR Service.setForeground!");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// After leaving the foreground, cancelAll also removes any notification posted on the
		// setForeground path.
		stopForegroundCompat();
		if (notificationManager != null)
			notificationManager.cancelAll();
	}

	/**
	 * Invokes one of the foreground methods found by reflection, logging any
	 * failure.
	 */
	private void invokeSafely(Method method, Object[] args) {
		try {
			method.invoke(this, args);
		} catch (InvocationTargetException e) {
			// Errors thrown by the invoked method arrive wrapped and are only logged, so callers
			// carry on as if the call succeeded.
			Log.w("ApiDemos", "Unable to invoke method", e);
		} catch (IllegalAccessException e) {
			Log.w("ApiDemos", "Unable to invoke method", e);
		}
	}

	/**
	 * Leaves the foreground state, falling back to setForeground when
	 * stopForeground is not available.
	 */
	private void stopForegroundCompat() {
		if (stopForegroundMethod != null) {
			stopForegroundArgs[0] = Boolean.TRUE;
			invokeSafely(stopForegroundMethod, stopForegroundArgs);
		} else {
			// On this path the notification was posted directly, so it is cancelled by the same id
			// before the service leaves the foreground.
			notificationManager.cancel((int) notificationId);
			setForegroundArgs[0] = Boolean.FALSE;
			invokeSafely(setForegroundMethod, setForegroundArgs);
		}
	}

	private void showNotification() {
		int icon = this.getApplicationInfo().icon;
		// The title joins two string resources, and the same text serves as the ticker, the
		// content title and the content text.
		String title = this.getString(StringIds.notificationTitle)
				+ (this.getString(StringIds.notificationTitleSuffix));

		Notification status = new Notification(icon, title,
				System.currentTimeMillis());
		status.icon = icon;

		Intent notificationIntent = new Intent(this,
				com.allavel.dlna.DlnaControlActivity.class);

		// Tapping the notification opens DlnaControlActivity, with request code 0 and no flags.
		status.contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		status.setLatestEventInfo(KsUpnpService.this, title, title,
				status.contentIntent);

		// startForeground posts the notification itself. The fallback must call notify with the
		// same id so that stopForegroundCompat can later cancel it.
		if (startForegroundMethod != null) {
			startForegroundArgs[0] = Integer.valueOf((int) notificationId);
			startForegroundArgs[1] = status;
			invokeSafely(startForegroundMethod, startForegroundArgs);
		} else {
			setForegroundArgs[0] = Boolean.TRUE;
			invokeSafely(setForegroundMethod, setForegroundArgs);
			notificationManager.notify((int) notificationId, status);
		}
	}

	/**
	 * Returns the final URL after following HTTP redirects, or the input unchanged for non-network
	 * URLs. A failed request is only logged, and the address last reached, or the input, is returned.
	 */
	private String getRedirectedUrl(String url, String referer) {

		// Only http and https URLs are requested; any other string is returned unchanged.
		if (URLUtil.isNetworkUrl(url)) {
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);

			/*
			 * request the url and read back the address the client ended up
			 * at after following redirects
			 */
			HttpResponse response;
			HttpContext localContext = new BasicHttpContext();
			// These values are sent as request headers.
			httpget.setHeader("Accept", "*/*");
			httpget.setHeader("Accept-Encoding", "gzip, deflate");

			httpget.setHeader("Accept-Language", "zh-cn");
			if (referer != null) {
				Log.v(TAG, "setting referer in getRedirectedUrl " + referer);
				httpget.setHeader("Referer", referer);
			}
			httpget
					.setHeader(
							"User-Agent",
							"Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10_6_4; zh-cn) AppleWebKit/533.17.8 (KHTML, like Gecko) Version/5.0.1 Safari/533.17.8");

			try {
				// DefaultHttpClient follows redirects for GET and records the last request and
				// target host in localContext. A status other than 200 becomes an IOException, and
				// that failure is only printed, like any other I/O error.
				response = httpclient.execute(httpget, localContext);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					Log.v(TAG, "content type is "
							+ response.getEntity().getContentType());
					Log.v(TAG, "status is "
							+ response.getStatusLine().toString());
				} else {
					throw new IOException(response.getStatusLine().toString());

				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			final HttpUriRequest currentReq = (HttpUriRequest) localContext
					.getAttribute(ExecutionContext.HTTP_REQUEST);
			final HttpHost currentHost = (HttpHost) localContext
					.getAttribute(ExecutionContext.HTTP_TARGET_HOST);

			// the request may have failed before these were recorded
			String currentUrl = currentReq != null && currentHost != null ? currentHost.toURI() + currentReq.getURI() : url;
			Log.v(TAG, "real flv is at " + currentUrl);
			return currentUrl;
		}
		return url;
	}

	public final int getCurrentIndex() {
		return this.currentIndex;
	}

	/**
	 * With an empty playlist this starts from item 0 through setPlaylist. Otherwise items are
	 * appended without changing the current item, and the notification is posted again.
	 */
	public final void addToPlaylist(final LinkedList pl) {
		if (this.playlist.size() == 0) {
			setPlaylist(pl, 0, 0);
		} else {
			if (pl != null) {
				for (int i = 0; i < pl.size(); i++) {
					this.playlist.add(pl.get(i));
				}
			}

			if (this.playlist.size() > 0) {
				showNotification();
			}
		}
	}

	public final void setPlaylist(final LinkedList pl, int index,
			final int newposition) {

		// The caller's list is copied element by element, so later changes to pl do not alter the
		// service's playlist.
		this.playlist.clear();

		if (pl != null) {
			for (int i = 0; i < pl.size(); i++) {
				this.playlist.add(pl.get(i));
			}
		}

		if (this.playlist.size() > 0) {

			// An out-of-range index falls back to item 0 at position 0; for example, index 5 with
			// three items plays item 0 from the start and drops newposition.
			if (index >= 0 && index < this.playlist.size()) {
				playAt(index, newposition);
			} else {
				playAt(0, 0);
			}
			showNotification();
		}

	}

	/**
	 * A non-null device takes its transport from b(new ad("AVTransport", 1)) and pushes it to the
	 * player. A null device clears the device and transport, and also clears the player's service.
	 */
	public final void setDevice(org.teleal.cling.c.d.m dv) {
		if (dv != null) {
			this.device = dv;
			avTransportService = (org.teleal.cling.c.d.o) device
					.b(new ad("AVTransport", 1));
			if (player != null) {
				player.setAvTransportService(avTransportService);
			}
		} else {
			this.device = null;
			this.avTransportService = null;
			if (player != null) {
				player.setAvTransportService((org.teleal.cling.c.d.o) null);
				player.setUpnpService((org.teleal.cling.android.b_2) null);
			}
		}
	}

	public final int getPlaylistSize() {
		return this.playlist.size();
	}

	/**
	 * Returns null, not an empty array, when the playlist is empty; each title is the entry's
	 * first field.
	 */
	public final CharSequence[] getPlaylistTitles() {
		if (this.playlist.size() != 0) {
			CharSequence[] children = new CharSequence[this.playlist.size()];

			for (int i = 0; i < this.playlist.size(); i++) {
				children[i] = ((ResourceTriple) (this.playlist.get(i))).first;
			}
			return children;
		}
		return null;
	}

	/**
	 * Returns the live list itself, so a caller that keeps the reference sees later changes.
	 */
	public final LinkedList getPlaylist() {
		return this.playlist;
	}

	public final DlnaMediaPlayer getPlayer() {
		return player;
	}

	public final org.teleal.cling.c.d.m getDevice() {
		return device;
	}

	public final org.teleal.cling.c.d.o getAvTransportService() {
		return avTransportService;
	}

	/**
	 * Only leaves the foreground and clears notifications; the player is not told to stop here.
	 */
	public final void stopPlayback() {
		this.stopForegroundCompat();
		if (this.notificationManager != null)
			this.notificationManager.cancelAll();
	}

	/**
	 * Calls playNext once each time isBufferedAndPlaying turns true, with advancing as the latch.
	 * It returns true only when the player reports false, which also rearms the latch.
	 */
	public final boolean updatePlaybackState() {
		boolean ret = false;
		if (player.isBufferedAndPlaying()) {
			if (!advancing) {
				advancing = true;
				playNext();
			}

		} else {
			advancing = false;
			ret = true;
		}
		return ret;
	}

	public final void playNext() {
		// Moving past the last item stops the player, resets the index to -1 and leaves the
		// foreground. For example, with three items, index 2 becomes 3 and playback ends.
		if (this.currentIndex != -1) {
			this.currentIndex++;
			if (this.currentIndex >= 0
					&& this.currentIndex < this.playlist.size()) {
				playAt(currentIndex, 0);
			} else {
				player.stop();
				currentIndex = -1;
				this.stopPlayback();
			}
		}
	}

	public final void playPrevious() {
		if (this.currentIndex != -1) {
			// Stepping back from item 0 gives -1, which only resets the index and does not stop
			// the player or clear the notification.
			this.currentIndex--;
			if (this.currentIndex >= 0
					&& this.currentIndex < this.playlist.size()) {
				playAt(currentIndex, 0);
			} else {
				currentIndex = -1;
			}
		}
	}

}
