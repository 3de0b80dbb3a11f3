/*
 * Wraps a list of Movie entries, exposed through a getter only.
 */
package com.welrolio.groupurchasing.entity.movie;

import java.io.Serializable;
import java.util.List;

public class UnbelievableScheduleMap implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<Movie> movies;

	public List<Movie> getMovies() {
		return movies;
	}

}
