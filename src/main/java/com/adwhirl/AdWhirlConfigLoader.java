package com.adwhirl;

import android.content.Context;
import android.util.Log;

import com.adwhirl.eventadapter.AdKeyProvider;
import com.adwhirl.eventadapter.AdNetworkType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads an app key's mediation config from the AdWhirl server: the networks ("rations") with their
 * weights, rollover priorities and keys, and the rotation cycle. requestAd picks a network by
 * weight; getRollover gives the next one by priority after a network fails.
 */
public class AdWhirlConfigLoader {
	static final String CONFIG_URL = "http://ads.example/adwhirl/getInfo.php?appid=%s&appver=%d&client=2";
	static final String METRICS_URL = "http://ads.example/adwhirl/exmet.php?appid=%s&nid=%s&type=%d&client=2";

	static final class Ration {
		AdNetworkType type;
		double weight;
		int priority;
	}

	private final WeakReference<Context> contextReference;
	final String key;
	int cycleTime = 30;
	private List<Ration> rations = new ArrayList<Ration>();
	private int rolloverIndex;
	Random random = new Random();

	public AdWhirlConfigLoader(WeakReference<Context> contextReference, String key) {
		this.contextReference = contextReference;
		this.key = key;
	}

	/** Fetches the config; on failure the last one loaded stays. */
	public void load() {
		Context context = contextReference.get();
		if (context == null)
			return;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(String.format(CONFIG_URL, key, 1)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			parse(context.getPackageName(), new JSONObject(out.toString("UTF-8")));
		} catch (Exception e) {
			Log.e("AdWhirl SDK", "Could not load config for " + key, e);
		}
	}

	void parse(String packageName, JSONObject json) throws Exception {
		List<Ration> list = new ArrayList<Ration>();
		JSONArray array = json.getJSONArray("rations");
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			Ration ration = new Ration();
			try {
				ration.type = AdNetworkType.valueOf(item.getString("nid"));
			} catch (IllegalArgumentException e) {
				continue;
			}
			ration.weight = item.optDouble("weight", 0);
			ration.priority = item.optInt("priority", i);
			AdKeyProvider.putAdKey(ration.type, packageName, item.optString("key"));
			if (ration.weight > 0)
				list.add(ration);
		}
		Collections.sort(list, new Comparator<Ration>() {
			public int compare(Ration a, Ration b) {
				return a.priority - b.priority;
			}
		});
		cycleTime = json.optInt("cycle_time", cycleTime);
		rations = list;
	}

	/** Picks a network by weight, or null when the config names none. */
	public AdNetworkType requestAd() {
		List<Ration> list = rations;
		resetRollover();
		double total = 0;
		for (Ration ration : list)
			total += ration.weight;
		double r = random.nextDouble() * total;
		for (Ration ration : list) {
			r -= ration.weight;
			if (r < 0)
				return ration.type;
		}
		return null;
	}

	/** The next network by priority other than the one that failed, or null when all were tried. */
	AdNetworkType getRollover(AdNetworkType failed) {
		List<Ration> list = rations;
		while (rolloverIndex < list.size()) {
			AdNetworkType type = list.get(rolloverIndex++).type;
			if (type != failed)
				return type;
		}
		return null;
	}

	public void resetRollover() {
		rolloverIndex = 0;
	}
}
