package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.entity.movie.Seat;

import java.util.Comparator;

public class ChooseSeatActivity$ColNumComparator implements Comparator<Object> {
    private int col1;
    private int col2;

    @Override
    public int compare(Object arg0, Object arg1) {
        String colNum1 = ((Seat) arg0).getColumnNum();
        String colNum2 = ((Seat) arg1).getColumnNum();
        if ((colNum1 != null) && (colNum2 != null)) {
            col1 = Integer.parseInt(colNum1);
            col2 = Integer.parseInt(colNum2);
        }
        return col1 < col2 ? -1 : col1 == col2 ? 0 : 1;
    }
}
