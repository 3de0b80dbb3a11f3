/*
 * Common base for activities. onCreate registers the activity with the shared ActivitiesManager,
 * fetches the app-wide Session and sets up a HomeWatcher; onDestroy removes the activity again.
 * The watcher starts in onResume and stops in onPause, so it only listens while the activity is in
 * front. Image loading setup is opt-in through initBitmapUtils.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.HomeWatcher;
import com.welrolio.groupurchasing.utils.PictureUtils;

public abstract class BaseActivity extends Activity {
    /**
     * Null until a subclass calls initBitmapUtils, and the same holds for pictureUtils.
     */
    protected BitmapDisplayConfig config;
    public Context mContext;
    public Session mSession;
    protected PictureUtils pictureUtils;
    private HomeWatcher mHomeWatcher;

    private void initHomeWatcher() {
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomePressListener(this));
    }

    protected void initBitmapUtils() {
        pictureUtils = PictureUtils.getInstance(this);
        config = new BitmapDisplayConfig();
        // The loading and failure states share one placeholder drawable.
        config.setLoadingDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_loading_image));
        config.setLoadFailedDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_loading_image));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Paired with popActivity in onDestroy, so the manager holds the activity from creation to
        // destruction.
        ActivitiesManager.getInstance().pushActivity(this);

        mSession = Session.getInstance(getApplicationContext());

        initHomeWatcher();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivitiesManager.getInstance().popActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Watcher errors are logged and swallowed so the lifecycle call still completes.
        try {
            if (mHomeWatcher != null) {
                mHomeWatcher.stopWatch();
            }
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Rebuilds a missing watcher before starting it, so startWatch has an instance.
            if (mHomeWatcher == null) {
                initHomeWatcher();
            }
            mHomeWatcher.startWatch();
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Casts to whatever type the caller assigns. A mismatched type throws ClassCastException at
     * the caller, and an id not in the layout gives null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViews(int viewID) {
        return (T) findViewById(viewID);
    }
}
