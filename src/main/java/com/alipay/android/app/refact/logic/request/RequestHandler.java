/*
 * Builds a RequestDescriptor for an outgoing request by copying the business id, a value from the
 * config and a server URL built from the config and body, then assembling the HTTP header list.
 * Fixed connection headers come first, then any LDC headers and timing values from the LdcManager,
 * and, only when the global config reports debug, device details.
 */
package com.alipay.android.app.refact.logic.request;

import android.os.Build;

import com.alipay.android.app.pay.GlobalConstant;
import com.alipay.android.app.refact.bean.RequestDescriptor;
import com.alipay.android.app.refact.datasource.utils.UrlUtil;
import com.alipay.android.app.refact.logic.LdcManager;
import com.alipay.android.app.sys.GlobalContext;
import com.alipay.android.app.util.BaseHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class RequestHandler {
    public RequestDescriptor a(String bizId, RequestConfig config, LdcManager ldcManager, String body) {
        RequestDescriptor descriptor = new RequestDescriptor();
        descriptor.a = bizId;
        descriptor.c = config.k();
        descriptor.d = UrlUtil.getServerUrl(config.g(), body, false);

        List<Header> headers = new ArrayList<Header>();
        headers.add(new BasicHeader("Accept-Charset", "UTF-8"));
        headers.add(new BasicHeader("Accept-Encoding", "gzip"));
        headers.add(new BasicHeader("Connection", "Keep-Alive"));
        headers.add(new BasicHeader("Keep-Alive", "timeout=180, max=100"));

        // LDC 相关字段
        if (ldcManager.f() != null){
            // The manager's header array is appended unchanged after the fixed headers.
            headers.addAll(Arrays.asList(ldcManager.f()));
        }

        long t1 = ldcManager.a();
        long t2 = ldcManager.b();
        long t3 = ldcManager.c();
        long t4 = ldcManager.d();
        long t5 = ldcManager.e();

        // The five timing headers are sent together or not at all; t3 is not checked, so it is
        // sent even when zero or negative.
        if (t1 > 0 && t2 > 0
                && t4 > 0 && t5 > 0) {
            headers.add(new BasicHeader("t1", t1 + ""));
            headers.add(new BasicHeader("t2", t2 + ""));
            headers.add(new BasicHeader("t3", t3 + ""));
            headers.add(new BasicHeader("t4", t4 + ""));
            headers.add(new BasicHeader("t5", t5 + ""));
        }

        boolean isDebug = GlobalContext.getInstance().getConfig().isDebug();
        if (isDebug) {
            String model = android.os.Build.MODEL;
            // Semicolons separate the fields of the debug header, so any in the model name become
            // spaces; for example, "X;Y" becomes "X Y;".
            model = model.replace(";", " ") + ";";
            model += BaseHelper.b(GlobalContext.getInstance().getContext()) + ";";
            model += GlobalConstant.A + ";";
            model += GlobalConstant.h;
            headers.add(new BasicHeader("debug-header", model));
            headers.add(new BasicHeader("OS", "Android"));
        }

        descriptor.e = headers;

        return descriptor;
    }
}
