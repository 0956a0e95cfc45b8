// Stand-in for the Baidu mobile ads SDK (com.baidu.mobads), which no registry serves: a plain ad
// service stand-in with only the members the app calls. Events of an AdView.
package com.baidu.mobads;

public interface AdViewListener {
	void onAdClick(org.json.JSONObject ad);

	void onAdFailed(String reason);

	void onAdReady(AdView view);

	void onAdShow(org.json.JSONObject ad);

	void onAdSwitch();

	void onVideoFinish();

	void onVideoStart();
}
