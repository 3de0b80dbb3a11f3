// Stand-in for the Alipay mini SDK's LdcManager: the routing headers and timing marks (t1-t5) that
// Alipay's server returns for its data centres. No server answers here, so it has none: no headers
// and every mark 0, which RequestHandler then leaves out.
package com.alipay.android.app.refact.logic;

import org.apache.http.Header;

public class LdcManager {
    private long[] marks = new long[5];
    private Header[] headers;

    public long a() {
        return marks[0];
    }

    public long b() {
        return marks[1];
    }

    public long c() {
        return marks[2];
    }

    public long d() {
        return marks[3];
    }

    public long e() {
        return marks[4];
    }

    public Header[] f() {
        return headers;
    }
}
