/*
 * Stateless static helpers for hashing, URL encoding, reading stream and subprocess output,
 * literal replacement, host parsing, byte-width truncation and a base-32 number prefix. They share
 * no state: getSignedUrl hashes through md5, and toBase32Prefix and fromBase32Prefix form a pair.
 * Most catch their own exceptions and return null, an empty string, 0 or partial text instead of
 * throwing.
 */
package com.allavel.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CodecUtil {
    // MD5 of the app signature followed by the given string with "http" removed
    public static String getSignedUrl(Context context, String str) {
        String str2 = "";
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES, and only the first signature is hashed. If
            // anything here fails the prefix stays empty, so the result then hashes the stripped
            // string alone.
            str2 = CodecUtil.md5(context.getPackageManager().getPackageInfo(context.getPackageName(), 64).signatures[0].toCharsString());
        } catch (Exception e) {
        }
        String replaceAll = str != null ? str.replaceAll("http", "") : null;
        if (replaceAll != null) {
            return CodecUtil.md5(new StringBuilder(String.valueOf(str2)).append(replaceAll).toString());
        }
        return null;
    }

    /**
     * Reads with the platform default charset and appends "\n" after each line, so "\r\n" endings
     * become "\n" and a last line without a newline gains one. The stream is closed in every case,
     * and on an IOException the text read so far is returned.
     */
    public static String readStream(InputStream inputStream) {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(new StringBuilder(String.valueOf(readLine)).append("\n").toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes, or an
     * empty string if MD5 is unavailable. A null string throws.
     */
    public static String md5(String str) {
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(str.getBytes());
            byte[] digest = instance.digest();
            for (int i = 0; i < digest.length; i++) {
                int i2 = digest[i];
                // Bytes are signed, so adding 256 maps -1 to 255. Values under 16 get a leading
                // zero so each byte takes two digits: 10 becomes "0a".
                if (i2 < 0) {
                    i2 += 256;
                }
                if (i2 < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer.toHexString(i2));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * Returns null for a null string, and also when the charset name is not supported.
     */
    public static String urlEncode(String str, String str2) {
        String str3 = null;
        if (str != null) {
            try {
                str3 = URLEncoder.encode(str, str2);
            } catch (UnsupportedEncodingException e) {
            }
        }
        return str3;
    }

    /**
     * Replaces literal text, not a regex, left to right without overlap: ("a{x}b{x}", "{x}", "1")
     * gives "a1b1". str2 must be non-empty, since indexOf of an empty string is always 0 and the
     * loop would not end.
     */
    public static String replaceAllOccurrences(String str, String str2, String str3) {
        StringBuffer stringBuffer = new StringBuffer();
        while (true) {
            int indexOf = str.indexOf(str2);
            if (indexOf < 0) {
                return stringBuffer.append(str).toString();
            }
            stringBuffer.append(str.substring(0, indexOf));
            stringBuffer.append(str3);
            str = str.substring(indexOf + str2.length());
        }
    }

    /**
     * Synchronized, so only one command runs through here at a time. Each output line is followed
     * by "\r\n". On any exception the output gathered so far is returned, or an empty string if
     * the process never started. The exit code is not read.
     */
    public static synchronized String runCommand(String[] strArr, String str) {
        String str2 = "";
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(strArr);
            if (str != null) {
                processBuilder.directory(new File(str));
            }
            // Merging stderr into stdout lets one reader drain both, and error text shows up in
            // the result.
            processBuilder.redirectErrorStream(true);
            InputStream inputStream = processBuilder.start().getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while (true) {
                str = bufferedReader.readLine();
                if (str != null) {
                    str2 = new StringBuilder(String.valueOf(str2)).append(str).append("\r\n").toString();
                } else {
                    inputStream.close();
                    return str2;
                }
            }
        } catch (Exception e) {
            return str2;
        }
    }

    // returns the host label directly before a known top-level suffix
    public static String extractSiteName(String str) {
        String str2 = null;
        try {
            URI uri = new URI(str);
            uri.getHost().split("\\.");
            // .com.cn is tested before .cn, so "a.b.com.cn" yields "b" rather than "com".
            for (String str3 : ".com.cn|.com|.cn|.net|.org|.biz|.info|.cc|.tv".split("\\|")) {
                if (uri.getHost().endsWith(str3)) {
                    str3 = uri.getHost().substring(0, uri.getHost().lastIndexOf(str3));
                    // Keeps the label after the last dot of what precedes the suffix: "a.b.com.cn"
                    // gives "a.b" and then "b", and "b.com" gives "b" because lastIndexOf returns
                    // -1. Null comes back when no suffix matches or the URI is invalid.
                    return str3.substring(str3.lastIndexOf(".") + 1, str3.length());
                }
            }
            return str2;
        } catch (URISyntaxException e) {
            return str2;
        }
    }

    /**
     * Returns null for a null string or an unsupported charset. Malformed % escapes make
     * URLDecoder throw IllegalArgumentException, which is not caught here.
     */
    public static String urlDecode(String str, String str2) {
        String str3 = null;
        if (str != null) {
            try {
                str3 = URLDecoder.decode(str, str2);
            } catch (UnsupportedEncodingException e) {
            }
        }
        return str3;
    }

    // cuts the string to about 70 display units, counting non-zero bytes after the BOM
    public static String truncateUnicode(String str) {
        // A byte at an odd index always counts one, and a byte at an even index counts only when
        // nonzero. So a char whose even-index byte is zero counts one and any other char counts
        // two, and the cut keeps 70 chars when each counts one and 35 when each counts two. A
        // string within the limit comes back whole.
        try {
            byte[] bytes = str.getBytes("Unicode");
            int i = 0;
            int i2 = 2;
            while (i2 < bytes.length && i < 70) {
                if (i2 % 2 == 1) {
                    i++;
                } else if (bytes[i2] != (byte) 0) {
                    i++;
                }
                i2++;
            }
            // If the count reached 70 between the two bytes of one char, the end is moved to a
            // char boundary. It goes back one byte, dropping that char, when its first byte is
            // nonzero, and forward one byte otherwise.
            if (i2 % 2 == 1) {
                if (bytes[i2 - 1] != (byte) 0) {
                    i2--;
                } else {
                    i2++;
                }
            }
            // Decoding starts at byte 0, so the byte-order mark is read by the decoder instead of
            // ending up in the text.
            return new String(bytes, 0, i2, "Unicode");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }

    public static String urlDecodeWith(String str, String str2) {
        String str3 = null;
        if (str != null) {
            try {
                str3 = URLDecoder.decode(str, str2);
            } catch (UnsupportedEncodingException e) {
            }
        }
        return str3;
    }

    // converts the first five decimal digits to base 32, padded with zeros to the three characters
    // that fromBase32Prefix reads, and keeps the rest
    public static String toBase32Prefix(String str) {
        String str2 = "";
        try {
            // Example: "00042xyz" reads 42, which is "1a" in base 32, padded to "01a", giving
            // "01axyz"; "1234567" gives "c1p67". Input shorter than five characters or with a
            // non-numeric prefix returns an empty string.
            return new StringBuilder(String.format("%3s", Long.toString(Long.valueOf(str.substring(0, 5)).longValue(), 32)).replace(' ', '0')).append(String.valueOf(str).substring(5, String.valueOf(str).length())).toString();
        } catch (Exception e) {
            return str2;
        }
    }

    // reverses toBase32Prefix: the first three characters are base 32
    public static long fromBase32Prefix(String str) {
        long j = 0;
        try {
            String toLowerCase = str.toLowerCase();
            // Example: "C1P67" is lowercased, "c1p" parses to 12345, and "12345" followed by "67"
            // gives 1234567. Leading zeros of the decimal prefix are lost, and any failure returns
            // 0.
            return Long.valueOf(new StringBuilder(String.valueOf(String.valueOf(Long.parseLong(toLowerCase.substring(0, 3), 32)))).append(toLowerCase.substring(3, toLowerCase.length())).toString()).longValue();
        } catch (Exception e) {
            return j;
        }
    }

    // Text from the server may carry HTML markup and entities; this gives the plain text.
    public static String convertText(String str) {
        return android.text.Html.fromHtml(str).toString();
    }
}
