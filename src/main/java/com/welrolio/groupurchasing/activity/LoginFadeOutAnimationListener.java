/*
 * When the animation ends, restores the account-login state: topPanel, loginLayout and loginButton
 * are shown, while the quick-login views are hidden. This is the mirror of
 * LoginFadeInAnimationListener, so both must change together.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.view.animation.Animation;

final class LoginFadeOutAnimationListener implements Animation.AnimationListener {

    private LoginActivity activity; 
    LoginFadeOutAnimationListener(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onAnimationEnd(Animation arg0) {
        
        // bottomPanel becomes INVISIBLE and keeps its space in the layout, whereas
        // quickLoginLayout, quickSubmitButton and, in the other listener, loginLayout become GONE
        // and take no space.
        activity.bottomPanel.setVisibility(View.INVISIBLE);
        activity.topPanel.setVisibility(View.VISIBLE);
        activity.loginLayout.setVisibility(View.VISIBLE);
        activity.quickLoginLayout.setVisibility(View.GONE);
        activity.quickSubmitButton.setVisibility(View.GONE);
        activity.loginButton.setVisibility(View.VISIBLE);
        
    }
    @Override
    public final void onAnimationRepeat(Animation arg0) {
        
    }
    @Override
    public final void onAnimationStart(Animation arg0) {
        
    }

}
