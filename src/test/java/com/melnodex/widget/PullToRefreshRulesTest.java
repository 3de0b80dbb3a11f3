/*
 * Exercises PullToRefreshListView laid out at 480 by 800 in an activity, using synthetic touch
 * gestures and direct calls to its scroll callbacks. It then reads the view's State, scroll offset
 * and footer visibility, along with the listener calls recorded in the shared calls list. The pull
 * helper builds one gesture: a down at y 10, ten moves in equal steps, then an up. The tests cover
 * one refresh per pull until onRefreshComplete, telling pull-down from pull-up in BOTH mode, and
 * load-more paging controlled by onLoadComplete.
 */
package com.melnodex.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Refresh state changes and callbacks: pulling past the header, load-more paging, footers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshRulesTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity and
     * calls list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<String>();

    /**
     * Measuring and laying out at a fixed 480 by 800 gives the view and its header real sizes
     * before any gesture is sent.
     */
    private PullToRefreshListView listWithRows(int rows) {
        PullToRefreshListView view = new PullToRefreshListView(activity);
        List<String> data = new ArrayList<String>();
        for (int i = 0; i < rows; i++) {
            data.add("row " + i);
        }
        view.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, data));
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** A finger put down at the top and moved down by dy, then lifted. */
    private static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Ten moves of dy/10 each, 10 ms apart: for dy 600 the finger goes to 70, 130 and so on up
        // to 610 before the up at t + 200.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 10 + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
    }

    @Test
    public void pullPastHeaderRefreshesOnceUntilComplete() {
        PullToRefreshListView view = listWithRows(3);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("refresh");
            }
        });
        // A 40-pixel pull falls short of a refresh and the view returns to RESET, while a
        // 600-pixel pull starts one.
        pull(view, 40);
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        pull(view, 600);
        assertEquals(PullToRefreshBase.State.REFRESHING, view.getState());
        // A second pull while REFRESHING adds no further refresh call.
        pull(view, 600);
        assertEquals("[refresh]", calls.toString());
        view.onRefreshComplete();
        assertEquals(PullToRefreshBase.State.RESET, view.getState());
        assertEquals(0, view.getScrollY());
        // With mode DISABLED the same 600-pixel pull is ignored.
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        pull(view, 600);
        assertEquals("[refresh]", calls.toString());
    }

    @Test
    public void bothModeTellsPullDownFromPullUp() {
        PullToRefreshListView view = listWithRows(2);
        view.setMode(PullToRefreshBase.Mode.BOTH);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        // In BOTH mode, a positive dy calls onPullDownToRefresh and a negative dy calls
        // onPullUpToRefresh; onRefreshComplete in between ends the first refresh so the second
        // pull can start one.
        pull(view, 600);
        view.onRefreshComplete();
        pull(view, -600);
        assertEquals("[down, up]", calls.toString());
    }

    @Test
    public void lastItemLoadsNextPageOnlyWhileMoreAndNotLoading() {
        PullToRefreshListView view = listWithRows(5);
        view.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                calls.add("more");
            }
        });
        ListView list = view.getRefreshableView();
        // The onScroll arguments are first visible row, visible count and total. Here 0 + 7 = 7
        // reaches the last row, but with no onLoadComplete(true) yet, nothing loads.
        view.onScroll(list, 0, 7, 7);
        assertEquals(0, calls.size());
        // Once onLoadComplete(true) has been called, reaching the last row twice (0 + 7 and 1 + 6)
        // and then going idle (state 0) still gives a single "more".
        view.onLoadComplete(true);
        view.onScroll(list, 0, 3, 7);
        view.onScroll(list, 0, 7, 7);
        view.onScroll(list, 1, 6, 7);
        view.onScrollStateChanged(list, 0);
        assertEquals("[more]", calls.toString());
        // onLoadComplete(false, true) reports that no more pages exist and shows the load-all
        // footer, after which reaching the end again asks for nothing.
        view.onLoadComplete(false, true);
        assertEquals(View.VISIBLE, view.getFooterLoadAll().getVisibility());
        view.onScroll(list, 0, 3, 7);
        view.onScroll(list, 0, 7, 7);
        assertEquals("[more]", calls.toString());
        // Turning more back on hides the footer, and going idle with the last row still in view
        // then asks for the next page.
        view.onLoadComplete(true);
        assertEquals(View.GONE, view.getFooterLoadAll().getVisibility());
        view.onScrollStateChanged(list, 0);
        assertEquals("[more, more]", calls.toString());
    }
}
