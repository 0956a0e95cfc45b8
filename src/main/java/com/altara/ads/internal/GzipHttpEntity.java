/*
 * Wraps an HTTP entity so its body is read through gzip decompression: getContent wraps the inner
 * entity's stream in a GZIPInputStream and rethrows any checked failure unchecked.
 */
package com.altara.ads.internal;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipHttpEntity extends HttpEntityWrapper {
  public GzipHttpEntity(HttpEntity httpEntity) {
    super(httpEntity);
  }

  @SuppressWarnings("synthetic-access")
  @Override
  public final InputStream getContent() {
    GZIPInputStream gzipInputStream = null;
    try {
      gzipInputStream = new GZIPInputStream(wrappedEntity.getContent());
    } catch (Throwable t) {
      throw rethrow(t);
    }
    return gzipInputStream;
  }

  @Override
  public final long getContentLength() {
    // Reported as unknown, since the decompressed size differs from the compressed length on the
    // wire.
    return -1L;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
