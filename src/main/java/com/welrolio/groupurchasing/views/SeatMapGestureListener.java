/*
 * Turns gestures on a SeatMapView into seat picks and panning. A single tap is located with
 * SeatMapView.findSeatIndex and looked up in the first seat table or, for rows past its row count,
 * in the second. It is then passed to handleSeatTap, which reports seats with status 1 or 2 to
 * selectSeatListener. Scrolling moves offsetX and offsetY within the content bounds and redraws;
 * the other callbacks only print their name.
 */
package com.welrolio.groupurchasing.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.entity.movie.SeatTable;

final class SeatMapGestureListener extends GestureDetector.SimpleOnGestureListener {
    private SeatMapView seatMap;
    
    SeatMapGestureListener(SeatMapView seatMapView) {
        seatMap = seatMapView;
    }
    
    /**
     * i and j are the row and column inside seatTable. rowId is the row the listener receives,
     * counted across both tables.
     */
    private void handleSeatTap(MotionEvent e, int i, int j, Seat seat, SeatTable seatTable) {
        if (seat != null) {
            int k = seat.getStatus();
            if (k == 1 || k == 2) {
               int rowId;
                // Second-table rows are numbered after the first table's rows plus one: with 10
                // first-table rows, second-table row 0 is reported as rowId 11.
                if (seatMap.secondSeatTable != null && seatTable == seatMap.secondSeatTable)
                    rowId = i + 1 + seatMap.firstSeatTable.getRowSize();
                else
                    rowId = i;
                String s = seat.getType();
                // Type "0" is reported on its own, with a null second seat.
                if ("0".equals(s)) {
                   if (seatMap.selectSeatListener != null) {
                        seatMap.selectSeatListener.selectSeat(seat, (Seat)null, rowId, j, e);
                        return;
                    }
                } else
                if ("1".equals(s) || "2".equals(s)) {
                    Seat seat1 = null;
                    if ("1".equals(s))
                        seat1 = seatTable.getSeatTableArr()[i][j + 1];
                    else
                    if ("2".equals(s))
                        seat1 = seatTable.getSeatTableArr()[i][j - 1];
                    if (seatMap.selectSeatListener != null) {
                        seatMap.selectSeatListener.selectSeat(seat, seat1, rowId, j, e);
                        return;
                    }
                }
           }
       }
    }
    
    public final boolean onDoubleTap(MotionEvent motionevent) {
        System.out.println("onDoubleTap");
        return false;
   }

   public final boolean onDoubleTapEvent(MotionEvent motionevent) {
        System.out.println("onDoubleTapEvent");
        return false;
   }

   public final boolean onDown(MotionEvent motionevent) {
        System.out.println("onDown");
        return false;
   }

   public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
        System.out.println("onFling");
        return false;
   }

   public final void onLongPress(MotionEvent motionevent) {
        System.out.println("onLongPress");
   }

   public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY) {
        System.out.println((new StringBuilder()).append("onScroll ---distanceX").append(distanceX).append("   ,--distanceY").append(distanceY).toString());
      // Horizontal overflow is (maxColumnSize + 1) seats minus the measured width. With 20
      // columns, seatSize 40 and width 600, f = 21 * 40 - 600 = 240, so offsetX stays between -240
      // and 0. An axis that fits the view (overflow <= 0) is not panned.
      float f = (float)((1 + seatMap.maxColumnSize) * seatMap.seatSize) - (float)seatMap.measuredWidth;
      // Vertical overflow works the same way, plus 30 + defaultSeatWidth of extra height when
      // totalRowSize differs from maxRowSize.
      float f1 = (float)((1 + seatMap.totalRowSize) * seatMap.seatSize) - (float)seatMap.measuredHeight + (float)(seatMap.totalRowSize == seatMap.maxRowSize ? 0 : 30 + SeatMapView.defaultSeatWidth);
      if (f > 0.0F) {
         // The distance is the previous position minus the new one, so subtracting it makes the
         // content follow the finger. A positive distance only lowers the offset, so this branch
         // checks only the -f bound, and the other branch checks only the 0 bound.
         if (distanceX > 0.0F) {
            seatMap.offsetX = seatMap.offsetX - distanceX;
            if (-seatMap.offsetX > f) {
                seatMap.offsetX = -f;
           }
        } else {
            seatMap.offsetX = seatMap.offsetX - distanceX;
            if (seatMap.offsetX > 0.0F) {
                seatMap.offsetX = 0.0F;
            }
       }
   }
      if (f1 > 0.0F) {
         if (distanceY > 0.0F) {
            seatMap.offsetY = seatMap.offsetY - distanceY;
            if (-seatMap.offsetY > f1) {
                seatMap.offsetY = -f1;
            }
        } else {
            seatMap.offsetY = seatMap.offsetY - distanceY;
            if (seatMap.offsetY > 0.0F) {
                seatMap.offsetY = 0.0F;
            }
       }
   }
      seatMap.invalidate();
        return false;
   }

   public final void onShowPress(MotionEvent motionevent) {
        System.out.println("onShowPress");
   }

   public final boolean onSingleTapConfirmed(MotionEvent motionevent) {
        System.out.println("onSingleTapConfirmed");
        return false;
   }

   public final boolean onSingleTapUp(MotionEvent e) {
       // The result is {row, column} counted across both tables; -1 in either slot is treated as a
       // miss.
       int seatIndexArr[] = SeatMapView.findSeatIndex(seatMap, e);
       // Columns at or past maxColumnSize are ignored as well.
       if (seatIndexArr[0] != -1 && seatIndexArr[1] != -1 && seatIndexArr[1] < seatMap.maxColumnSize)
           if (seatIndexArr[0] >= seatMap.firstSeatTable.getRowSize()) {
               int i = seatIndexArr[0] - seatMap.firstSeatTable.getRowSize();
               // Without a second table such taps select nothing.
               if (i >= 0 && seatMap.secondSeatTable != null) {
                   Seat seat = seatMap.secondSeatTable.getSeatTableArr()[i][seatIndexArr[1]];
                   handleSeatTap(e, i, seatIndexArr[1], seat, seatMap.secondSeatTable);
               }
           } else {
               Seat seat1 = seatMap.firstSeatTable.getSeatTableArr()[seatIndexArr[0]][seatIndexArr[1]];
               handleSeatTap(e, seatIndexArr[0], seatIndexArr[1], seat1, seatMap.firstSeatTable);
           }
      System.out.println("onSingleTapUp");
        return false;
   }
}
