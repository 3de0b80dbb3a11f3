package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.Comparator;

/**
 * Orders higher grades first. Grades are parsed as integers, and equal grades or a parse failure
 * both return 1.
 */
final class GradeComparator implements Comparator<Object> {
        @Override
        public final int compare(Object x, Object y) {
            try {
                    if (Integer.valueOf(((Cinema) x).getGrade()) > Integer.valueOf(((Cinema) y).getGrade())) {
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
