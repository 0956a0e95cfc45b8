package com.altara.ads;

/**
 * 广告请求: extra query text for the ad server, appended to the base URL with "&", and the codes a
 * failed request reports to AdListener.
 */
public class AdRequest {
	public enum ErrorCode {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	public String getAdReqParaString() {
		return "";
	}
}
