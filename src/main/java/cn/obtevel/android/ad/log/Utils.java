/*
 * Helpers for the payload code and the request classes: big-endian int packing used by AdCrypto's
 * header, log wrappers that print only when debug logging is enabled, an MD5 hex digest, color
 * checking and an alert dialog that finishes its Activity.
 */
package cn.obtevel.android.ad.log;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import java.security.MessageDigest;

public final class Utils {
	/**
	 * Big-endian read of four bytes; bytes 00 00 01 02 give 258.
	 */
	public static int readInt(byte abyte0[], int i) {
		return (abyte0[i] & 0xff) << 24 | (abyte0[i + 1] & 0xff) << 16
				| (abyte0[i + 2] & 0xff) << 8 | abyte0[i + 3] & 0xff;
	}
	
	 /**
	  * Inverse of readInt, writing the most significant byte first.
	  */
	 public static void writeInt(int i, byte abyte0[], int j)
	    {
	        abyte0[j] = (byte)(i >>> 24);
	        abyte0[j + 1] = (byte)(i >> 16);
	        abyte0[j + 2] = (byte)(i >> 8);
	        abyte0[j + 3] = (byte)i;
	    }
	
	public static void showDialog(Context context, String s, String s1) {
		(new AlertDialog.Builder(context)).setTitle(s)
				.setMessage(s1).setNegativeButton("",
						new FinishOnClickListener(context)).show();
	}
	
	/**
	 * Levels 0, 1, 2 and 3 map to debug, error, warning and verbose; every level is gated on debug
	 * being loggable, so errors are dropped too when it is not.
	 */
	private static void log(Object obj, String msg, int level) {
		if (!Log.isLoggable("", Log.DEBUG)) {
			return;
		}
		String s1 = "";
		if (obj != null)
			if (obj instanceof String) {
				s1 = obj.toString();
			} else {
				// Non-String objects are labelled with the simple class name, taken after the last
				// dot of getClass().toString().
				s1 = obj.getClass().toString();
				s1 = s1.substring(s1.lastIndexOf(".") + 1);
			}
		switch (level) {
		case 0:
			Log.d("", (new StringBuilder()).append(s1).append(":: ").append(msg)
					.toString());
			break;
		case 1:
			Log.e("", (new StringBuilder()).append(s1).append("::").append(msg)
					.toString());
			break;
		case 2:
			Log.w("", (new StringBuilder()).append(s1).append("::").append(msg)
					.toString());
			break;
		case 3:
			Log.v("", (new StringBuilder()).append(s1).append("::").append(msg)
					.toString());
			break;
		}
	}

	public static void logDebug(Object obj, String msg) {
		log(obj, msg, 0);
	}

	public static void logError(Object obj, String msg) {
		log(obj, msg, 1);
	}

	public static void logMessage(String s) {
		// The level 3 equals Log.DEBUG.
		if (Log.isLoggable("", 3))
			Log.d("", s);
	}

	public static void logThrowable(Throwable throwable) {
		if (Log.isLoggable("", Log.DEBUG))
			throwable.printStackTrace();
	}

	public static void logVerbose(Object obj, String msg) {
		log(obj, msg, 3);
	}

	public static void logWarning(Object obj, String msg) {
		log(obj, msg, 2);
	}

	public static void logWithPrefix(String s, String s1) {
		if (Log.isLoggable("", Log.DEBUG))
			Log.d("", (new StringBuilder()).append(s).append(":: ").append(s1)
					.toString());
	}

	/**
	 * Returns lowercase hex, two characters per digest byte, or an empty string for null or empty
	 * input or on any exception.
	 */
	public static String md5(String s) {
		String s1 = "";
		String s2 = "";
		if (s == null || s.length() == 0)
			return s1;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance(s2);
			messagedigest.reset();
			messagedigest.update(s.getBytes("UTF-8"));
			byte abyte0[] = messagedigest.digest();
			StringBuilder stringbuilder = new StringBuilder();
			for (int i = 0; i < abyte0.length; i++) {
				String s3 = Integer.toHexString(0xff & abyte0[i]);
				// Pads single hex digits, so 0x0a becomes "0a" rather than "a".
				if (s3.length() == 1)
					stringbuilder.append("0").append(s3);
				else
					stringbuilder.append(s3);
			}

			s1 = stringbuilder.toString();
		} catch (Exception exception) {
			logThrowable(exception);
		}
		return s1;
	}
	
	/**
	 * True only when Color.parseColor accepts the string without throwing.
	 */
	public static boolean isValidColor(String s)
    {
        boolean flag;
        try
        {
            Color.parseColor(s);
            flag = true;
        }
        catch(Exception exception)
        {
            flag = false;
        }
        return flag;
    }
}
