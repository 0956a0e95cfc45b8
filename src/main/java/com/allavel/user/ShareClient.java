/*
 * Abstract base for one share client and a shared download helper. A subclass supplies the
 * authorise URL, token exchange and sending of a share. The static helper copies a remote photo
 * into a local file.
 */
package com.allavel.user;

import com.allavel.common.HttpUtil;
import com.allavel.common.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Map;

public abstract class ShareClient {

	/**
	 * Shared by every subclass, being static, and null until something assigns it.
	 */
	public static String defaultTag = null;

	/**
	 * download smallphoto to local device
	 * 
	 * @param photoUrl
	 *            photo url
	 * @param filePath
	 *            local file path
	 * @return file, or null if the download failed
	 */
	public static File downloadSmallPhoto(String photoUrl, String filePath) {

		Logger.verbose("ShareService", "begin download smallphoto image!");
		File file = null;
		FileOutputStream out = null;
		InputStream stream = null;
		
		try {

			file = new File(filePath);
			if (!file.exists()) {
				// The result of createNewFile is ignored, and opening the FileOutputStream next
				// creates the file anyway.
				file.createNewFile();
			}
			out = new FileOutputStream(file);
			stream = HttpUtil.getStream(photoUrl);
			byte buf[] = new byte[1024];
			int cnt = stream.read(buf);
			while (cnt != -1) {
				out.write(buf, 0, cnt);
				cnt = stream.read(buf);
			}
			Logger.verbose("ShareService", "download smallphoto image end !");

		} catch (MalformedURLException e) {

			e.printStackTrace();
			return null;

		} catch (IOException e) {

			e.printStackTrace();
			return null;

		} catch (Exception e) {

			e.printStackTrace();
			return null;

		} finally {

			// This runs on both success and the early null returns, so both streams are closed
			// either way. A close failure is only printed.
			try {

				if (stream != null) {
					stream.close();
				}
				if (out != null) {
					out.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	
	public abstract Map sendShare(String shareUsername, String sharePassword, ShareAuthInfo authInfo);
	
	/**
	 * The base class returns this value from auth unchanged.
	 */
	public abstract String getAuthorizeUrl();

	/** Null while the site still needs authorising. */
	public String auth() {
		return getAuthorizeUrl();
	}
	
	public abstract String fetchToken(String code);

}
