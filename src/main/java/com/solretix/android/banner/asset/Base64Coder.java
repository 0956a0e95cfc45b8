package com.solretix.android.banner.asset;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64编解码
 */
public final class Base64Coder {

    /**
     * BASE64算法需要使用的表
     */
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    private static int decodeChar(char c) {
        int result;
        if (c >= 'A' && c <= 'Z')
            result = c - 'A';
        else if (c >= 'a' && c <= 'z')
            result = c - 'a' + ('Z' - 'A') + 1;
        else if (c >= '0' && c <= '9')
            result = c - '0' + ('Z' - 'A') + ('z' - 'a') + 2;
        else
            switch (c) {
                case '+':
                    result = 62;
                    break;
                case '/':
                    result = 63;
                    break;
                case '=':
                    result = 0;
                    break;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        return result;
    }

    /**
     * BASE64编码，每15组后插入一个空格
     */
    public static String encode(byte[] data) {
        int len = data.length;
        StringBuffer buf = new StringBuffer((len * 3) / 2);
        int end = len - 3;
        int i = 0;
        int n = 0;

        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8) | (((int) data[i + 2]) & 0x0ff);

            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append(ALPHABET[(d >> 6) & 0x3f]);
            buf.append(ALPHABET[d & 0x3f]);

            i += 3;

            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }

        if (i == len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 255) << 8);

            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append(ALPHABET[(d >> 6) & 0x3f]);
            buf.append("=");
        } else if (i == len - 1) {
            int d = ((((int) data[i]) & 0x0ff) << 16);

            buf.append(ALPHABET[(d >> 18) & 0x3f]);
            buf.append(ALPHABET[(d >> 12) & 0x3f]);
            buf.append("==");
        }

        return buf.toString();
    }

    private static void decodeTo(String base64, OutputStream os) throws IOException {
        int length = base64.length();
        for (int pos = 0; ; ) {
            while (pos < length && base64.charAt(pos) <= ' ') pos++;

            if (pos == length)
                break;

            int c0 = (decodeChar(base64.charAt(pos)) << 18) + (decodeChar(base64.charAt(pos + 1)) << 12)
                    + (decodeChar(base64.charAt(pos + 2)) << 6) + (decodeChar(base64.charAt(pos + 3)));

            os.write((c0 >> 16) & 255);
            if (base64.charAt(pos + 2) == '=')
                break;
            os.write((c0 >> 8) & 255);
            if (base64.charAt(pos + 3) == '=')
                break;
            os.write(c0 & 255);
            pos += 4;

        }
    }

    /**
     * BASE64解码
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        } catch (IOException e) {
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }
}
