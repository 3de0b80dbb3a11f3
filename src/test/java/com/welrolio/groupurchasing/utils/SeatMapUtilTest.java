package com.welrolio.groupurchasing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.entity.movie.SeatList;
import com.welrolio.groupurchasing.entity.movie.SeatTable;

import org.junit.Test;

import java.util.List;

/**
 * The seat-map rules the seat screen rests on: 1-based server numbers placed at 0-based positions,
 * sold and damaged seats, and couple seats (types 1/2) turned by the hall's direction code.
 */
public class SeatMapUtilTest {

    private static List<SeatList> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<List<SeatList>>() {
        }.getType());
    }

    private static String seat(int row, int col, String damaged, String type) {
        return "{\"rowId\":\"" + row + "\",\"columnId\":\"" + col + "\",\"rowNum\":\"" + row + "\",\"columnNum\":\"" + col
                + "\",\"isDamaged\":\"" + damaged + "\",\"type\":\"" + type + "\"}";
    }

    @Test
    public void seatsArePlacedFromOneBasedNumbersWithSoldAndDamagedSeatsNotForSale() {
        // row 1: columns 1-3, row 2: columns 1 and 3 (an aisle at column 2), column 3 damaged
        List<SeatList> seats = parse("[{\"sectionId\":\"s1\",\"seats\":[" + seat(1, 1, "0", "0") + "," + seat(1, 2, "0", "0")
                + "," + seat(1, 3, "0", "0") + "," + seat(2, 1, "0", "0") + "," + seat(2, 3, "1", "0") + "]}]");
        List<SeatList> sold = parse("[{\"seats\":[{\"rowNum\":\"1\",\"columnNum\":\"2\"},{\"rowNum\":\"x\",\"columnNum\":\"1\"}]}]");
        SeatTable table = new SeatTable();
        SeatMapUtil.mapSeatCoordinate(seats.get(0), sold.get(0), table);

        assertEquals(2, table.getRowSize());
        assertEquals(3, table.getColumnSize());
        Seat[][] arr = table.getSeatTableArr();
        assertNull(arr[1][1]);
        assertEquals(1, arr[0][0].getStatus());
        assertEquals(0, arr[0][1].getStatus());
        assertEquals("1排2座", arr[0][1].getSeatName());
        assertEquals("s1", arr[0][1].getSectionId());
        assertEquals(0, arr[1][2].getStatus());
        assertNull(arr[1][2].getSeatName());
        // the check map is keyed 1-based, the draw map 0-based
        assertSame(arr[0][2], table.getAllSeatForCheck().get("1:3"));
        assertSame(arr[0][2], table.getAllSeatsForDraw().get("0:2"));
        // the unparsable sold seat was dropped: nothing else is sold
        assertEquals(1, SeatMapUtil.getSeatStatus(SeatMapUtil.saledSeatListToMap(sold.get(0)), 0, 0));
    }

    @Test
    public void directionCodesTurnCoupleSeatsWholeOrOnOneSideOfTheIndex() {
        List<SeatList> halls = parse("[{\"seatDirection\":\"13\",\"seats\":[" + seat(1, 1, "0", "1") + "," + seat(1, 2, "0", "2")
                + "," + seat(1, 3, "0", "0") + "]},"
                + "{\"seatDirection\":\"322\",\"index\":\"1\",\"seats\":[" + seat(1, 1, "0", "1") + "," + seat(1, 2, "0", "1") + "]},"
                + "{\"seatDirection\":\"331\",\"index\":\"1\",\"seats\":[" + seat(1, 1, "0", "1") + "," + seat(1, 2, "0", "1") + "]},"
                + "{\"seatDirection\":\"11\",\"seats\":[" + seat(1, 1, "0", "1") + "]}]");
        SeatMapUtil.modifySeatMapList(halls);

        List<Seat> all = halls.get(0).getSeats();
        assertEquals("2", all.get(0).getType());
        assertEquals("1", all.get(1).getType());
        assertEquals("0", all.get(2).getType());
        // 322: the right part (from the index on) is turned
        assertEquals("1", halls.get(1).getSeats().get(0).getType());
        assertEquals("2", halls.get(1).getSeats().get(1).getType());
        // 331: the left part is turned
        assertEquals("2", halls.get(2).getSeats().get(0).getType());
        assertEquals("1", halls.get(2).getSeats().get(1).getType());
        // a normal hall stays as it is
        assertEquals("1", halls.get(3).getSeats().get(0).getType());
    }
}
