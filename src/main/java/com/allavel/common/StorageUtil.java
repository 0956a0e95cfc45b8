/*
 * Reports the free and total bytes of the filesystem that holds a path, using StatFs, and formats
 * byte counts as B, KB, MB or GB strings. Both size queries first map the path through
 * resolveStoragePath.
 */
package com.allavel.common;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间工具类
 */
public final class StorageUtil {
	
    public static long getAvailableBytes(String path) {
        String resolvePath = resolveStoragePath(path);
        StatFs fs;
        try {
            fs = new StatFs(resolvePath);
            // Both factors are long before multiplying, so 4096-byte blocks times 1,000,000 blocks
            // gives 4,096,000,000 without int overflow; any StatFs failure, such as an invalid
            // path, returns -1.
            long block = fs.getBlockSize();
            long blockCount = fs.getAvailableBlocks();
            return blockCount * block;
        } catch (Exception e) {
        }
        return -1;
    }

    public static long getTotalBytes(String path) {
        String resolvePath = resolveStoragePath(path);
        StatFs fs;
        try {
            fs = new StatFs(resolvePath);
            // Same computation over all blocks rather than only the available ones, with the same
            // -1 on failure.
            long block = fs.getBlockSize();
            long blockCount = fs.getBlockCount();
            return block * blockCount;
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 按KB、MB、GB换算大小并格式化
     */
    public static String formatSizeRounded(long size) {
        String sb = "B";
        Double b = (double) 0;
        try {
            if (size >= 1024) { // KB
                sb = "KB";
                b = (double) size / 1024;
                if (b >= 1024) { // MB
                    sb = "MB";
                    b = b / 1024;
                    if (b >= 1024) { // GB
                        sb = "GB";
                        b = b / 1024;
                        sb = "GB";
                    }
                }
            }
            Double resultNum = NumberParser.round(b);
            String result = "";// 最终返回值
            // 整数时去掉末尾的".0"
            boolean isDecimal = resultNum.toString().endsWith(".0");
            if (isDecimal) {
                result = resultNum.toString().substring(0,
                        resultNum.toString().indexOf(".0"));
            } else {
                result = resultNum.toString();
            }
            return result + sb;

        } catch (Exception e) {
        }
        return 0 + sb;
    }

    public static String formatSize(long size) {
        String u = "B";
        boolean g = false;
        if (size >= 1024) {
            u = "KB";
            // Integer division truncates at each step, so 1536 bytes gives 1KB.
            size /= 1024;
            if (size >= 1024) {
                u = "MB";
                size /= 1024;
                if (size >= 1024) {
                    // GB按MB数值插入小数点近似显示
                    u = "GB";
                    g = true;
                }
            }
        }
        StringBuilder sb = new StringBuilder(Long.toString(size));
        String tmp = "";
        if (g) {
            // Here size counts MB and is at least 1024, so it has four or more digits: 5120 MB
            // becomes 5.120 and is cut to 5.1GB, keeping one decimal.
            int dot = sb.length() - 3;
            sb.insert(dot, '.');
            tmp = sb.substring(0, dot + 2);
        } else {
            tmp = sb.toString();
        }
        sb = new StringBuilder(tmp);
        sb.append(u);
        return sb.toString();
    }

    private static String resolveStoragePath(String path) {
        // A null or blank path falls back to the external storage root, and a path such as
        // /sdcard/app/video/ is cut to /sdcard/app before StatFs sees it.
        if (path == null || path.trim().length() == 0) {
            path = Environment.getExternalStorageDirectory().toString();
        } else if (path.endsWith("/video/")) {
            path = path.substring(0, path.lastIndexOf("/video/"));
        }
        return path;
    }

}
