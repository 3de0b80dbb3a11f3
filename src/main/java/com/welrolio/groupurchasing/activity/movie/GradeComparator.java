package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.Comparator;

/**
 * Orders higher grades first. Grades are parsed as integers; equal grades return 0 and a parse
 * failure returns 1.
 */
final class GradeComparator implements Comparator<Object> {
        @Override
        public final int compare(Object x, Object y) {
            try {
                    if (Integer.valueOf(((Cinema) x).getGrade()) > Integer.valueOf(((Cinema) y).getGrade())) {
                        return -1;
                    } else if (Integer.valueOf(((Cinema) x).getGrade()) < Integer.valueOf(((Cinema) y).getGrade())) {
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
