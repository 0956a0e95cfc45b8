/*
 * Thread that posts params to url through the org.apache.commons.b classes. It deletes the local
 * file when the status is 200 and the reply text, with CRLF pairs removed, equals "ok".
 */
package com.allavel.cartoonapp;

import com.allavel.common.CodecUtil;

import java.io.File;

final class FileUploadThread extends Thread {

	final AssetActivity owner;

	private final String url;
	private final org.apache.commons.b.ap[] params;
	private final File file;

	FileUploadThread(AssetActivity owner, String url, 
			org.apache.commons.b.ap[] params, File file) {
		super();
		this.owner = owner;
		this.url = url;
		this.params = params;
		this.file = file;
	}

	@Override
	public final void run() {
		org.apache.commons.b.p client = new org.apache.commons.b.p();
		org.apache.commons.b.c.f post = new org.apache.commons.b.c.f(url);

		post.a(this.params);

		try {
			int status = client.a(post);
			if (status == 200) {
				String resp = post.h();
				// Stripping "\r\n" lets a reply such as "ok\r\n" still match.
				resp = CodecUtil.replaceAllOccurrences(resp, "\r\n", "");
				if ("ok".equals(resp)) {
					// Server answered "ok", so the local file can be deleted.
					this.file.delete();
				}
			}
		} catch (Exception e) {
		}

		// Reached on every path: success, a status other than 200, or an exception.
		post.j();
	}
}
