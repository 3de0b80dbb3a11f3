/*
 * Exercises BridgeWebView through JsBridgeActivityTest's pageSends, which hands the view a JSON
 * batch as if from the page, and sentToPage, which reads what the view last sent to the page. The
 * first test follows a page call into a registered handler, then the handler's answer held back
 * until onPageFinished, then a Java callHandler answered by its callback id. The second shows that
 * a reply with no waiting callback does not stop the rest of its batch. The third checks
 * Message.parse and toJson directly.
 */
package com.welrolio.groupurchasing.jsbridge;

import static com.welrolio.groupurchasing.activity.JsBridgeActivityTest.pageSends;
import static com.welrolio.groupurchasing.activity.JsBridgeActivityTest.sentToPage;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The JS bridge: a page's message reaches its Java handler, and the handler's answer and a call
 * from Java go back to the page once it has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    /**
     * The script would call share once the bridge is ready, but Robolectric runs no page script,
     * so the test sends that message itself through pageSends.
     */
    private static final String PAGE = "<html><body><script>"
            + "document.addEventListener('WebViewJavascriptBridgeReady',function(){"
            + "WebViewJavascriptBridge.callHandler('share','{\"title\":\"t\"}',function(r){});});"
            + "</script></body></html>";

    @Test
    public void aPageMessageReachesItsHandlerAndTheAnswersGoBackAfterTheLoad() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView view = new BridgeWebView(activity);
        activity.setContentView(view);
        final List<String> received = new ArrayList<String>();
        // Records the data it gets and answers "shared" through the callback, which is what the
        // page should receive.
        view.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
                function.onCallBack("shared");
            }
        });
        view.loadDataWithBaseURL("http://m.groupbuy.example/", PAGE, "text/html", "utf-8", null);
        ShadowWebView shadow = shadowOf(view);

        // The inner data is a JSON string escaped twice, once for Java and once inside the batch's
        // JSON; the handler gets it back unescaped.
        pageSends(view, "[{\"handlerName\":\"share\",\"data\":\"{\\\"title\\\":\\\"t\\\"}\",\"callbackId\":\"cb_1\"}]");
        assertEquals("[{\"title\":\"t\"}]", received.toString());

        // the handler's answer waits for the page to load, after the bridge script
        assertEquals(null, shadow.getLastLoadedUrl());
        // Called by hand, since the shadow never finishes a load by itself; this call is what
        // releases the held answer.
        shadow.getWebViewClient().onPageFinished(view, "http://m.groupbuy.example/");
        JSONObject answer = sentToPage(shadow);
        assertEquals("cb_1", answer.getString("responseId"));
        assertEquals("shared", answer.getString("responseData"));

        // a call from Java now goes straight to the page, which answers by its callback id
        final List<String> answers = new ArrayList<String>();
        // The view makes up the callback id; the test reads it from the sent message rather than
        // assuming its form.
        view.callHandler("getUser", "42", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        JSONObject call = sentToPage(shadow);
        assertEquals("getUser", call.getString("handlerName"));
        assertEquals("42", call.getString("data"));
        // The page's reply carries that same id as responseId, which routes "zhang" to this
        // callback.
        pageSends(view, "[{\"responseId\":\"" + call.getString("callbackId") + "\",\"responseData\":\"zhang\"}]");
        assertEquals("[zhang]", answers.toString());
    }

    @Test
    public void aReplyWithNoWaitingCallbackLeavesTheRestOfItsBatchToRun() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView view = new BridgeWebView(activity);
        activity.setContentView(view);
        final List<String> received = new ArrayList<String>();
        // This handler never answers, so only the handling of the batch is observed.
        view.registerHandler("share", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
            }
        });
        // JAVA_CB_9_1 names no callback the view is waiting for, yet the share message after it in
        // the same batch is still handled.
        pageSends(view, "[{\"responseId\":\"JAVA_CB_9_1\",\"responseData\":\"late\"},"
                + "{\"handlerName\":\"share\",\"data\":\"t\"}]");
        assertEquals("[t]", received.toString());
    }

    @Test
    public void aBatchIsReadUpToItsFirstBadElement() {
        // Parsing stops at 7, the first element that is not an object. The two elements before it
        // are kept and the object after it is dropped; the second element has only a responseId
        // and still counts.
        List<Message> messages = Message.parse("[{\"handlerName\":\"a\",\"data\":\"1\"},{\"responseId\":\"r\"},7,{\"data\":\"x\"}]");
        assertEquals(2, messages.size());
        assertEquals("a", messages.get(0).getHandlerName());
        // The first message had no callbackId, so the field stays null.
        assertEquals(null, messages.get(0).getCallbackId());
        assertEquals("r", messages.get(1).getResponseId());
        // Text that is not JSON gives an empty list rather than an exception.
        assertEquals(0, Message.parse("not json").size());
        // unset fields are left out of what goes to the page
        Message m = new Message();
        m.setData("d");
        // Only data was set, so the JSON holds that one key.
        assertEquals("{\"data\":\"d\"}", m.toJson());
    }
}
