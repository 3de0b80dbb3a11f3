/*
 * Opens the image pager for the comment at the clicked list position, collecting the first image
 * URL of each of that comment's image groups into the adapter's shared URL list.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.activity.movie.MoviePosterPagerActivity;
import com.welrolio.groupurchasing.entity.Comment;
import com.welrolio.groupurchasing.entity.Image;

import java.util.ArrayList;
import java.util.List;

// 图片放大的点击监听器
final class CommentPicAdapterItemClickListener implements AdapterView.OnItemClickListener{
	
	private CommentListPicAdapter adapter;
	
	CommentPicAdapterItemClickListener(final CommentListPicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent imagePagerIntent;

		// The position picks the comment; the pager opens on that comment's first image.
		Comment comment = (Comment) adapter.getItem(position);

		// The list is created once and reused by both picture listeners, so it is cleared before
		// it is refilled.
		if (adapter.imageUrls == null) {
			adapter.imageUrls = new ArrayList<String>();
		}
		adapter.imageUrls.clear();

		for (List<Image> imageList : comment.getComment_imgs()) {
			// Each group must hold at least one image, since only index 0 is read.
			adapter.imageUrls.add(imageList.get(0).getImage());
		}

		imagePagerIntent = new Intent(adapter.context, MoviePosterPagerActivity.class);

		imagePagerIntent.putStringArrayListExtra("urlArrayList", adapter.imageUrls);

		// The pager always opens on the first URL, whereas the per-picture listener opens on the
		// tapped index.
		imagePagerIntent.putExtra("selectedPosition", 0);

		adapter.context.startActivity(imagePagerIntent);
	}
}
