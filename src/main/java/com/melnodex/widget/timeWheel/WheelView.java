/*
 * Draws a vertical picker by hand: item views come from a WheelViewAdapter and are cached per
 * index, but they are never added as children; onDraw measures, lays out and draws one per row
 * around the selected row. Touch handling turns finger movement into scrollingOffset. doScroll
 * moves currentItem by one item for each full row height crossed and keeps the remainder, and
 * lifting the finger rounds what is left to the nearest item. The only assignment to currentItem
 * is in setCurrentItem, which wraps or clamps the index and calls the change listeners. Scroll
 * listeners hear drag start and finish, and click listeners hear taps that did not become drags.
 */
package com.melnodex.widget.timeWheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.melnodex.widget.adrWheel.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项和上下各几项，上下拖动换项，松手停在最近的一项；点击某项通知点击监听。
 * 循环（cyclic）时第一项之前接最后一项。
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the selected item, kept in range by setCurrentItem and by invalidateWheel when the
     * adapter shrinks.
     */
    private int currentItem;
    /**
     * The measured height is made of this many rows; onDraw draws one extra row beyond them on
     * each side.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Row height in pixels, measured from an item once and then reused; 0 means it is not yet
     * known.
     */
    private int itemHeight;
    /** 拖动中的偏移（像素），正值表示内容向下移 */
    private int scrollingOffset;
    /**
     * True from the move that passes touchSlop until the finger lifts; while it is false, a lift
     * counts as a tap.
     */
    private boolean isScrollingPerformed;
    /**
     * downY decides when a drag starts; lastTouchY holds the previous move, so each move scrolls
     * by its own delta.
     */
    private float lastTouchY, downY;
    /**
     * Platform distance a finger may move before the gesture counts as a drag.
     */
    private final int touchSlop;

    /**
     * Item views by adapter index, handed back to the adapter for reuse and cleared whenever the
     * data or cyclic mode changes.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final Paint linePaint = new Paint();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * Both data callbacks rebuild the wheel, so the views and the current item follow the
     * adapter's new contents.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this line the rows and divider lines would
        // never be drawn.
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFCCCCCC);
        // Line width is one density-independent pixel, for example 3 px at density 3.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // Detaches from the old adapter first, so its later data changes no longer rebuild this
        // wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // The measured height is rows times row height, so the view must be measured again.
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
        // The rows beyond either end change between empty and wrapped, so cached views and layout
        // are rebuilt.
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设为第 index 项：循环时越界的 index 绕回，否则限制在范围内；animated 时前后通知开始和停止滚动。
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // With no adapter or no items the call does nothing, so an index can only be set once an
        // adapter with items is attached.
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // For example, count 12 and index -1 give ((-1 % 12) + 12) % 12 = 11, the last item;
            // index 13 gives 1.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        if (animated) {
            notifyScrollingStarted();
        }
        // Listeners run only on a real change and after currentItem is updated, so getCurrentItem
        // inside them returns newValue.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
        if (animated) {
            notifyScrollingFinished();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyScrollingStarted() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }

    /** 适配器内容变了：丢掉缓存的项视图并重画；当前项超出新的范围时移到最后一项 */
    public void invalidateWheel() {
        // Cached views may belong to the old data, so all of them are dropped and fetched again on
        // the next draw.
        itemViews.clear();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        // For example, a day wheel at index 30 given a 28-item adapter moves to 27; this goes
        // through setCurrentItem, so change listeners hear it.
        if (count > 0 && currentItem >= count) {
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    /** 第 position 行（当前项为 0，向上为负）对应的项，没有项时为 -1 */
    int itemIndexAt(int position) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return -1;
        }
        int index = currentItem + position;
        // Cyclic wheels wrap: current 0, position -2 and count 12 give 10. Otherwise rows past
        // either end get -1 and stay empty.
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    private int getItemHeight() {
        // Measured only once: later calls and data changes keep the first value.
        if (itemHeight == 0) {
            View v = getItemView(itemIndexAt(0));
            if (v != null) {
                // Measured with no size limit so the item reports its natural height.
                v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = v.getMeasuredHeight();
            }
            if (itemHeight == 0) {
                // Fallback when there is no item or it measures 0: 40 dp, for example 80 px at
                // density 2.
                itemHeight = Math.round(40 * getResources().getDisplayMetrics().density);
            }
        }
        return itemHeight;
    }

    private View getItemView(int index) {
        // A -1 from itemIndexAt means an empty row, so no view is requested.
        if (index < 0 || viewAdapter == null) {
            return null;
        }
        // The cached view for this index is passed back for the adapter to reuse.
        View v = viewAdapter.getItemView(index, itemViews.get(index), this);
        // the item is never added to this view: a kept item needs its own layout params, which a
        // text view reads when its text is set again
        if (v != null && v.getLayoutParams() == null) {
            v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemViews.put(index, v);
        return v;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 80 px rows, 5 visible rows and 10 px padding top and bottom ask for 420 px;
        // resolveSize then obeys the parent's limit.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        // The wanted width is 60 dp; through resolveSize, an exact width from the parent wins.
        int width = Math.round(60 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the selected row, placing it in the vertical middle; a 400 px view with 80 px
        // rows gives 160.
        int centerTop = (getHeight() - h) / 2;
        // One row beyond the visible half is drawn on each side, so rows sliding in during a drag
        // already show; with 5 visible rows this draws positions -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int position = -half; position <= half; position++) {
            View v = getItemView(itemIndexAt(position));
            if (v == null) {
                continue;
            }
            // Each view is sized to exactly one row because no parent lays it out.
            v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            v.layout(0, 0, width, h);
            int save = canvas.save();
            // Row position plus the drag offset; save and restoreToCount stop each translation
            // from adding to the next.
            canvas.translate(getPaddingLeft(), centerTop + position * h + scrollingOffset);
            v.draw(canvas);
            canvas.restoreToCount(save);
        }
        // Two lines mark the top and bottom of the selected row.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, even when disabled or empty, keeps the following moves
        // and the lift coming to this view.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastTouchY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only after the finger moves more than touchSlop from where it went
                // down, so small jitters stay taps.
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    isScrollingPerformed = true;
                    notifyScrollingStarted();
                }
                if (isScrollingPerformed) {
                    // Each move scrolls by the distance since the previous move.
                    doScroll((int) (event.getY() - lastTouchY));
                    lastTouchY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    isScrollingPerformed = false;
                    // 停在最近的一项
                    int h = getItemHeight();
                    // Rounds the leftover offset to whole rows: with 80 px rows, +50 px gives 1
                    // and the item above becomes current, while +30 px gives 0 and the wheel snaps
                    // back.
                    int items = Math.round(scrollingOffset / (float) h);
                    // The offset is cleared before the change so the redraw shows the new item
                    // centred.
                    scrollingOffset = 0;
                    setCurrentItem(currentItem - items);
                    invalidate();
                    notifyScrollingFinished();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Tapped row relative to the selected row: in a 400 px view with 80 px rows, y
                    // 100 gives floor(-0.75) = -1, the row above, and y 200 gives 0.
                    int position = (int) Math.floor((event.getY() - (getHeight() - getItemHeight()) / 2f) / getItemHeight());
                    int index = itemIndexAt(position);
                    // Taps on empty rows past the ends of a non-cyclic wheel give -1 and notify no
                    // listener.
                    if (index >= 0) {
                        for (OnWheelClickedListener listener : clickingListeners) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
        }
        return true;
    }

    /** 拖动 delta 像素：每过一整项就换到相邻项，剩下的留作偏移；不循环时到头不再移动 */
    private void doScroll(int delta) {
        int h = getItemHeight();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole rows move the item: 80 px rows and
        // an offset of 170 give 2 items and leave 10.
        int items = scrollingOffset / h;
        if (items != 0) {
            int count = viewAdapter.getItemsCount();
            int target = currentItem - items;
            if (!cyclic) {
                // For example, current 1 moved 2 rows down: target -1 clamps to 0, and items
                // becomes 1, so only 80 px are taken from the offset.
                target = Math.max(0, Math.min(target, count - 1));
                items = currentItem - target;
            }
            scrollingOffset -= items * h;
            setCurrentItem(target);
            if (!cyclic && (target == 0 || target == count - 1)) {
                // At either end the leftover pull is held within half a row, so 90 px becomes 40
                // px with 80 px rows.
                scrollingOffset = Math.max(-h / 2, Math.min(scrollingOffset, h / 2));
            }
        }
        invalidate();
    }
}
