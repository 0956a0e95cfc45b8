package com.solretix.android.banner.asset;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩与解压
 */
public final class GzipUtil {
    public static byte[] compress(byte[] data) throws IOException {
        byte[] output = null;
        if (data != null && data.length != 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            gzip.write(data);
            gzip.close();
            output = baos.toByteArray();
        } else {
            output = data;
        }
        return output;
    }

    public static byte[] decompress(byte[] data) throws IOException {
        byte[] output = null;
        if (data != null && data.length != 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(bais);
            byte[] buf = new byte[1024];
            int count = 0;
            while ((count = gzip.read(buf)) >= 0) {
                baos.write(buf, 0, count);
            }
            output = baos.toByteArray();
        } else {
            output = data;
        }
        return output;

    }

}
