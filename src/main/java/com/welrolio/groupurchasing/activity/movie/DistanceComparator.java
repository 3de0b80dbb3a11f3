package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.entity.movie.Cinema;

import java.util.Comparator;

/**
 * Orders cinemas nearest first.
 */
final class DistanceComparator implements Comparator<Object> {
    private double firstDistance;
    private double secondDistance;

		@Override
		public final int compare(Object x, Object y) {
			try {
				String x_distance = ((Cinema) x).getDistance();
				String y_distance = ((Cinema) y).getDistance();
				if (x_distance != null && y_distance != null) {
					// Only the text before "km" is parsed, so "2.3km" gives 2.3. Any exception
					// returns 1.
					firstDistance = Double.parseDouble(x_distance.split("km")[0]);
					secondDistance = Double.parseDouble(y_distance.split("km")[0]);
				}
				if (firstDistance < secondDistance) {
					return -1;
				} else {
					return 1;
				}
			} catch (Exception e) {
				return 1;
			}
		}
	}
