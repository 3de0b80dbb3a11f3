/*
 * Gives FragmentActivity subclasses the same lifecycle setup as BaseActivity. onCreate registers
 * with ActivitiesManager, gets the shared Session and builds a HomeWatcher, and onDestroy
 * unregisters. The watcher runs only between onResume and onPause. Bitmap settings exist only
 * after a subclass calls initBitmapUtils.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.HomeWatcher;
import com.welrolio.groupurchasing.utils.PictureUtils;

public abstract class BaseFragmentActivity extends FragmentActivity
{

    private HomeWatcher homeWatcher;
    /**
     * Package-private, unlike the other fields, so only classes in this package read it directly.
     */
    Session mSession;
    protected Context mContext;
    protected BitmapDisplayConfig config;
    protected PictureUtils pictureUtils;

    public BaseFragmentActivity()
    {
    }

    private void initHomeWatcher()
    {
        homeWatcher = new HomeWatcher(this);
        // BaseHomePressedListener is given this activity.
        homeWatcher.setOnHomePressedListener(new BaseHomePressedListener(this));
    }

    protected void initBitmapUtils()
    {
        pictureUtils = PictureUtils.getInstance(this);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_loading_image));
        // Loading and failed images use the same default drawable. config and pictureUtils stay
        // null until this method runs.
        config.setLoadFailedDrawable(getApplicationContext().getResources().getDrawable(R.drawable.default_loading_image));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered here and removed in onDestroy after super.onDestroy runs.
        ActivitiesManager.getInstance().pushActivity(this);
        mSession = Session.getInstance(getApplicationContext());
        initHomeWatcher();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivitiesManager.getInstance().popActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Passes every key to the framework unchanged.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        try
        {
            // Errors from stopping are logged, not rethrown, so onPause still finishes.
            if (homeWatcher != null)
                homeWatcher.stopWatch();
        }
        catch (Exception exception)
        {
            LogUtils.error(exception.toString());
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        try
        {
            // A null watcher is rebuilt first, so startWatch always has an instance to call.
            if (homeWatcher == null)
                initHomeWatcher();
            homeWatcher.startWatch();
        }
        catch (Exception exception)
        {
            LogUtils.error(exception.toString());
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
