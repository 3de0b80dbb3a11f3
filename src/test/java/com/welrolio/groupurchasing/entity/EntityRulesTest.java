/*
 * Exercises small parsing and sorting rules of entity classes without any Android views: how
 * PayResult splits key={value} text, how OrderItem.CheckInInfo shortens a date, and the orders
 * that BranchInfo.sort and NearAddress.sortByType produce.
 */
package com.welrolio.groupurchasing.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EntityRulesTest {

    @Test
    public void payResultSplitsTheSdkAnswer() {
        // Each field's braces are stripped, so resultStatus is 9000 and result is the text inside
        // its braces. An empty input leaves the status null.
        PayResult r = new PayResult("resultStatus={9000};memo={};result={partner=\"1\"&success=\"true\"}");
        assertEquals("9000", r.getResultStatus());
        assertEquals("partner=\"1\"&success=\"true\"", r.getResult());
        assertNull(new PayResult("").getResultStatus());
    }

    @Test
    public void checkInDatesShortenOnlyWhenAsked() {
        OrderItem.CheckInInfo info = new OrderItem.CheckInInfo();
        info.setCheckin_date("2016-03-08");
        // With true, 2016-03-08 becomes 03月08日; without the flag, the stored text comes back as
        // set.
        assertEquals("03月08日", info.getCheckin_date(true));
        assertEquals("2016-03-08", info.getCheckin_date());
        info.setCheckin_date("soon");
        // A value that is not a date comes back unchanged even when shortening is asked for.
        assertEquals("soon", info.getCheckin_date(true));
    }

    @Test
    public void branchesSortNearestFirstWithUnknownDistancesLast() {
        List<BranchInfo> list = new ArrayList<BranchInfo>();
        // null and x have no numeric distance. 35.5 sorts before 1200 by number, not text, and
        // only the first two places are checked, so the order of the unknown distances is left
        // open.
        for (String d : new String[] {null, "1200", "35.5", "x"}) {
            BranchInfo b = new BranchInfo();
            b.setDistance(d);
            list.add(b);
        }
        BranchInfo.sort(list);
        assertEquals("35.5", list.get(0).getDistance());
        assertEquals("1200", list.get(1).getDistance());
    }

    @Test
    public void commonAddressesSortByTypeWithTheAddEntryLast() {
        ArrayList<NearAddress> list = new ArrayList<NearAddress>();
        // 9999 is given first yet must end last; 1 must come first.
        for (String t : Arrays.asList("9999", "3", "1")) {
            NearAddress a = new NearAddress();
            a.setType(t);
            list.add(a);
        }
        NearAddress.sortByType(list);
        assertEquals("1", list.get(0).getType());
        assertEquals("9999", list.get(2).getType());
    }
}
