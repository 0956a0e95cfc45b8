package cn.obtevel.android.download;

import android.content.Context;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * The HTTP proxy the device's network sets, or null when it sets none.
 */
public final class ProxyHelper {
    public static Proxy getProxy(Context context) {
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        if (host == null || host.length() == 0 || port <= 0) {
            return null;
        }
        return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
    }
}
