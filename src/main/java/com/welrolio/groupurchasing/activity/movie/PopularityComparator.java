/*
 * Sorting with this comparator puts the lowest pop level first, for example 1, 3, 5. The pop level
 * is read twice on each side, and a failed cast prints the stack trace and returns 1.
 */
package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.Comparator;

/**
 * Orders by ascending getPopLevel(). Equal levels return 0; any exception returns 1.
 */
final class PopularityComparator implements Comparator<Object> {
        @Override
        public final int compare(Object x, Object y) {

            try {
                if (((Cinema) x).getPopLevel() < ((Cinema) y).getPopLevel()) {
                    return -1;
                } else if (((Cinema) x).getPopLevel() > ((Cinema) y).getPopLevel()) {
                    return 1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
    }
