package com.solsalio.loader;

import android.content.Context;
import android.util.Log;

import com.solsalio.b.ExchangeConfig;
import com.solsalio.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The recommended-apps catalog from the exchange server: loaded once, kept in apps and saved as
 * the cache for the next start. preload reports which apps were shown or fetched.
 */
public final class AppCatalog {
    static final String SERVER = "http://www.appexchange.example/webservice/";
    static final String CACHE = "exchange_apps.json";

    public static List apps = new ArrayList();
    public static Context context;
    static int listCount = -1;

    public static boolean isReady() {
        return apps != null && !apps.isEmpty();
    }

    /** Fetches the catalog; on success it replaces apps and is saved for loadCache. */
    public static void load() {
        try {
            String text = request(SERVER + "applist?packagename=" + context.getPackageName(), null);
            List list = parse(text);
            if (!list.isEmpty()) {
                apps = list;
                OutputStream out = new FileOutputStream(new File(context.getFilesDir(), CACHE));
                out.write(text.getBytes("UTF-8"));
                out.close();
            }
        } catch (Exception e) {
            Log.e(ExchangeConfig.LOG_TAG, "load failed: " + e);
        }
    }

    /** The catalog saved by the last load; empty when there is none. */
    public static List loadCache() {
        try {
            InputStream in = new FileInputStream(new File(context.getFilesDir(), CACHE));
            String text = new String(read(in), "UTF-8");
            in.close();
            return parse(text);
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    /** The number of apps the server wants in the list on large screens. */
    public static int getListCount() {
        return listCount > 0 ? listCount : ExchangeConfig.listCount;
    }

    /**
     * Reports the apps of a page: mode, page type and count as given, each app with its package
     * and the source it was reached from (0 shown, 1 installed, 3 download started).
     */
    public static void preload(int mode, int pageType, int count, List items) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            AppInfo app = (AppInfo) items.get(i);
            if (app.packageName == null)
                continue;
            if (ids.length() > 0)
                ids.append(',');
            ids.append(app.packageName).append(':').append(app.sourceId);
        }
        request(SERVER + "report", "mode=" + mode + "&page=" + pageType + "&count=" + count + "&apps="
                + URLEncoder.encode(ids.toString(), "UTF-8") + "&packagename="
                + (context == null ? "" : context.getPackageName()));
    }

    static List parse(String text) throws Exception {
        JSONObject root = new JSONObject(text);
        listCount = root.optInt("listCount", -1);
        JSONArray array = root.getJSONArray("apps");
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            AppInfo app = new AppInfo();
            app.name = o.optString("name");
            app.title = o.optString("title", app.name);
            app.iconUrl = o.optString("icon");
            app.downloadUrl = o.optString("download");
            app.developer = o.optString("developer");
            app.description = o.optString("description");
            app.content = o.optString("content");
            app.packageName = o.optString("package");
            app.size = o.optLong("size");
            app.state = o.optInt("state");
            list.add(app);
        }
        return list;
    }

    /** GET, or POST of a form when body is given; the answer text. */
    private static String request(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        if (conn.getResponseCode() != 200)
            throw new java.io.IOException("HTTP " + conn.getResponseCode());
        InputStream in = conn.getInputStream();
        String text = new String(read(in), "UTF-8");
        in.close();
        return text;
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1)
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
