package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.Comparator;

/**
 * Orders by ascending getPopLevel(). Equal levels and any exception both return 1.
 */
final class PopularityComparator implements Comparator<Object> {
        @Override
        public final int compare(Object x, Object y) {

            try {
                if (((Cinema) x).getPopLevel() < ((Cinema) y).getPopLevel()) {
                    return -1;
                } else {
                    return 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
    }
