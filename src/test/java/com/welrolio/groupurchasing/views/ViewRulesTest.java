/*
 * Builds the app's custom views in a set-up Activity and checks them by measuring, laying out and
 * driving them with clicks, touches and main-looper time. The helpers make fixed-size boxes,
 * measure with an exact width and a height cap, and build single-point touch events. The asserts
 * work out positions from the box sizes: line breaks in the flow and tag layouts, the visible
 * range of the horizontal list, and scroll offsets counted from the auto-scroll view's own delays.
 */
package com.welrolio.groupurchasing.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.views.flowlayout.FlowLayout;
import com.welrolio.groupurchasing.views.tagcloud.TagCloudLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the app's own views rest on: star scores, line breaking, tag lines, list clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewRulesTest {
    /**
     * JUnit makes a new instance for each test, so every test starts on a fresh Activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The width is EXACTLY and the height AT_MOST, so a layout chooses its own height up to the
     * cap; the measured-height asserts read that height.
     */
    private static void layout(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * Setting both the minimum size and the layout params makes the box measure to w by h, whether
     * the parent uses the params or the suggested minimum.
     */
    private static View box(Activity a, int w, int h) {
        View v = new View(a);
        v.setMinimumWidth(w);
        v.setMinimumHeight(h);
        v.setLayoutParams(new ViewGroup.LayoutParams(w, h));
        return v;
    }

    /**
     * A single-pointer event at (x, 5), with down time and event time both now; y only has to fall
     * inside the bar.
     */
    private static MotionEvent touch(int action, float x) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, 5, 0);
    }

    @Test
    public void starBarRoundsScoresAndRatesByTouch() {
        StarBar bar = new StarBar(activity);
        // Under the default step 3.7 drops to 3.5, and values out of range clamp to 5 and 0.
        bar.setStar(3.7f);
        assertEquals(3.5f, bar.getStarStep(), 0f);
        bar.setStar(9f);
        assertEquals(5f, bar.getStarStep(), 0f);
        bar.setStar(-1f);
        assertEquals(0f, bar.getStarStep(), 0f);
        // With full steps, 3.7 becomes 4.
        bar.setStepSize(StarBar.STEP_FULL);
        bar.setStar(3.7f);
        assertEquals(4f, bar.getStarStep(), 0f);

        // Untouchable until setClickable(true); then a touch on the third star rates 3.
        final List<Float> changes = new ArrayList<Float>();
        bar.setOnRatingChangeListener(new StarBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                changes.add(ratingCount);
            }
        });
        // Measured unspecified, so the bar takes its size from its own stars and padding.
        bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        // The middle of the third of five equal star slots: the left padding plus 2.5 fifths of
        // the content width.
        float third = bar.getPaddingLeft() + 2.5f * (bar.getMeasuredWidth() - bar.getPaddingLeft()
                - bar.getPaddingRight()) / 5f;
        // The bar is not clickable yet, so the touch reports nothing.
        bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, third));
        assertTrue(changes.isEmpty());
        bar.setClickable(true);
        bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, third));
        assertEquals(Arrays.asList(3f), changes);
        // Once disabled, a touch at x 1 is ignored and the rating stays at 3.
        bar.setEnabled(false);
        bar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertEquals(3f, bar.getStarStep(), 0f);
    }

    @Test
    public void flowLayoutBreaksLinesWhereChildrenNoLongerFit() {
        FlowLayout flow = new FlowLayout(activity);
        for (int i = 0; i < 5; i++) {
            // Heights run from 10 to 14, so each line's height shows which child set it.
            flow.addView(box(activity, 40, 10 + i));
        }
        layout(flow, 100, 1000);
        // Two boxes of 40 fit in 100, the third starts the next line under the taller of the two.
        assertEquals(0, flow.getChildAt(1).getTop());
        assertEquals(40, flow.getChildAt(1).getLeft());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(11, flow.getChildAt(2).getTop());
        // Lines of boxes 10/11, 12/13 and 14 are 11, 13 and 14 high, 38 in all.
        assertEquals(11 + 13 + 14, flow.getMeasuredHeight());

        // A child asking for a new line gets one even with room left; vertical fills columns.
        FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) flow.getChildAt(1).getLayoutParams();
        // newLine on child 1 moves it under child 0, to top 10, even though 60 pixels were left on
        // the line.
        lp.newLine = true;
        flow.getChildAt(1).setLayoutParams(lp);
        layout(flow, 100, 1000);
        assertEquals(0, flow.getChildAt(1).getLeft());
        assertEquals(10, flow.getChildAt(1).getTop());
        // Child 1 still has newLine set, so in vertical mode it starts the second column at 40,
        // even though 20 of the 30 pixels were left below child 0.
        flow.setOrientation(FlowLayout.VERTICAL);
        flow.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        flow.layout(0, 0, flow.getMeasuredWidth(), 30);
        assertEquals(0, flow.getChildAt(0).getLeft());
        assertEquals(40, flow.getChildAt(1).getLeft());
    }

    @Test
    public void tagCloudCapsLinesReportsOverflowAndPassesClicks() {
        final List<View> tags = new ArrayList<View>();
        // Seven tags of 30 by 10, which with the width below make three lines.
        for (int i = 0; i < 7; i++) {
            tags.add(box(activity, 30, 10));
        }
        BaseAdapter adapter = new BaseAdapter() {
            // getView hands back the same view objects each time, so the test can click and
            // measure them afterwards.
            public int getCount() { return tags.size(); }
            public Object getItem(int p) { return tags.get(p); }
            public long getItemId(int p) { return p; }
            public View getView(int p, View c, ViewGroup parent) { return tags.get(p); }
        };
        TagCloudLayout cloud = new TagCloudLayout(activity);
        final int[] seen = {-1, -1};
        // The 2 passed with the listener matches the line cap set below; onFinish is expected to
        // report 1.
        cloud.setCurrentLineCountLisener(new TagCloudLayout.CurrentLineCountLisener() {
            @Override
            public void onFinish(int current) {
                seen[0] = current;
            }
        }, 2);
        cloud.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position, BaseAdapter a) {
                seen[1] = position;
            }
        });
        cloud.setAdapter(adapter);
        cloud.setLineCountMax(2);
        float density = activity.getResources().getDisplayMetrics().density;
        // The 5 dp spacing is converted to pixels with truncation, so the width below holds
        // exactly three tags.
        int spacing = (int) (5 * density);
        // Width for exactly three tags a line: 7 tags make 3 lines, 2 shown, 1 tag past line 2.
        layout(cloud, 3 * 30 + 2 * spacing, 1000);
        // Two lines of 10 with one spacing between them; the third line adds no height.
        assertEquals(2 * 10 + spacing, cloud.getMeasuredHeight());
        assertEquals(1, seen[0]);
        // The seventh tag falls on the hidden third line and is never laid out, so its width stays
        // 0.
        assertEquals(0, tags.get(6).getWidth());
        // A click on a tag reaches the item listener with its adapter position.
        tags.get(4).performClick();
        assertEquals(4, seen[1]);
    }

    @Test
    public void horizontalListShowsItemsSideBySideAndClicksThem() {
        HorizontalListView list = new HorizontalListView(activity);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            items.add("item" + i);
        }
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                // Each item is 100 by 50, so item positions along the row step by 100.
                v.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                return v;
            }
        });
        final int[] clicked = {-1};
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> p, View v, int position, long id) {
                clicked[0] = position;
            }
        });
        // 250 pixels hold items 0 and 1 in full and part of item 2, so positions 0 to 2 are
        // visible and item 1 starts at 100.
        layout(list, 250, 100);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(2, list.getLastVisiblePosition());
        assertEquals("item1", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals(100, list.getChildAt(1).getLeft());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(2, clicked[0]);
        // Only the visible items are turned into children, however many the adapter holds.
        assertFalse(list.getChildCount() > 3);
    }

    @Test
    public void progressBarStatesCallTheirOwnRetryHooks() {
        ProgressBarView bar = new ProgressBarView(activity);
        final List<String> calls = new ArrayList<String>();
        bar.setBarViewClickListener(new ProgressBarView.ProgressBarViewClickListener() {
            public void loadDataEmpty() { calls.add("empty"); }
            public void loadFailureNoNet() { calls.add("noNet"); }
            public void loadFailure() { calls.add("failure"); }
        });
        View button = bar.findViewById(com.welrolio.groupurchasing.R.id.nextActivityButton);
        View background = bar.findViewById(com.welrolio.groupurchasing.R.id.backgroundRL);
        // While loading, the retry button is hidden.
        bar.startLoading("加载中");
        assertEquals(View.GONE, button.getVisibility());
        bar.loadFailure("加载失败", "重新加载");
        button.performClick();
        // In the failure state only the button retries; the background has no listener, so
        // performClick returns false.
        assertFalse(background.performClick());
        bar.loadFailureNoNet("网络不可用", "刷新");
        // In the no-network state the retry comes from the background instead.
        background.performClick();
        bar.loadEmpty("暂无数据");
        // loadEmpty is given only the message, so the button text is supplied by the view itself.
        assertEquals("随便逛逛", ((TextView) button).getText().toString());
        button.performClick();
        // After success the bar is GONE and a click adds nothing, so calls holds exactly the three
        // retries in order.
        bar.loadSuccess();
        button.performClick();
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(Arrays.asList("failure", "noNet", "empty"), calls);
    }

    @Test
    public void tabBarChecksOnlyTheTappedTab() {
        TabLayoutView bar = new TabLayoutView(activity);
        final List<Integer> selected = new ArrayList<Integer>();
        bar.setOnTabSelectedListener(new TabLayoutView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                selected.add(index);
            }
        });
        // Four tabs, each an icon and a label; sharing one icon makes no difference to the checks.
        bar.setDefaultData(android.R.drawable.star_on, "首页", android.R.drawable.star_on, "周边",
                android.R.drawable.star_on, "我的", android.R.drawable.star_on, "更多");
        // setDefaultTab reports index 0 to the listener, which is why selected starts with 0.
        bar.setDefaultTab(0);
        TabView third = (TabView) bar.findViewById(com.welrolio.groupurchasing.R.id.tv3);
        third.performClick();
        // Tapping the third tab checks it, reports index 2 and unchecks the first tab.
        assertTrue(third.isChecked());
        assertFalse(((TabView) bar.findViewById(com.welrolio.groupurchasing.R.id.tv1)).isChecked());
        assertEquals(Arrays.asList(0, 2), selected);
    }

    @Test
    public void autoScrollViewCreepsDownWhileOnAndStopsWhenOff() {
        AutoScrollView scroll = new AutoScrollView(activity);
        View content = box(activity, 100, 1000);
        scroll.addView(content);
        // The helper caps the height at 200, and the explicit layout fixes the viewport at 200, so
        // the 1000-high content has 800 to scroll.
        layout(scroll, 100, 200);
        scroll.layout(0, 0, 100, 200);
        // Turning scrolling on schedules the first step after pauseDelay; both delays are read
        // from the view, so the test follows their values.
        scroll.setScrolled(true);
        assertTrue(scroll.isScrolled());
        // After the first pause, one pixel per step: at the pause, and two steps later.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(scroll.pauseDelay + 2 * scroll.scrollDelay,
                java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, scroll.getScrollY());
        // Turning scrolling off stops further steps, so ten more scroll delays leave scrollY at 3.
        scroll.setScrolled(false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10 * scroll.scrollDelay,
                java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(3, scroll.getScrollY());
    }
}
