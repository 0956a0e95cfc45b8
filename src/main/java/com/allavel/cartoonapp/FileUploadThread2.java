/*
 * Thread that builds a request object for url, hands it the given parts and runs it through hc,
 * reading the reply only when the returned code is 200. CodecUtil strips every CRLF pair before
 * the reply is compared with "ok".
 */
package com.allavel.cartoonapp;

import java.io.File;

import org.apache.commons.b.ap;
import org.apache.commons.b.p;
import org.apache.commons.b.c.f;

import com.allavel.common.CodecUtil;

final class FileUploadThread2 extends Thread {
	
	final MovieAssetActivity activity;
	private final String url;
	private final ap[] parts;
	private final File file;
	
	FileUploadThread2(MovieAssetActivity activity, String url, ap[] parts, File file) {
		this.activity = activity;
		this.url = url;
		this.parts = parts;
		this.file = file;
	}
	
    @Override
	public final void run() {
    	p hc = new p();
		String responseStr = null;
		f post = new f(url);
		post.a(parts);
		// Any exception is swallowed, so a failed call just leaves the file in place, and post.j()
		// still runs afterward.
		try {
			int statusCode = hc.a(post);
			if (statusCode == 200) {
				responseStr = CodecUtil.replaceAllOccurrences(post.h(), "\r\n", "");
				// the local file is removed once the server confirms the upload
				if("ok".equals(responseStr)){
					file.delete();
				}
			}
		} catch (Exception e) {
		}
		post.j();
	}
}
