/*
 * Lays out an adapter's items left to right and scrolls them sideways by a pixel offset, currentX.
 * Touch goes through a GestureDetector whose listener moves currentX on a drag, or starts the
 * Scroller on a fling, and then asks for a new layout. onLayout reads the Scroller, clamps the
 * offset, measures every item and keeps as children only those that overlap the visible width.
 * While a fling runs, onLayout posts another layout request, so the list moves frame by frame
 * until the Scroller stops. Views that leave the screen go to a recycled pile that obtainView
 * draws from, and any adapter change drops everything and lays out again.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that lays its adapter's items out side by side and scrolls sideways. Only the items in
 * view are children; item clicks go to the AdapterView.OnItemClickListener, and every change of
 * scroll state to the OnScrollStateChangedListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    /**
     * The observer is registered on this adapter while it is set, so its data changes reset the
     * list.
     */
    private ListAdapter adapter;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /**
     * Views that are not children, offered back to the adapter as convert views; obtainView takes
     * from the end, so the last view put in is reused first.
     */
    private final List<View> recycled = new ArrayList<View>();
    private Drawable divider;
    /**
     * Gap in px after each item, used both in layout and for drawing the divider; it defaults to
     * the divider's intrinsic width, or 0 when there is no divider.
     */
    private int dividerWidth;
    /** Scroll offset in px from the left edge of item 0. */
    private int currentX;
    /**
     * Largest allowed currentX: total content width minus visible width, never below 0. Each
     * onLayout sets it, and it is the upper bound of a fling.
     */
    private int maxX;
    /**
     * Adapter position of the leftmost child; child i shows position firstPosition + i.
     */
    private int firstPosition;
    /**
     * Changed only through setScrollState, so the listener hears each real change once.
     */
    private OnScrollStateChangedListener.ScrollState scrollState =
            OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
    private OnScrollStateChangedListener onScrollStateChangedListener;

    /**
     * Either kind of change drops all children and the recycle pile but keeps currentX; onLayout
     * then clamps it if the data became shorter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetItems();
        }

        @Override
        public void onInvalidated() {
            resetItems();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
        divider = a.getDrawable(R.styleable.HorizontalListView_android_divider);
        dividerWidth = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth,
                divider != null ? Math.max(divider.getIntrinsicWidth(), 0) : 0);
        a.recycle();
        setWillNotDraw(false);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter starts at the left edge with any fling stopped, so no old offset or motion
        // carries over.
        currentX = 0;
        scroller.forceFinished(true);
        resetItems();
    }

    private void resetItems() {
        // The pile is cleared too, so views built for an earlier adapter are not offered to a new
        // one.
        removeAllViewsInLayout();
        recycled.clear();
        firstPosition = 0;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        // With no children this gives firstPosition - 1.
        return firstPosition + getChildCount() - 1;
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        onScrollStateChangedListener = listener;
    }

    private void setScrollState(OnScrollStateChangedListener.ScrollState state) {
        if (state != scrollState) {
            scrollState = state;
            if (onScrollStateChangedListener != null) {
                onScrollStateChangedListener.onScrollStateChanged(state);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // When the parent does not fix the height, the list takes the first item's height plus
        // padding; e.g. an item of 48 px with padding 8 and 8 gives 64, which resolveSize limits
        // under an AT_MOST spec.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null
                && adapter.getCount() > 0) {
            View child = obtainView(0);
            measureItem(child, heightMeasureSpec);
            int h = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            // The measured view is kept so the first layout can reuse it instead of building item
            // 0 again.
            recycled.add(child);
            setMeasuredDimension(getMeasuredWidth(), resolveSize(h, heightMeasureSpec));
        }
    }

    /**
     * Width is the item's own fixed width if it has one, else unconstrained so it takes its
     * natural width. Height is the exact height minus padding when the spec is exact, else the
     * item's fixed height, else unconstrained.
     */
    private void measureItem(View child, int heightMeasureSpec) {
        LayoutParams lp = child.getLayoutParams();
        int widthSpec = lp != null && lp.width > 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
                    - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        } else if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(widthSpec, heightSpec);
    }

    private View obtainView(int position) {
        View convert = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        // With more than one view type a recycled view could be of the wrong type, so none is
        // passed and the adapter builds a fresh one; the popped view is dropped.
        if (adapter.getViewTypeCount() > 1) {
            convert = null;
        }
        View child = adapter.getView(position, convert, this);
        // Items without layout params get wrap-content width and full height.
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        return child;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) {
            return;
        }
        // computeScrollOffset advances the fling to the current time; while it runs, the
        // scroller's x replaces currentX.
        if (scroller.computeScrollOffset()) {
            currentX = scroller.getCurrX();
        }
        if (currentX < 0) {
            currentX = 0;
            scroller.forceFinished(true);
        }
        // Every item is measured to know the scroll range; those in view become the children.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        // measureItem subtracts the padding from this exact height.
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int count = adapter.getCount();
        boolean first = true;
        for (int position = 0; position < count; position++) {
            View child = obtainView(position);
            measureItem(child, heightSpec);
            int w = child.getMeasuredWidth();
            int end = x + w;
            // An item is shown when it overlaps [currentX, currentX + width). E.g. width 300,
            // currentX 250, an item at x 200 with w 100: end 300 > 250 and 200 < 550, so it is
            // placed at paddingLeft - 50, half cut off on the left.
            if (end > currentX && x < currentX + width) {
                if (first) {
                    firstPosition = position;
                    first = false;
                }
                // addViewInLayout adds the child without requesting another layout during this
                // pass.
                addViewInLayout(child, -1, child.getLayoutParams(), true);
                int l = getPaddingLeft() + x - currentX;
                child.layout(l, getPaddingTop(), l + w, getPaddingTop() + child.getMeasuredHeight());
            } else {
                recycled.add(child);
            }
            x = end + dividerWidth;
        }
        // After the loop x holds the content width plus one trailing divider, which is taken off.
        // E.g. three items of 100 px with a divider of 10 give x = 330 and content 310, so a width
        // of 200 gives maxX 110; content narrower than the view gives 0.
        maxX = Math.max(0, x - dividerWidth - width);
        if (currentX > maxX) {
            // Scrolled past the end: lay out again at the last offset that keeps the list full.
            currentX = maxX;
            scroller.forceFinished(true);
            // The second pass starts with currentX equal to maxX, so it passes this branch when
            // the items measure as before.
            onLayout(changed, left, top, right, bottom);
            return;
        }
        // No item was visible, e.g. an empty adapter.
        if (first) {
            firstPosition = 0;
        }
        // While the fling moves, a layout is requested again on a later turn of the message loop
        // and reads the scroller anew; this is what animates the fling. Once it stops after a
        // fling, the state returns to idle.
        if (!scroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        } else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A divider fills the gap to the right of each child except the last visible one.
        if (divider != null && dividerWidth > 0) {
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                divider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + dividerWidth,
                        getHeight() - getPaddingBottom());
                divider.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every event reaches the detector, so a drag that starts over a child still moves the
        // list; once onScroll sets TOUCH_SCROLL, returning true takes the rest of the gesture from
        // the child.
        gestureDetector.onTouchEvent(ev);
        return scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first, so on a release that flings, onFling has already set FLING and
        // the check below leaves it.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
        }
        return handled || super.onTouchEvent(event);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling and keeps the parent from taking the gesture; returning true
            // lets the detector report the later scroll, fling and tap events.
            scroller.forceFinished(true);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_TOUCH_SCROLL);
            // distanceX is old x minus new x, so a finger moving left gives a positive distance
            // and shows later items; onLayout clamps the result to 0..maxX.
            currentX += (int) distanceX;
            requestLayout();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The velocity is negated because the content moves against the finger: a leftward
            // fling has negative velocityX and must raise currentX, within 0..maxX.
            scroller.fling(currentX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
            setScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // The tapped child is the one whose horizontal span holds the tap's x; a tap in a
            // divider gap matches no child and returns false.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                    int position = firstPosition + i;
                    performItemClick(child, position, adapter.getItemId(position));
                    return true;
                }
            }
            return false;
        }
    }

    /** Told whenever the list starts or stops being dragged or flung. */
    public interface OnScrollStateChangedListener {
        enum ScrollState {
            SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
        }

        void onScrollStateChanged(ScrollState scrollState);
    }
}
