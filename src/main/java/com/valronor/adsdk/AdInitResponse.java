package com.valronor.adsdk;

import com.solretix.android.banner.asset.Base64Coder;

/**
 * Encodes the request's signature for the form body: Base64, the same coder the solretix banner
 * uses.
 */
final class AdInitResponse {
	static String encode(byte[] data) {
		return Base64Coder.encode(data);
	}
}
