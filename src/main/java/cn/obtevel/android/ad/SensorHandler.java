package cn.obtevel.android.ad;

/**
 * Hands the phone's sensor readings to a web ad's script.
 */
final class SensorHandler {
	private final AdWebView webView;

	SensorHandler(AdWebView webView) {
		this.webView = webView;
	}

	static String toData(String name, float[] values) {
		StringBuilder data = new StringBuilder("{\"sensor\":\"").append(name).append("\",\"values\":[");
		for (int i = 0; i < values.length; i++) {
			data.append(i == 0 ? "" : ",").append(values[i]);
		}
		return data.append("]}").toString();
	}

	static void dispatch(SensorHandler handler, int type, String data) {
		handler.webView.post(new Runnable() {
			public void run() {
				handler.webView.loadUrl("javascript:umob.onSensor(" + type + "," + data + ")");
			}
		});
	}
}
