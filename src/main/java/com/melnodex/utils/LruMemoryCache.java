/*
 * Keeps entries in an access-ordered LinkedHashMap and totals sizeOf over their values. Whenever
 * the total passes maxSize it evicts from the least recently used end. A second map keeps each
 * key's put time, and all public access is synchronized on the cache.
 */
package com.melnodex.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按最近使用淘汰的内存缓存。每个条目的大小由 sizeOf(value) 决定（默认 1），
 * 总大小超过 maxSize 时淘汰最久没用的条目。put 时记下条目的存入时间。
 */
public class LruMemoryCache<K, V> {
    /**
     * With access order true, get moves an entry to the tail, so the iterator's first entry is the
     * least recently used.
     */
    private final LinkedHashMap<K, V> map = new LinkedHashMap<K, V>(0, 0.75f, true);
    private final Map<K, Long> times = new LinkedHashMap<K, Long>();
    private final int maxSize;
    /**
     * Sum of sizeOf over current values; sizeOf must return the same number for a value every
     * time, or this total drifts.
     */
    private int size;

    public LruMemoryCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    /** 条目的大小 */
    protected int sizeOf(V value) {
        return 1;
    }

    public final synchronized V get(K key) {
        return key == null ? null : map.get(key);
    }

    public final V put(K key, V value) {
        return put(key, value, System.currentTimeMillis());
    }

    /** 存入条目，time 为存入时间 */
    public final synchronized V put(K key, V value, long time) {
        if (key == null || value == null) {
            return null;
        }
        // On overwrite the old value's size is subtracted, so each key is counted once.
        V previous = map.put(key, value);
        times.put(key, time);
        size += sizeOf(value);
        if (previous != null) {
            size -= sizeOf(previous);
        }
        // With maxSize 3 and size 1 each, putting a, b and c, reading a, then putting d evicts b.
        // An entry bigger than maxSize alone is evicted right after its put.
        trimToSize(maxSize);
        return previous;
    }

    /** 条目的存入时间，没有时为 0 */
    public final synchronized long getTime(K key) {
        Long t = times.get(key);
        return t == null ? 0 : t;
    }

    public final synchronized V remove(K key) {
        V previous = map.remove(key);
        times.remove(key);
        if (previous != null) {
            size -= sizeOf(previous);
        }
        return previous;
    }

    /**
     * Runs only while the lock is held; remove re-enters it and also drops the key's time.
     */
    private void trimToSize(int max) {
        while (size > max && !map.isEmpty()) {
            Map.Entry<K, V> eldest = map.entrySet().iterator().next();
            remove(eldest.getKey());
        }
    }

    public final synchronized void evictAll() {
        // A limit of -1 removes every entry, even when all sizes are 0.
        trimToSize(-1);
    }

    public final synchronized int size() {
        return size;
    }
}
