/*
 * Feeds a MoveGestureDetector a down, two moves, an up and a stray move, and records each focus
 * delta the listener receives.
 */
package com.melnodex.geturedetectors;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MoveGestureDetectorTest {

    @Test
    public void eachMoveReportsTheFocusDeltaToTheListener() {
        final List<PointF> deltas = new ArrayList<PointF>();
        MoveGestureDetector detector = new MoveGestureDetector(RuntimeEnvironment.getApplication(),
                new MoveGestureDetector.SimpleOnMoveGestureListener() {
                    @Override
                    public boolean onMove(MoveGestureDetector d) {
                        // The coordinates are copied into a new PointF when the callback runs, so
                        // the list keeps each event's own values.
                        deltas.add(new PointF(d.getFocusDelta().x, d.getFocusDelta().y));
                        return true;
                    }
                });
        detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        detector.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 15, 30, 0));
        detector.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 12, 30, 0));
        detector.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 12, 30, 0));
        // Down at (10,10) then a move to (15,30) gives (5,20), and a move to (12,30) gives (-3,0).
        // The move after the up produces no callback, so two deltas are expected.
        detector.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 50, 50, 0));

        assertEquals(2, deltas.size());
        assertEquals(new PointF(5, 20), deltas.get(0));
        assertEquals(new PointF(-3, 0), deltas.get(1));
    }
}
