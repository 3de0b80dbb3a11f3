/*
 * Handles pinch zoom on a SeatMapView. Each scale step records an event through
 * RecordUtils.onEvent, multiplies the map's scale by the gesture factor within 1 to 5, eases
 * negative offsets toward zero and redraws.
 */
package com.welrolio.groupurchasing.views;

import android.view.ScaleGestureDetector;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class SeatMapScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener{
    private SeatMapView seatMap;
    
    private SeatMapScaleListener(SeatMapView seatMapView) {
        seatMap = seatMapView;
    }

    SeatMapScaleListener(SeatMapView seatMapView, byte marker) {
        this(seatMapView);
    }
    
    public final boolean onScale(ScaleGestureDetector scalegesturedetector) {
       RecordUtils.onEvent(seatMap.context, R.string.Meituan_seat_sacle);
      seatMap.scale = seatMap.scale * scalegesturedetector.getScaleFactor();
      // Clamp example: 4.5 * 1.2 = 5.4 is held at 5, and 1.1 * 0.8 = 0.88 is raised to 1.
      seatMap.scale = Math.max(1.0F, Math.min(seatMap.scale, 5F));
      if (seatMap.offsetX < 0.0F) {
          // Each step removes one eighth of a negative offset: -80 becomes -80 - (-10) = -70, so
          // offsets drift back toward 0 and are never left positive.
          seatMap.offsetX = seatMap.offsetX - seatMap.offsetX / 8F;
         if (seatMap.offsetX >= 0.0F)
             seatMap.offsetX = 0.0F;
      }
      if (seatMap.offsetY < 0.0F) {
          seatMap.offsetY = seatMap.offsetY - seatMap.offsetY / 8F;
         if (seatMap.offsetY >= 0.0F)
             seatMap.offsetY = 0.0F;
      }
      System.out.println((new StringBuilder()).append("mPosY:").append(seatMap.offsetY).toString());
      seatMap.invalidate();
        return true;
   }
    
}
