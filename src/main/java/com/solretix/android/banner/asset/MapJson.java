package com.solretix.android.banner.asset;

import java.util.Iterator;
import java.util.Map;

/**
 * Map转JSON字符串，含"["的值按原样输出
 */
public final class MapJson {

    public static String toJson(Map map) {
        StringBuilder buff = new StringBuilder();
        Iterator keys = map.keySet().iterator();
        buff.append("{");
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = (String) map.get(key);
            buff.append("\"").append(key);
            if (value != null && value.indexOf("[") != -1) {
                buff.append("\":").append(value).append(",");
            } else {
                buff.append("\":\"").append(value).append("\",");
            }
        }
        if (map.size() > 0) {
            buff.setLength(buff.length() - 1);
        }
        buff.append("}");
        return buff.toString();
    }
}
