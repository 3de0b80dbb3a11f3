package com.welrolio.groupurchasing.activity.movie;

/**
 * Four categories for filtering cinemas: district, area, subway and station.
 */
enum CinemaFilterCategory {
	DISTRICT, AREA, SUBWAY, STATION
}
