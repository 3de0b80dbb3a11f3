/*
 * Both prices are read with the getter twice, once for each comparison. For a non-Cinema argument
 * the cast throws, the stack trace is printed and the pair is treated as greater.
 */
package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.Comparator;

/**
 * Orders cheapest first by getLowestPrice(). Equal prices return 0; any exception returns 1.
 */
final class LowestPriceComparator implements Comparator<Object> {
        @Override
        public final int compare(Object x, Object y) {
            try {
                    if (((Cinema) x).getLowestPrice() < ((Cinema) y).getLowestPrice()) {
                        return -1;
                    } else if (((Cinema) x).getLowestPrice() > ((Cinema) y).getLowestPrice()) {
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
