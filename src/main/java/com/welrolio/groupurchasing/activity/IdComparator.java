/*
 * Ascending comparator for KeyValuePair objects by key parsed as an int, so "10" sorts after "9".
 * A null or non-numeric key throws NumberFormatException.
 */
package com.welrolio.groupurchasing.activity;

import java.util.Comparator;

final class IdComparator implements Comparator {

    @Override
    public int compare(Object obj, Object other) {
        KeyValuePair pair = (KeyValuePair) obj;
        KeyValuePair otherPair = (KeyValuePair) other;

        if (Integer.parseInt(pair.getKey()) > Integer.parseInt(otherPair.getKey())) {
            return 1;
        } else if (Integer.parseInt(pair.getKey()) == Integer.parseInt(otherPair.getKey())) {
            return 0;
        } else {
            return -1;
        }
    }

}
