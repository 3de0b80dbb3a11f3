package com.welrolio.groupurchasing.activity;

import java.util.Comparator;

/**
 * Sorts KeyValuePair items by key, parsed as an int, in ascending order. A non-numeric key throws
 * NumberFormatException.
 */
final class IdComparator implements Comparator {

    @Override
    public int compare(Object arg0, Object arg1) {
        KeyValuePair string0 = (KeyValuePair) arg0;
        KeyValuePair string1 = (KeyValuePair) arg1;

        if (Integer.parseInt(string0.getKey()) > Integer.parseInt(string1.getKey())) {
            return 1;
        } else if (Integer.parseInt(string0.getKey()) == Integer.parseInt(string1.getKey())) {
            return 0;
        } else {
            return -1;
        }
    }

}
