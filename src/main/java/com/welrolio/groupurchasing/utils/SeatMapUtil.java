/*
 * Builds per-section seat grids from seat lists and sold-seat lists, adds the row-label column
 * beside the seat map, and swaps seat types for some section directions. mapSeatCoordinate is the
 * main entry. It keys sold seats by zero-based "row:col" strings through saledSeatListToMap, sizes
 * a grid from the largest one-based row and column via setMaxColAndRowNum, and sets each seat's
 * status with getSeatStatus. It then stores the grid, two lookup maps and the sizes in the
 * SeatTable it is given. invalidRowView later reads those SeatTables back from the SeatMapView to
 * add one label per grid row, while modifySeatMapList changes seat types in place on its own.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.entity.movie.SeatList;
import com.welrolio.groupurchasing.entity.movie.SeatTable;
import com.welrolio.groupurchasing.views.SeatMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static helpers; the private constructor keeps it from being instantiated.
 */
public class SeatMapUtil {

    /**
     * Status values written through Seat.setStatus; 0 is used both for seats found in the sold map
     * and for damaged seats.
     */
    private static final int STATUS_IS_SOLD = 0;

    private static final int STATUS_IS_SALE = 1;

    private SeatMapUtil() {
    }

    /**
     * 把已售座位列表转为Map
     *
     * @param saledSeatList 已售座位列表
     * @return key:"行数(从0开始):列数(从0开始)" , value: Seat对象
     */
    public static HashMap<String, Seat> saledSeatListToMap(SeatList saledSeatList) {
        HashMap<String, Seat> saledSeatsMap = new HashMap<String, Seat>();
        //1,循环已售座位
        List<Seat> saledSeats = saledSeatList.getSeats();
        if (saledSeats != null && saledSeats.size() > 0) {
            for (Seat saledSeat : saledSeats) {
                //2,行列号无法解析的座位跳过
                int rowNum = 0;
                int columnNum = 0;
                try {
                    // Seat numbers arrive as one-based strings; subtracting 1 makes the key
                    // zero-based to match the row - 1, col - 1 lookup in mapSeatCoordinate, e.g.
                    // row "3", column "7" gives key "2:6".
                    rowNum = Integer.parseInt(saledSeat.getRowNum()) - 1;
                    columnNum = Integer.parseInt(saledSeat.getColumnNum()) - 1;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // A seat whose row or column does not parse is left out of the map, so this
                    // entry marks no position as sold.
                    continue;
                }
                // A repeated position overwrites the earlier seat; getSeatStatus only checks
                // whether the key is present.
                saledSeatsMap.put(rowNum + ":" + columnNum, saledSeat);
            }
        }
        return saledSeatsMap;
    }

    /**
     * 获取座位状态
     *
     * @param mapSaledSeat 已售座位Map
     * @param row          当前位置的排数（0开始）
     * @param col          当前位置的列数（0开始）
     * @return 1:可售 0:不可售
     */
    public static int getSeatStatus(HashMap<String, Seat> mapSaledSeat, int row, int col) {
        // Starts as saleable, so a null or empty map reports every position as saleable.
        int status = STATUS_IS_SALE;
        if (mapSaledSeat != null && !mapSaledSeat.isEmpty()) {
            // The key must use the same zero-based "row:col" format that saledSeatListToMap
            // builds.
            if (mapSaledSeat.containsKey(row + ":" + col)) {
                status = STATUS_IS_SOLD;
            }
        }
        return status;
    }

    /**
     * 获取最大排数及列数
     *
     * @param seats 座位列表
     * @return 数组长度为2
     */
    public static int[] setMaxColAndRowNum(List<Seat> seats) {
        // Index 0 receives the largest row number and index 1 the largest column number, both
        // one-based as given; an empty list leaves both at 0.
        int[] intArray = new int[2];
        int maxRowNum = 0;
        int maxColumnNum = 0;
        for (Seat seat : seats) {
            // Parsing is unguarded here, so a non-numeric row or column throws
            // NumberFormatException to the caller.
            int tempRowNum = Integer.parseInt(seat.getRowNum());
            if (tempRowNum > maxRowNum) {
                maxRowNum = tempRowNum;
            }

            int tempColNum = Integer.parseInt(seat.getColumnNum());
            if (tempColNum > maxColumnNum) {
                maxColumnNum = tempColNum;
            }
        }
        intArray[0] = maxRowNum;
        intArray[1] = maxColumnNum;
        return intArray;
    }

    /**
     * 为座位设置坐标
     *
     * @param seatList      当前区域座位映射图列表数据
     * @param saledSeatList 已售座位数据
     * @param seatTable     保存结果的座位表
     */
    public static void mapSeatCoordinate(SeatList seatList, SeatList saledSeatList, SeatTable seatTable) {

        List<Seat> seats = seatList.getSeats();

        HashMap<String, Seat> mapSaledSeat = SeatMapUtil.saledSeatListToMap(saledSeatList);

        //绘制用的座位，key为从0开始的"排:列"
        HashMap<String, Seat> allSeatsForDraw = new HashMap<String, Seat>();

        //检测所有座位，key为从1开始的"排:列"
        HashMap<String, Seat> allSeatForCheck = new HashMap<String, Seat>();

        // The grid is sized from the largest one-based numbers: if the furthest seat is row 5,
        // column 12, the array is 5 x 12 and that seat lands in [4][11]; cells with no seat stay
        // null, which addRowView checks for.
        int[] nums = SeatMapUtil.setMaxColAndRowNum(seats);
        Seat[][] seatTableArray = new Seat[nums[0]][nums[1]];

        for (Seat seat : seats) {

            int row = Integer.parseInt(seat.getRowNum());
            int col = Integer.parseInt(seat.getColumnNum());

            // idString keeps one-based numbers for allSeatForCheck, and numString zero-based ones
            // for allSeatsForDraw and the sold lookup; row 3, column 7 gives "3:7" and "2:6".
            String idString = row + ":" + col;
            String numString = (row - 1) + ":" + (col - 1);
            allSeatForCheck.put(idString, seat);
            allSeatsForDraw.put(numString, seat);

            // A seat with isDamaged "1" takes the sold status and skips the section id, row name
            // and seat name assignments below.
            if (Integer.parseInt(seat.getIsDamaged()) == 1) {
                seat.setStatus(STATUS_IS_SOLD);
            } else {
                seat.setSectionId(seatList.getSectionId());
                seat.setStatus(SeatMapUtil.getSeatStatus(mapSaledSeat, row - 1, col - 1));
                seat.setRowName(seat.getRowId());
                // The display name joins the row id and column id with the Chinese words for row
                // and seat.
                seat.setSeatName(seat.getRowId() + "排" + seat.getColumnId() + "座");
            }

            // Row and column must be at least 1; a 0 would index position -1 of the array.
            seatTableArray[row - 1][col - 1] = seat;
        }

        // The SeatTable is filled only after the loop has placed every seat.
        seatTable.setAllSeatsForDraw(allSeatsForDraw);
        seatTable.setAllSeatForCheck(allSeatForCheck);
        seatTable.setRowSize(nums[0]);
        seatTable.setColumnSize(nums[1]);
        seatTable.setSeatTableArr(seatTableArray);

    }

    /**
     * 处理左侧排号视图
     *
     * @param rowView
     * @param seatTableList
     */
    public static void invalidRowView(Context context, LinearLayout rowView, List<String> seatTableList,
                                      SeatMapView mSeatMapView) {
        // Removing old labels first makes repeated calls rebuild the column rather than append to
        // it.
        rowView.removeAllViews();
        // Top padding follows the map view's current mPosY, so the labels start at the map's
        // vertical position.
        rowView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.padding_5dp), (int) mSeatMapView.mPosY,
                context.getResources().getDimensionPixelSize(R.dimen.padding_5dp), 0);

        // The first key in seatTableList picks the first section; a second one is added below it
        // only when the view holds more than one table, read through seatTableList.get(1).
        SeatTable seatTable = mSeatMapView.getSeatTableList().get(seatTableList.get(0));
        Seat[][] seatTableArray = seatTable.getSeatTableArr();
        // The seat width is passed as each row label's height, with 0 for sectionDividerHeight.
        addRowView(context, rowView, seatTable, seatTableArray, 0, mSeatMapView.seatWidth);

        if (mSeatMapView.getSeatTableList().size() > 1) {

            SeatTable seatTable2 = mSeatMapView.getSeatTableList().get(seatTableList.get(1));
            Seat[][] seatTableArray2 = seatTable2.getSeatTableArr();
            addRowView(context, rowView, seatTable2, seatTableArray2, 0, mSeatMapView.seatWidth);

        }
    }

    private static void addRowView(Context context, LinearLayout rowView, SeatTable seatTable, Seat[][] seatTableArray,
                                   int sectionDividerHeight, int rowHeight) {
        // A spacer as tall as the area above the map plus the gap from section title to seats
        // comes first, so the first label lines up with the first seat row.
        addTopEmptyView(context, rowView, SeatMapView.seatMapAboveHeight
                + SeatMapView.sectionTitleToSeatHeight);
        int rowSize = seatTable.getRowSize();
        int columnSize = seatTable.getColumnSize();
        for (int i = 0; i < rowSize; i++) {
            TextView textView = new TextView(context);
            // The label text comes from the first non-null seat in that grid row; a row with no
            // seats gets an empty label that still takes rowHeight, keeping later labels aligned.
            for (int j = 0; j < columnSize; j++) {
                if (seatTableArray[i][j] != null) {
                    textView.setText(seatTableArray[i][j].getRowName());
                    break;
                }
            }
            textView.setTextSize(9f);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, rowHeight));
            rowView.addView(textView);
        }
    }

    private static void addTopEmptyView(Context context, LinearLayout rowView, int marginTop) {
        // Blank TextView of the given height, used only as a vertical spacer.
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, marginTop));
        rowView.addView(view);
    }

    /**
     * 根据座位图朝向，修改座位是M型、V型、正常座位
     *
     * @param seatMapList 当前城市区域座位图列表数据
     */
    public static void modifySeatMapList(List<SeatList> seatMapList) {
        // Each SeatList's seatDirection selects one of three paths: leave seats unchanged, swap
        // all of them, or split them at the list's index and swap one side.
        for (int i = 0; i < seatMapList.size(); i++) {
            SeatList seatList = seatMapList.get(i);
            List<Seat> seats = seatList.getSeats();
            int index = 0;
            // The empty direction and these codes leave seats untouched, and a code outside all
            // three groups also falls through unchanged.
            if (TextUtils.isEmpty(seatList.getSeatDirection())
                    || "11".equals(seatList.getSeatDirection())
                    || "12".equals(seatList.getSeatDirection())
                    || "21".equals(seatList.getSeatDirection())
                    || "22".equals(seatList.getSeatDirection())
                    || "31".equals(seatList.getSeatDirection())
                    || "321".equals(seatList.getSeatDirection())) {
                //正常座位
            } else if (("13".equals(seatList.getSeatDirection())
                    || "23".equals(seatList.getSeatDirection())
                    || "332".equals(seatList.getSeatDirection()))) {
                //全部座位切换
                changeSeatType(seats);
            } else if (("322".equals(seatList.getSeatDirection())
                    || "331".equals(seatList.getSeatDirection()))) {
                // The split cases need an index; an empty or non-numeric index leaves the seats
                // unchanged.
                if (!TextUtils.isEmpty(seatList.getIndex())) {
                    try {
                        index = Integer.parseInt(seatList.getIndex());
                        List<Seat> leftSeats = new ArrayList<Seat>();
                        List<Seat> rightSeats = new ArrayList<Seat>();
                        // Split by list order: with index 4 and 10 seats, positions 0-3 go left
                        // and 4-9 right; an index of 0 or less puts all seats on the right. The
                        // new lists hold the same Seat objects, so changeSeatType changes the
                        // originals.
                        for (int k = 0; k < seats.size(); k++) {
                            if (k < index) {
                                leftSeats.add(seats.get(k));
                            } else {
                                rightSeats.add(seats.get(k));
                            }
                        }
                        if ("322".equals(seatList.getSeatDirection())) {
                            //322 情况是: 左边正常座，右边切换
                            changeSeatType(rightSeats);
                        } else if ("331".equals(seatList.getSeatDirection())) {
                            //331 情况是: 左边切换，右边正常座
                            changeSeatType(leftSeats);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        System.out.print(seatMapList);
    }

    /**
     * Swaps type "1" and "2" on each seat in place; any other type, null included, is left as it
     * is.
     */
    private static void changeSeatType(List<Seat> seats) {
        //全部座位切换
        for (int j = 0; j < seats.size(); j++) {
            Seat seat = seats.get(j);
            if ("1".equals(seat.getType())) {
                seat.setType("2");
            } else if ("2".equals(seat.getType())) {
                seat.setType("1");
            }
        }
    }
}
