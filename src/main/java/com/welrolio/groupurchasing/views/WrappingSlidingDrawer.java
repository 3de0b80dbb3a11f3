/*
 * A SlidingDrawer that sizes itself to wrap its handle and content instead of taking all the space
 * offered. Both constructors read the orientation attribute, which is vertical unless set, and the
 * topOffset dimension. onMeasure uses them to lay the handle, the offset gap and the content end
 * to end along the sliding axis, with the cross axis as wide as the larger of the two children.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

public class WrappingSlidingDrawer extends SlidingDrawer {

    private boolean vertical;

    private int topOffset;

    public WrappingSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // The orientation is read by namespace and name straight from the XML attributes, so a
        // value supplied only through a style is not seen here.
        int orientation = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "orientation",
                ORIENTATION_VERTICAL);
        // Read as a dimension in pixels with a default of 0. It reserves space between the handle and the
        // content edge.
        this.topOffset = readTopOffset(context, attrs, defStyle);

        this.vertical = orientation == ORIENTATION_VERTICAL;

    }

    public WrappingSlidingDrawer(Context context, AttributeSet attrs) {

        super(context, attrs);

        int orientation = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res/android", "orientation",
                ORIENTATION_VERTICAL);
        this.topOffset = readTopOffset(context, attrs, 0);

        this.vertical = orientation == ORIENTATION_VERTICAL;

    }

    private static int readTopOffset(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.topOffset }, defStyle, 0);
        // Index 0 matches the single attribute requested; recycle returns the TypedArray to the
        // framework's pool and must follow the last read.
        int offset = a.getDimensionPixelSize(0, 0);
        a.recycle();
        return offset;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if ((widthSpecMode == MeasureSpec.UNSPECIFIED)
                || (heightSpecMode == MeasureSpec.UNSPECIFIED)) {

            throw new RuntimeException(
                    "SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View handle = this.getHandle();
        final View content = this.getContent();

        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        if (this.vertical) {

            // The content gets what is left after the handle and gap, in the parent's mode: with
            // an 800px height, a 60px handle and a 20px offset it is offered 720, and if it
            // measures 300 the drawer ends up 380 tall.
            int height = heightSpecSize - handle.getMeasuredHeight()
                    - topOffset;

            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightSpecMode));

            heightSpecSize = handle.getMeasuredHeight() + topOffset + content.getMeasuredHeight();
            widthSpecSize = content.getMeasuredWidth();

            if (handle.getMeasuredWidth() > widthSpecSize) {

                widthSpecSize = handle.getMeasuredWidth();

            }

        } else {

            int width = widthSpecSize - handle.getMeasuredWidth() - topOffset;

            // Horizontal drawers mirror the vertical case, trading width for height.
            this.getContent().measure(MeasureSpec.makeMeasureSpec(width, widthSpecMode), heightMeasureSpec);

            widthSpecSize = handle.getMeasuredWidth() + this.topOffset + content.getMeasuredWidth();
            heightSpecSize = content.getMeasuredHeight();

            if (handle.getMeasuredHeight() > heightSpecSize) {

                heightSpecSize = handle.getMeasuredHeight();

            }

        }

        setMeasuredDimension(widthSpecSize, heightSpecSize);

    }

}
