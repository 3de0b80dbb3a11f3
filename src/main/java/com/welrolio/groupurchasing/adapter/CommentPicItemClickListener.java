/*
 * Opens the image pager when a picture inside a comment's picture list is tapped, starting on that
 * picture. It rebuilds the adapter's shared URL list from the first image of each of the bound
 * comment's image groups, logs a view event and then starts the pager.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MoviePosterPagerActivity;
import com.welrolio.groupurchasing.entity.Comment;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.List;

final class CommentPicItemClickListener implements AdapterView.OnItemClickListener {
	
	private CommentListPicAdapter adapter;
	private Comment comment;
	
	CommentPicItemClickListener(final CommentListPicAdapter adapter, final Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		Intent imagePagerIntent;

		// The list is created on first use and cleared, so URLs from an earlier comment do not
		// remain.
		if (adapter.imageUrls == null) {
			adapter.imageUrls = new ArrayList<String>();
		}
		adapter.imageUrls.clear();

		for (List<Image> imageList : comment.getComment_imgs()) {
			adapter.imageUrls.add(imageList.get(0).getImage());
		}

		RecordUtils.onEvent(adapter.context, R.string.movie_comment_seatglue_view);

		imagePagerIntent = new Intent(adapter.context, MoviePosterPagerActivity.class);

		imagePagerIntent.putStringArrayListExtra("urlArrayList",
				adapter.imageUrls);

		// The tapped index picks the start page; it lines up with the URL order because each group
		// adds exactly one URL.
		imagePagerIntent.putExtra("selectedPosition", position);

		adapter.context.startActivity(imagePagerIntent);
	}

}
