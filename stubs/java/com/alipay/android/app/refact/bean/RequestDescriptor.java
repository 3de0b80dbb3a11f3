// Stand-in for the Alipay mini SDK's RequestDescriptor: what RequestHandler builds for one call.
package com.alipay.android.app.refact.bean;

import java.util.List;

import org.apache.http.Header;

public class RequestDescriptor {
    /** Business id of the call. */
    public String a;
    /** Body of the call. */
    public String c;
    /** Server URL. */
    public String d;
    /** HTTP headers. */
    public List<Header> e;
}
