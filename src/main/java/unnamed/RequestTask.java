/*
 * Downloads an ad in the background, extracts and parses it into an AdResponse, and gets a cached
 * file path for each resource the ad needs. A successful raw response is stored, and the result
 * goes to the listener on the main thread. The context is held weakly. fetchAd fills the response
 * field, and onPostExecute hands it to the callback and then clears the response, the callback and
 * the context, so each instance reports once.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;

import com.ralbenia.a3.sdk.base.ErrorCode;

import java.lang.ref.WeakReference;

public final class RequestTask extends AsyncTask { // Ad request task

	
	private AdResultListener callback = null;

    private WeakReference contextRef = null;

    private AdResponse response = null;

    @SuppressWarnings({
				      "unchecked"
				      })
	@Override
	protected final Object doInBackground(Object[] params) {
		// The params array is cast to String[], so the task must be executed with String
		// arguments. The return is always null because the result travels in the response field.
		return fetchAd((String[]) params);
	}

	@Override
	protected final void onCancelled() {
		// When cancelled, AsyncTask skips onPostExecute, so dropping the callback and context here
		// means no result is delivered.
		super.onCancelled();
		callback = null;
		contextRef.clear();
		contextRef = null;
	}

	@Override
	protected final void onPostExecute(Object value) {
		// doInBackground always returns null, so the Void cast cannot fail.
		super.onPostExecute((Void) value);

		// Call listener when finish
		AdResponse r = response;
		// Call listener
		callback.onAdResult(r);
		response = null;
		callback = null;
		contextRef.clear();
		contextRef = null;
	}
	
	public RequestTask(Context context, AdResultListener listener){
		contextRef = new WeakReference(context);
		callback = listener;
	}
	
	

	private Void fetchAd(String... emptyParams) {
		String content = null;
		// If the context has been collected, nothing is downloaded and the null response falls
		// through to the NETWORK_ERROR branch.
		Context context = (Context) contextRef.get();
		try {
			if (context != null) {
				content = Downloader.download(context, emptyParams[0]);
				String adContent = AdUtils.extractImobContent(content);
				// 2. Parse reponse
				if (adContent != null) {
					response = AdUtils.parseAdResponse(adContent);
				}
			}
			// 3. generate error message
			if (response == null) {
				response = new AdResponse();
				response.errorCode = (ErrorCode.NETWORK_ERROR); // 网络或解析错误
				GifFrame.logDebug("ShowAdTask",
						              "error:getResponse error.");
			} else {
				// A ten-zero extra together with adContent "0" means no fill, and no resources are
				// fetched.
				if (response.extra.equals("0000000000")
						&& response.adContent.equals("0")) {
					response.errorCode = ErrorCode.NO_FILL;
				} else {
					// 4. download resources
					boolean ok = false;
					// Image ads need the placementId file and, when a color is set, the color
					// file. Other types need the color file when one is set, then the background
					// file when one is set. A missing path leaves ok false.
					if ("img".equals(response.type)) {
						String path = AdViewController.getCachedFilePath(context,
								                        response.placementId, response.adContent,
								                        true);
						if (!AdUtils.isEmpty(path)) {
							if (AdUtils.isEmpty(response.color)) {
								ok = true;
							} else {
								path = AdViewController.getCachedFilePath(context,
										                 response.color, response.adContent,
										                 true);
								if (!AdUtils.isEmpty(path)) {
									ok = true;
								}
							}
						}
					} else {
						if (AdUtils.isEmpty(response.color)) {
							ok = true;
						} else {
							String path = AdViewController.getCachedFilePath(context,
									                        response.color, response.adContent,
									                        true);
							if (!AdUtils.isEmpty(path)) { // 返回色彩图片路径
								ok = true;
							}
						}

						// the background resource is needed as well
						if (ok && !AdUtils.isEmpty(response.background)) {
							String path = AdViewController.getCachedFilePath(context,
									                        response.background, response.adContent,
									                        true);
							ok = !AdUtils.isEmpty(path); // 返回灰度图片路径
						}
					}
					// 5. check resources
					if (!ok) {
						response.errorCode = (ErrorCode.NETWORK_ERROR);
						GifFrame.logDebug("ShowAdTask",
								              "error:download resource error.");
					}
				}
			}
		} catch (Exception e) {
			// An exception after parsing keeps the partial response with whatever errorCode it
			// already has. Only a still-null response becomes INTERNAL_ERROR.
			if (response == null) {
				response = new AdResponse();
				response.errorCode = (ErrorCode.INTERNAL_ERROR);
			}
		} finally {
			// 6. save downloading ad
			if (response.errorCode == null) {
				ContentValues values = new ContentValues();
				values.put("ad", content);
				long saved = AdUtils.getInstance(
						                context.getApplicationContext()).insertAd(values);
				response.tag = (String.valueOf(saved));
			}
		}
		return null;
	}
}
