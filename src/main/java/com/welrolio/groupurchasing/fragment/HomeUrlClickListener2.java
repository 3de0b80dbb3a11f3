/*
 * Click listener that starts an APK download through HomeListFragment from the URL in upgradeInfo,
 * which must be set before the click.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class HomeUrlClickListener2 implements View.OnClickListener {
    private HomeListFragment fragment;

    HomeUrlClickListener2(HomeListFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v2) {
        this.fragment.startApkDownload(fragment.upgradeInfo.getUrl());
    }
}
