/*
 * In-memory LRU cache where each entry's size is its string length in characters, with null
 * counting as zero, so maxSize is measured in characters.
 */
package com.welrolio.groupurchasing.core;

import com.melnodex.utils.LruMemoryCache;

/**
 * 字符串内存缓存，按字符串长度计算条目大小
 */
final class StringLruCache extends LruMemoryCache {
    StringLruCache(int maxSize) {
        super(maxSize);
    }
    @Override
    protected final int sizeOf(Object value) {
        String countValue = (String) value;
        return countValue == null ? 0 : countValue.length();
    }
}
