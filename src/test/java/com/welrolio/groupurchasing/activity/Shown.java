package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

/**
 * Whether a view that a test taps or reads is on the screen: it and its parents visible, and laid out with a height.
 */
public final class Shown {

    public static void assertShown(View... views) {
        // lets the window lay out what has changed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (View view : views) {
            String name = name(view);
            View hider = view;
            while (hider.getVisibility() == View.VISIBLE && hider.getParent() instanceof View) {
                hider = (View) hider.getParent();
            }
            assertTrue(name + " is hidden by " + name(hider), view.isShown());
            assertTrue(name + " has no height", view.getHeight() > 0);
        }
    }

    private static String name(View view) {
        return view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
    }
}
