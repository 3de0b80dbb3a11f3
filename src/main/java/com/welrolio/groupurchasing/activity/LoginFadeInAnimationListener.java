/*
 * When the animation ends, switches the screen to the quick-login state: bottomPanel is shown,
 * topPanel is hidden, loginLayout gives way to quickLoginLayout, and loginButton gives way to
 * quickSubmitButton. LoginFadeOutAnimationListener sets the exact opposite, so any view added to
 * one needs the matching change in the other.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.view.animation.Animation;

final class LoginFadeInAnimationListener implements Animation.AnimationListener {

    private LoginActivity activity;
    LoginFadeInAnimationListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAnimationEnd(Animation arg0) {
        
        // The swap waits for onAnimationEnd, so the panels keep their old visibility while the
        // animation plays.
        activity.bottomPanel.setVisibility(View.VISIBLE);
        activity.topPanel.setVisibility(View.INVISIBLE);
        activity.loginLayout.setVisibility(View.GONE);
        activity.quickLoginLayout.setVisibility(View.VISIBLE);
        activity.quickSubmitButton.setVisibility(View.VISIBLE);
        activity.loginButton.setVisibility(View.GONE);
        
    }
    @Override
    public final void onAnimationRepeat(Animation arg0) {
        
    }
    @Override
    public final void onAnimationStart(Animation arg0) {
        
    }

}
