/*
 * Vertical LinearLayout that stacks a header loading layout, the refreshable view and a footer
 * loading layout, using negative padding to hide the layouts the mode enables. Touches are
 * intercepted once the inner view reports it is at its start or end and the finger moves past the
 * touch slop. The drag then scrolls this layout at half speed to reveal the header or footer. A
 * State machine drives the labels: passing the loading height switches to release-to-refresh, and
 * lifting the finger then calls the refresh listener and holds the layout open until
 * onRefreshComplete resets it. Subclasses supply the inner view and the two readiness checks.
 */
package com.melnodex.widget.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnodex.R;

/**
 * 下拉刷新的基类：头部（和上拉时的尾部）藏在被刷新的视图之外，拉过头部高度后松手即刷新。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 拉动距离与头部移动距离之比 */
    static final float FRICTION = 2.0f;

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /**
         * Maps the ptrMode attribute. A value of 1, and any unlisted value, gives PULL_FROM_START.
         */
        static Mode mapIntToValue(int value) {
            switch (value) {
                case 0x0: return DISABLED;
                case 0x2: return PULL_FROM_END;
                case 0x3: return BOTH;
                case 0x4: return MANUAL_REFRESH_ONLY;
                default: return PULL_FROM_START;
            }
        }

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * MANUAL_REFRESH_ONLY keeps the footer layout, although isPullToRefreshEnabled turns off
         * pulling for it.
         */
        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private Mode mMode = Mode.PULL_FROM_START;
    /**
     * Edge used by the current pull or refresh. setState treats every value except PULL_FROM_END
     * as the header.
     */
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private boolean mIsBeingDragged;
    /**
     * mInitialY is where the finger went down and mLastY its latest position. Their difference is
     * the pull distance.
     */
    private float mInitialY, mLastY;
    private final int mTouchSlop;

    /**
     * Package-visible so subclasses in this package can use the inner view directly.
     */
    T mRefreshableView;
    private View mHeaderLayout, mFooterLayout;
    /**
     * 60 dp in pixels, for example 180 px at density 3. It is both the height of each loading
     * layout and the scroll needed before release refreshes.
     */
    private int mLoadingHeight;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        setMode(mode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
                mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
            }
            a.recycle();
        }
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mHeaderLayout = createLoadingLayout(context, true);
        mFooterLayout = createLoadingLayout(context, false);
        // Calls super.addView because this class's addView passes children on to the refreshable
        // view.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        // Height 0 with weight 1 gives the inner view all the space left by the two loading
        // layouts.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight));
        updateUIForMode();
    }

    /** 布局文件里写在本视图中的子视图交给被刷新的视图 */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // AdapterView throws on addView, so children of AdapterView subclasses stay in this
        // layout.
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof android.widget.AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /** 创建被刷新的视图 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 是否已滚到顶部，可以开始下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 是否已滚到底部，可以开始上拉 */
    protected abstract boolean isReadyForPullEnd();

    private View createLoadingLayout(Context context, boolean header) {
        // Header and footer inflate the same layout. The Boolean tag tells showLabel which one it
        // is, which sets the arrow direction.
        View v = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
        v.setTag(header);
        return v;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final State getState() {
        return mState;
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        // The two listener kinds exclude each other: setting one clears the other.
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** 代码触发刷新，如同用户下拉后松手 */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            // Refreshes from the header unless the mode shows only the footer (PULL_FROM_END or
            // MANUAL_REFRESH_ONLY). DISABLED counts as the header.
            mCurrentMode = mMode.showHeaderLoadingLayout() || mMode == Mode.DISABLED ? Mode.PULL_FROM_START : Mode.PULL_FROM_END;
            setState(State.REFRESHING, doScroll);
        }
    }

    /** 拉出头部给用户看，随后 setRefreshing 时头部保持打开 */
    public final void demo2() {
        mCurrentMode = Mode.PULL_FROM_START;
        // Only scrolls and leaves mState unchanged, so a later setRefreshing(false) starts
        // refreshing without moving the layout.
        scrollTo(0, -mLoadingHeight);
    }

    /** 刷新结束，收起头部 */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET, true);
        }
    }

    private void updateUIForMode() {
        // Negative top or bottom padding of one loading height pushes that layout outside the
        // visible area. Scrolling by the same amount brings it back.
        setPadding(0, mMode.showHeaderLoadingLayout() ? -mLoadingHeight : 0, 0,
                mMode.showFooterLoadingLayout() ? -mLoadingHeight : 0);
        mHeaderLayout.setVisibility(mMode.showHeaderLoadingLayout() ? View.VISIBLE : View.GONE);
        mFooterLayout.setVisibility(mMode.showFooterLoadingLayout() ? View.VISIBLE : View.GONE);
        // Clears any leftover scroll so a half-pulled layout does not stay visible after the
        // change.
        scrollTo(0, 0);
        // BOTH starts from the header edge until a pull picks a direction.
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_FROM_START;
    }

    final void setState(State state, boolean doScroll) {
        mState = state;
        View layout = mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
        switch (state) {
            case RESET:
                // Resetting also ends any drag, so the next move must pass the slop again.
                mIsBeingDragged = false;
                scrollTo(0, 0);
                showLabel(layout, R.string.pull_to_refresh_pull_label, false);
                break;
            case PULL_TO_REFRESH:
                showLabel(layout, R.string.pull_to_refresh_pull_label, false);
                break;
            case RELEASE_TO_REFRESH:
                showLabel(layout, R.string.pull_to_refresh_release_label, false);
                break;
            case REFRESHING:
                showLabel(layout, R.string.pull_to_refresh_refreshing_label, true);
                if (doScroll) {
                    // Scrolls exactly one loading height, so the whole header or footer stays in
                    // view during the refresh.
                    scrollTo(0, mCurrentMode == Mode.PULL_FROM_END ? mLoadingHeight : -mLoadingHeight);
                }
                // Runs synchronously after the scroll and labels are set, so a listener that calls
                // onRefreshComplete at once resets the view within this call.
                callRefreshListener();
                break;
        }
    }

    private void showLabel(View layout, int textRes, boolean refreshing) {
        ((TextView) layout.findViewById(R.id.pull_to_refresh_text)).setText(textRes);
        layout.findViewById(R.id.pull_to_refresh_progress).setVisibility(refreshing ? View.VISIBLE : View.GONE);
        ImageView arrow = (ImageView) layout.findViewById(R.id.pull_to_refresh_image);
        arrow.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        boolean header = Boolean.TRUE.equals(layout.getTag());
        // Reads mState, which setState assigns first. The header arrow turns 180 degrees only for
        // release-to-refresh, and the footer arrow for every other state, so the two point
        // opposite ways.
        arrow.setRotation((mState == State.RELEASE_TO_REFRESH) == header ? 180 : 0);
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            // OnRefreshListener2 gets the call that matches the edge in mCurrentMode.
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private boolean isPullToRefreshEnabled() {
        return mMode != Mode.DISABLED && mMode != Mode.MANUAL_REFRESH_ONLY;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing no touch is taken, so the inner view scrolls freely and no second pull
        // can start.
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        // Ends the gesture and clears the drag flag. If this view already owns the stream,
        // onTouchEvent handles the release.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mLastY = mInitialY = event.getY();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            // Measured from mLastY, which is still the down point until a drag starts.
            float diff = event.getY() - mLastY;
            if (Math.abs(diff) > mTouchSlop) {
                // A move down past the slop at the top starts a header pull, and a move up at the
                // bottom starts a footer pull, if the mode allows that edge. Example: slop 24 px
                // and a 30 px move down on a list at its top starts a header drag.
                if (diff >= 1f && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
                    // mLastY moves here but mInitialY stays at the down point, so the first pull
                    // distance already includes the slop.
                    mLastY = event.getY();
                    mIsBeingDragged = true;
                    mCurrentMode = Mode.PULL_FROM_START;
                } else if (diff <= -1f && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
                    mLastY = event.getY();
                    mIsBeingDragged = true;
                    mCurrentMode = Mode.PULL_FROM_END;
                }
            }
        }
        // Returning true takes the rest of the gesture away from the inner view.
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled() || isRefreshing()) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastY = mInitialY = event.getY();
                // Claims the down event at either edge so the following moves reach this view when
                // no child consumes them.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    mLastY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Releasing after passing the loading height refreshes; otherwise the layout
                    // returns to its rest position.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else {
                        setState(State.RESET, true);
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void pullEvent() {
        int scroll;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            // Footer pull: only upward movement counts, divided by FRICTION. A finger 300 px above
            // the down point scrolls 150 px.
            scroll = Math.round(Math.max(mInitialY - mLastY, 0) / FRICTION);
        } else {
            // Header pull: only downward movement counts, giving a negative scroll that reveals
            // the header. 200 px down scrolls to -100.
            scroll = Math.round(Math.min(mInitialY - mLastY, 0) / FRICTION);
        }
        scrollTo(0, scroll);
        if (scroll != 0) {
            // With a 180 px loading height, release-to-refresh starts after 360 px of finger
            // travel.
            State next = Math.abs(scroll) >= mLoadingHeight ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
            // Calls setState only when the state changes, so the labels are not rebuilt on every
            // move.
            if (next != mState) {
                setState(next, false);
            }
        }
    }
}
