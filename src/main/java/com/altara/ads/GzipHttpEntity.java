/*
 * HTTP entity wrapper that hands back the wrapped body decompressed through GZIPInputStream.
 */
package com.altara.ads;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipHttpEntity extends HttpEntityWrapper {
    //gzip相关设定
    public GzipHttpEntity(HttpEntity httpEntity) {
        super(httpEntity);
    }

    @Override
    public final InputStream getContent() throws IOException {
        return new GZIPInputStream(wrappedEntity.getContent());
    }

    @Override
    public final long getContentLength() {
        // The decompressed length is not known ahead of time, and the wrapped length would be the
        // compressed size, so -1 (unknown) is returned.
        return -1L;
    }
}
