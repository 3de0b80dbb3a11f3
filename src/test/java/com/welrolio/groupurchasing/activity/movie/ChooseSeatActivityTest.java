/*
 * Robolectric tests for ChooseSeatActivity, each opened with the extras that a cinema's schedule
 * list hands over, for one showing. Setup waits until the seat map holds section 01. Seats are
 * then chosen through selectSeat, as if tapped on the map. The tests check the ticket limit and
 * the rules against leaving one seat alone at either side or between. They also check the seat
 * lock request sent to Film/createOrder and what follows it: the order screen, a refusal toast, or
 * the mobile binding screen first. One test builds a second activity with two sections and taps
 * the map itself by position.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BindNumberOfNewAccountActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.activity.SubmitMovieOrderActivity;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.movie.Cinema;
import com.welrolio.groupurchasing.entity.movie.Film;
import com.welrolio.groupurchasing.entity.movie.MoiveOrderPay;
import com.welrolio.groupurchasing.entity.movie.Schedule;
import com.welrolio.groupurchasing.entity.movie.Seat;
import com.welrolio.groupurchasing.views.SeatMapView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import api.ApiServer;

/**
 * A showing's seat map from the stand-in server, the seat rules (ticket limit, no single seat
 * left, none between), and the seat lock the screen asks for, which the server may refuse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseSeatActivityTest extends ScreenTest {

    /**
     * Set in setup and shared by every test.
     */
    private ChooseSeatActivity activity;
    /**
     * Kept so a test can build a second activity with the same extras after setting other replies.
     */
    private Intent intent;

    @Before
    public void openTheSeatMap() throws Exception {
        Session session = Session.get(RuntimeEnvironment.getApplication());
        session.setUid("7");
        session.setToken("tok-7");
        // A non-empty contact lets the lock go straight to the order; the binding test clears it
        // to force the binding screen.
        session.setUser_contact("13800000000");

        // the extras the cinema's schedule list hands over
        Gson gson = new Gson();
        // seq-77 is expected back as seqNo in the lock request, and price 35 makes three seats sum
        // to 105.0 (3 x 35).
        Schedule schedule = gson.fromJson("{\"startDate\":\"2026-12-18\",\"startTime\":\"19:30\",\"seq\":\"seq-77\","
                + "\"price\":\"35\",\"campaignSign\":\"0\",\"hall\":{\"hallId\":\"h3\",\"hallName\":\"3号厅\"}}", Schedule.class);
        // The same schedule appears as the chosen one, in allSchedule and under the one date tab
        // label, whose index is 0 in both selectedDateIndex and tabsMap.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("selectedFilm", gson.fromJson("{\"filmId\":\"f1\",\"filmName\":\"星际远航\"}", Film.class));
        params.put("cinema", gson.fromJson("{\"cinemaId\":\"c9\",\"cinemaName\":\"光明影城\"}", Cinema.class));
        params.put("schedule", schedule);
        params.put("allSchedule", new ArrayList<Schedule>(Arrays.asList(schedule)));
        params.put("selectedDate", "今天 12-18");
        params.put("selectedDateIndex", 0);
        HashMap<String, List<Schedule>> byDate = new HashMap<String, List<Schedule>>();
        byDate.put("今天 12-18", new ArrayList<Schedule>(Arrays.asList(schedule)));
        params.put("mSchedulesMap", byDate);
        params.put("tabsList", new ArrayList<String>(Arrays.asList("今天 12-18")));
        HashMap<String, Integer> tabs = new HashMap<String, Integer>();
        tabs.put("今天 12-18", 0);
        params.put("tabsMap", tabs);
        intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSeatActivity.class).putExtra("params", params);
        activity = Robolectric.buildActivity(ChooseSeatActivity.class, intent).setup().get();
        SeatMapView map = (SeatMapView) activity.findViewById(R.id.seat_map_view);
        // The seat map fills in only after the replies arrive, so seats are not read until section
        // 01 is there.
        waitFor(() -> map.getSeatTableList() != null && map.getSeatTableList().containsKey("01"));
        assertNotNull(map.getSeatTableList());
    }

    /**
     * Looks up row 1 of section 01 by the key row:column, e.g. column 6 is 1:6; it returns null
     * for a column the row lacks.
     */
    private Seat seat(int column) {
        SeatMapView map = (SeatMapView) activity.findViewById(R.id.seat_map_view);
        return map.getSeatTableList().get("01").getAllSeatForCheck().get("1:" + column);
    }

    /** what the seat map hands the screen when a seat is tapped */
    private void tap(int column) {
        // selectSeat takes a zero-based column index, so column 4 is passed as 3; the row index is
        // 0 and the event is an ACTION_UP at (10, 10).
        activity.selectSeat(seat(column), null, 0, column - 1, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theTicketLimitAndASingleSeatLeftBesideTheChoiceAreRefused() throws Exception {
        // The title shows the cinema and hall names together; stripping the cinema name must leave
        // only the hall.
        assertEquals("3号厅", text(R.id.tv_cinema_title).replace("光明影城", ""));
        // the sold seat came from the server
        assertEquals(0, seat(6).getStatus());
        // Four taps against a limit of three: the fourth is refused with the limit toast, leaving
        // three seats at 35 each, so the count reads 3 and the sum 105.0.
        tap(2);
        tap(3);
        tap(4);
        tap(5);
        assertEquals("最多可以同时购买3张票", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(R.id.tv_selected_seat_count));
        assertEquals("105.0", text(R.id.tv_selected_sum_price));

        // columns 2-4 leave column 1 alone on the left and column 5 alone beside the sold 6
        activity.findViewById(R.id.btn_go_buy_ticket).performClick();
        // showedToast checks every toast shown so far, not just the latest, so both single-seat
        // refusals from one click can be checked.
        assertTrue(ShadowToast.showedToast("请不要留左边单个座位"));
        assertTrue(ShadowToast.showedToast("请不要留右侧单个座位"));
        // Run pending main-looper work and wait a little, so a lock request would have been logged
        // if one were sent; only the two requests from opening the map remain.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(2, appRequests(server).size());
    }

    @Test
    public void aValidChoiceLocksTheSeatsAndOpensTheOrder() throws Exception {
        // Columns 4 and 5 next to the sold column 6 leave 1 to 3 free together, so no seat is left
        // alone.
        tap(4);
        tap(5);
        layOut(activity);
        assertShown(activity.findViewById(R.id.seat_map_view), activity.findViewById(R.id.btn_go_buy_ticket));
        activity.findViewById(R.id.btn_go_buy_ticket).performClick();
        // Polls for up to ten seconds, idling the main looper each round, because the order screen
        // is started only once the lock reply is handled.
        long end = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            Thread.sleep(20);
        }
        // The last request is the lock.
        ApiServer.Request lock = appRequests(server).get(appRequests(server).size() - 1);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Film/createOrder", lock.url());
        JSONObject sent = params(lock);
        // Seats are sent as row:column joined by |, in tap order; sectionId comes from the map and
        // mobile from the session.
        assertEquals("1:4|1:5", sent.getString("seats"));
        assertEquals("seq-77", sent.getString("seqNo"));
        assertEquals("01", sent.getString("sectionId"));
        assertEquals("13800000000", sent.getString("mobile"));
        assertNotNull(next);
        assertEquals(SubmitMovieOrderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noSeatASeatLeftBetweenAndASeatLockTheServerRefusesStopTheOrder() throws Exception {
        // With nothing chosen, the click only toasts.
        activity.findViewById(R.id.btn_go_buy_ticket).performClick();
        assertEquals("您还没有选择座位！", ShadowToast.getTextOfLatestToast());
        // Columns 2 and 4 leave column 3 alone between them, which is refused.
        tap(2);
        tap(4);
        activity.findViewById(R.id.btn_go_buy_ticket).performClick();
        assertEquals("请不要留中间单个座位", ShadowToast.getTextOfLatestToast());
        // Still only the two requests from opening the map: refused choices send nothing.
        assertEquals(2, appRequests(server).size());

        // ret 20001 with a msg is a refused lock; the test expects the screen to show that msg as
        // a toast.
        answer("Film/createOrder", "{\"ret\":20001,\"msg\":\"座位已被他人锁定\"}");
        // column 2 tapped again is dropped: columns 4 and 5 pass the rules
        tap(2);
        tap(5);
        activity.findViewById(R.id.btn_go_buy_ticket).performClick();
        waitFor(() -> ShadowToast.showedToast("座位已被他人锁定"));
        assertEquals("座位已被他人锁定", ShadowToast.getTextOfLatestToast());
        // The lock was sent, so this is the third request.
        assertEquals(3, appRequests(server).size());
        // Drains every started intent, since none of them may be the order screen after a refused
        // lock.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertTrue(!SubmitMovieOrderActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    public void aTapBelowTheLowerSectionIsIgnoredAndItsSeatsCanBeChosen() throws Exception {
        // One row of two seats, used for both sections.
        String row = "[{\"rowId\":\"1\",\"columnId\":\"1\",\"rowNum\":\"1\",\"columnNum\":\"1\",\"isDamaged\":\"0\",\"type\":\"0\"},"
                + "{\"rowId\":\"1\",\"columnId\":\"2\",\"rowNum\":\"1\",\"columnNum\":\"2\",\"isDamaged\":\"0\",\"type\":\"0\"}]";
        answer("Movie/Film/seatList", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"sectionId\":\"01\",\"maxTicketNum\":\"3\",\"seats\":"
                + row + "},{\"sectionId\":\"02\",\"maxTicketNum\":\"3\",\"seats\":" + row + "}]}");
        answer("Film/queryLockSeatsAndSections", "{\"ret\":10000,\"msg\":\"ok\",\"result\":[{\"sectionId\":\"01\",\"seats\":[]},"
                + "{\"sectionId\":\"02\",\"seats\":[]}]}");
        // Replies are set before building, so this activity gets two sections of one row each.
        ChooseSeatActivity twoFloors = Robolectric.buildActivity(ChooseSeatActivity.class, intent).setup().get();
        SeatMapView map = (SeatMapView) twoFloors.findViewById(R.id.seat_map_view);
        waitFor(() -> map.getSeatTableList() != null && map.getSeatTableList().containsKey("02"));
        layOut(twoFloors);
        // Draws once onto a 480 by 854 bitmap before seat width and positions are read from the
        // map.
        map.draw(new Canvas(Bitmap.createBitmap(480, 854, Bitmap.Config.ARGB_8888)));
        int w = map.getSeatWidth();
        // x is the centre of the first column: the map's left offset plus half a seat width.
        float x = map.getmPosX() + w / 2f;
        // top is the first row's upper edge, just below the centre bitmap.
        float top = map.getmPosY() + map.getCenterBitmapHeight();
        // one row upstairs, one downstairs: the third row's place is empty floor
        for (float y : new float[] {top + 2.5f * w, top + 1.5f * w}) {
            // Each tap is a DOWN and then an UP at the same point, 10 ms apart.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        }
        assertEquals("1", ((TextView) twoFloors.findViewById(R.id.tv_selected_seat_count)).getText().toString());
    }

    @Test
    public void seatsChosenBeforeBindingTheMobileReachTheOrder() throws Exception {
        // An empty contact makes the buy click open the binding screen instead of locking the
        // seats.
        Session.get(RuntimeEnvironment.getApplication()).setUser_contact("");
        tap(4);
        tap(5);
        activity.findViewById(R.id.btn_go_buy_ticket).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindNumberOfNewAccountActivity.class.getName(), bind.getComponent().getClassName());
        // back from binding: the result, then the screen resumes before the order is in
        Session.get(RuntimeEnvironment.getApplication()).setUser_contact("13800000000");
        // The result is delivered and then onResume runs, in the order they come back from
        // binding; the seats chosen before must still be chosen.
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, null);
        activity.onResume();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitMovieOrderActivity.class.getName(), next.getComponent().getClassName());
        // The order screen gets a MoiveOrderPay under check_buy_extra, holding the seats in tap
        // order, columns 4 then 5.
        List<Seat> seats = ((MoiveOrderPay) next.getSerializableExtra("check_buy_extra")).getSelectedSeats();
        assertEquals(2, seats.size());
        assertEquals("4", seats.get(0).getColumnId());
        assertEquals("5", seats.get(1).getColumnId());
    }
}
