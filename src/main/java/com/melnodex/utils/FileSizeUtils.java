/*
 * Adds up the byte size of a file or a whole directory tree recursively and formats it in K, M or
 * G with one decimal.
 */
package com.melnodex.utils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 文件和目录的大小
 */
public class FileSizeUtils {

    /** 目录（或文件）的总大小，格式如 "0.0K"、"1.5M" */
    public static String formatSizeOf(File file) {
        return formatSize(sizeOf(file));
    }

    public static long sizeOf(File file) {
        // A null or missing file counts as 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then adds 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Anything below 1 MiB is shown in K, so 512 bytes is "0.5K"; 1536000 bytes is 1.46 MiB,
        // shown as "1.5M".
        if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024) + "M";
        }
        return df.format(size / 1024.0 / 1024 / 1024) + "G";
    }
}
