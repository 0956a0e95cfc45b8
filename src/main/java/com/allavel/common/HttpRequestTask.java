/*
 * Requests a URL on whatever thread runs it and reads the response to the end, line by line,
 * adding each line plus CRLF to a local buffer. Every exception is caught in silence, a null
 * stream included, so run never reports failure.
 */
package com.allavel.common;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

final class HttpRequestTask implements Runnable {

    private final String url;

    HttpRequestTask(String url) {
        super();
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            InputStream inStream = HttpUtil.getStream(url);
            BufferedReader localBufferedReader = new BufferedReader(
                    new InputStreamReader(inStream));
            StringBuffer localStringBuffer = new StringBuffer("");
            while (true) {

                String str = localBufferedReader.readLine();
                if (str == null) {
                    break;
                }
                localStringBuffer.append((str + "\r\n"));
            }
            localBufferedReader.close();
        } catch (Exception ex) {
        }
    }

}
