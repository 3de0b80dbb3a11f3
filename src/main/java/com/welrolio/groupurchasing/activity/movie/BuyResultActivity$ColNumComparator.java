package com.welrolio.groupurchasing.activity.movie;

import com.welrolio.groupurchasing.entity.movie.Seat;

import java.util.Comparator;

/**
 * 座位排序
 *
 */
public class BuyResultActivity$ColNumComparator implements Comparator<Object> {

    private int col1;

    private int col2;

    /**
     * Sorts ascending by numeric column, so "10" comes after "9".
     */
    @Override
    public int compare(Object o1, Object o2) {
        String colNum1 = ((Seat) o1).getColumnNum();
        String colNum2 = ((Seat) o2).getColumnNum();
        // If either column is null, the comparison reuses the col1 and col2 values left from the
        // previous call.
        if (colNum1 != null && colNum2 != null) {
            col1 = Integer.parseInt(colNum1);
            col2 = Integer.parseInt(colNum2);
        }

        return col1 < col2 ? -1 : col1 == col2 ? 0 : 1;
    }

}
