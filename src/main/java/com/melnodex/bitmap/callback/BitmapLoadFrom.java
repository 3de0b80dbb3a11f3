/*
 * Tells a load callback which of three sources supplied the bitmap.
 */
package com.melnodex.bitmap.callback;

/**
 * 图片的来源：内存缓存、磁盘缓存或网络
 */
public enum BitmapLoadFrom {
    MEMORY_CACHE, DISK_CACHE, URI
}
