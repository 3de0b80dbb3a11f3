/*
 * Orders cinemas by ascending distance, read from the distance text of each cinema.
 */
package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.Comparator;

final class DistanceComparator implements Comparator<Object> {
    /**
     * These fields keep only the values from the most recent compare call, so one instance should
     * not be shared by sorts that run at the same time.
     */
    private double firstDistance;
    private double secondDistance;

		@Override
		public final int compare(Object x, Object y) {
			try {
				String x_distance = ((Cinema) x).getDistance();
				String y_distance = ((Cinema) y).getDistance();
				// Only the text before "km" is parsed, so "2.3km" gives 2.3. A missing or
				// unreadable distance sorts last.
				firstDistance = parseDistance(x_distance);
				secondDistance = parseDistance(y_distance);
				// Two cinemas whose distances cannot be read both parse to Double.MAX_VALUE and
				// compare as equal.
				return Double.compare(firstDistance, secondDistance);
			} catch (Exception e) {
				// A non-Cinema argument causes a ClassCastException here, and the pair is then
				// reported as greater.
				return 1;
			}
		}

		private static double parseDistance(String distance) {
			if (distance == null) {
				return Double.MAX_VALUE;
			}
			try {
				// Text with no "km" suffix is parsed whole, so "5" gives 5.0.
				return Double.parseDouble(distance.split("km")[0]);
			} catch (Exception e) {
				return Double.MAX_VALUE;
			}
		}
	}
