/*
 * Implements ImageDetailFragment.OnViewPagerClickListener with an empty body and adds no behaviour
 * of its own.
 */
package com.welrolio.groupurchasing.activity.movie;

import com.melnodex.widget.gallery.ImageDetailFragment;

final class PosterViewPagerClickListener implements ImageDetailFragment.OnViewPagerClickListener {

	}
