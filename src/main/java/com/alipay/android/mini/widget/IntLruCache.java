/*
 * Caches int values for up to three int keys. It evicts the key placed or updated longest ago, and
 * get returns -1 for an absent key.
 */
package com.alipay.android.mini.widget;

import android.util.SparseIntArray;

import java.util.ArrayList;

final class IntLruCache {
    private SparseIntArray valuesByKey = new SparseIntArray(3);
    /**
     * Keys from oldest to newest put; get never reorders it.
     */
    private ArrayList      insertionOrder;
    private int            capacity;

    public IntLruCache() {
        insertionOrder = new ArrayList(3);
        capacity = 3;
    }

    public final int get(int key) {
        return valuesByKey.get(key, -1);
    }

    public final void clear() {
        valuesByKey.clear();
        insertionOrder.clear();
    }

    public final void put(int key, int value) {
        int i = valuesByKey.get(key, -1);
        // Re-putting a key with its current value changes nothing, not even its order; putting -1
        // under an absent key stores nothing.
        if (i != value) {
            if (i == -1) {
                // evict the oldest key when full
                if (valuesByKey.size() == capacity)
                    valuesByKey.delete(((Integer) insertionOrder.remove(0)).intValue());
            } else {
                // A changed value moves the key to the newest end.
                insertionOrder.remove(Integer.valueOf(key));
            }
            valuesByKey.put(key, value);
            insertionOrder.add(Integer.valueOf(key));
        }
    }
}
