/*
 * Places children left to right in rows, starting a new row when the next child would cross the
 * right padding. onMeasure measures each visible child and adds up row heights to size the
 * container. onLayout repeats the same walk over those measured sizes, so both must keep matching
 * wrap rules.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welrolio.groupurchasing.R;

public class FlowLayout extends ViewGroup {
	/**
	 * Pixels added after each child in a row; verticalSpacing separates rows, and both come from
	 * one dimension.
	 */
	private int horizontalSpacing;
	private int verticalSpacing;

	public FlowLayout(Context context) {
		super(context);
		initSpacing();
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSpacing();
	}

	private void initSpacing() {
		horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.base_margin);
		verticalSpacing = getResources().getDimensionPixelSize(R.dimen.base_margin);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			// Requiring x past the left padding stops a row's first child from wrapping, so an
			// oversized child still gets its own row. With width 300, padding 10 and spacing 8,
			// 120-wide children sit at x 10 and 138, and a third at 266 wraps.
			if (x > getPaddingLeft() && x + childWidth + getPaddingRight() > width) {
				x = getPaddingLeft();
				y += rowHeight + verticalSpacing;
				rowHeight = childHeight;
			}
			rowHeight = Math.max(childHeight, rowHeight);
			child.layout(x, y, x + childWidth, y + childHeight);
			x = x + childWidth + horizontalSpacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int rowHeight = 0;
		// An exact spec gives its size; otherwise 100 is wanted, capped by any at-most limit.
		int width = resolveSize(100, widthMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE) {
				continue;
			}
			child.measure(
					getChildMeasureSpec(widthMeasureSpec, 0,
							child.getLayoutParams().width),
					getChildMeasureSpec(heightMeasureSpec, 0,
							child.getLayoutParams().height));
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();

			if (x > getPaddingLeft() && x + childWidth + getPaddingRight() > width) {
				x = getPaddingLeft();
				y += rowHeight + verticalSpacing;
				rowHeight = childHeight;
			}
			rowHeight = Math.max(childHeight, rowHeight);
			x = x + childWidth + horizontalSpacing;
		}
		// Height is the last row's top plus its tallest child and bottom padding, fitted to the
		// height spec.
		int height = resolveSize(y + rowHeight + getPaddingBottom() + 0,
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
