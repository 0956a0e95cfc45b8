/*
 * Combines a GIF frame record (bitmap, delay, next) with static logging helpers used across the
 * SDK. Each helper checks Log.isLoggable for the caller's tag but writes under the fixed tag
 * "Banner-Ad".
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

public final class GifFrame {

    /**
     * 创建gif图片资源的帧实例
     * 
     * @param bitmap
     *            帧的bitmap
     * @param d
     *            帧延时
     */
    public GifFrame(Bitmap bitmap, int d) {
        next = null;
        this.bitmap = bitmap;
        delay = d;
    }

    public GifFrame() {
        next = null;
    }

    public static void logDebug(String tag, String msg) {
        if (isLoggableLevel(tag, Log.DEBUG)) {
            Log.d("Banner-Ad", msg);
        }
    }

    public static void logException(String tag, String desc, Throwable throwable) {
        if (isLoggableLevel(tag, Log.ERROR)) {
            Log.e("Banner-Ad", desc, throwable);
        }
    }

    /**
     * Levels below VERBOSE are rejected outright. Otherwise Android's per-tag setting decides, and
     * by default it allows only INFO and above, so logDebug output stays hidden unless the tag's
     * level is lowered.
     */
    private static boolean isLoggableLevel(String tag, int logLevel) {        
        if (logLevel < Log.VERBOSE) {
            return false;
        }
        return (android.util.Log.isLoggable(tag, logLevel));
    }

    public static void logError(String tag, String msg) {
        if (isLoggableLevel(tag, Log.ERROR)) {
            Log.e("Banner-Ad", msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (isLoggableLevel(tag, Log.INFO)) {
            Log.i("Banner-Ad", msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (isLoggableLevel(tag, Log.WARN)) {
            Log.w("Banner-Ad", msg);
        }
    }

    public Bitmap bitmap;

    /**
     * Display time in milliseconds; GifHandler passes it straight to sendMessageDelayed.
     */
    public int delay;

    public GifFrame next;
}
