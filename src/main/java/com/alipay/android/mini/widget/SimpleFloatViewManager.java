/*
 * Supplies the dragged float view for a DragSortListView as a snapshot of the list row.
 * onCreateFloatView copies the row's drawing cache into a bitmap shown in an ImageView reused
 * between drags. onDestroyFloatView releases that bitmap when the drag ends.
 */
package com.alipay.android.mini.widget;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

public class SimpleFloatViewManager implements DragSortListView.FloatViewManager {
	private Bitmap floatBitmap;
	private ImageView floatView;
	private ListView listView;
	private int backgroundColor = Color.BLACK;

	public SimpleFloatViewManager(ListView listView) {
		this.listView = listView;
	}

	@Override
	public final View onCreateFloatView(int position) {
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int headerViewsCount = listView.getHeaderViewsCount();
		// Positions exclude header views, so the header count is added to find the child.
		View rowView = listView.getChildAt(headerViewsCount + position
				- firstVisiblePosition);
		// Returns null when the row is not on screen.
		if (rowView == null)
			return null;
		// Cleared so the snapshot does not show a pressed highlight.
		rowView.setPressed(false);

		rowView.setDrawingCacheEnabled(true);
		// Copied because the drawing cache is destroyed when caching is turned off on the next
		// line.
		floatBitmap = Bitmap.createBitmap(rowView.getDrawingCache());
		rowView.setDrawingCacheEnabled(false);
		if (floatView == null) {
			floatView = new ImageView(listView.getContext());
		}
		floatView.setBackgroundColor(backgroundColor);
		floatView.setPadding(0, 0, 0, 0);
		floatView.setImageBitmap(floatBitmap);
		floatView.setLayoutParams(new ViewGroup.LayoutParams(rowView
				.getWidth(), rowView.getHeight()));
		return floatView;
	}

	@Override
	public final void onDestroyFloatView(View view) {
		((ImageView) view).setImageDrawable(null);
		floatBitmap.recycle();
		floatBitmap = null;
	}

	@Override
	public void onDragFloatView() {
	}

	/**
	 * Restores the black background used behind the snapshot.
	 */
	public final void resetBackgroundColor() {
		backgroundColor = Color.BLACK;
	}
}
