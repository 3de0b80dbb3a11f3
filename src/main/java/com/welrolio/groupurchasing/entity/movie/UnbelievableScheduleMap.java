package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;

public class UnbelievableScheduleMap implements Serializable {
	private static final long serialVersionUID = 1L;

	private int movies;

	public int getMovies() {
		return movies;
	}

}
