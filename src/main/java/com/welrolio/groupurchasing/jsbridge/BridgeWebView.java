/*
 * Outgoing calls go from send or callHandler to sendMessage, which under the view's lock registers
 * any reply callback under a fresh id. queueMessage then either buffers the message or passes it
 * to dispatchMessage, which issues a loadUrl on the main thread. Incoming text enters
 * NativeSide.flush and is posted to the main thread before MessageDispatcher sees it. The instance
 * monitor guards startupMessages and uniqueId, and responseCallbacks ties each outgoing callback
 * id to its pending callback.
 */
package com.welrolio.groupurchasing.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a JS bridge: the page gets window.WebViewJavascriptBridge (registerHandler,
 * callHandler, send). Messages from the page arrive as JSON batches through a JavaScript
 * interface and go to MessageDispatcher; messages to the page are handed to
 * WebViewJavascriptBridge._handleMessageFromNative. Messages queued before the first page has
 * loaded are sent once it has.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
    /**
     * Evaluated after each page load, and the leading check makes a second injection into the same
     * page do nothing. Every page-to-native call passes a one-element JSON array to
     * WelrolioBridgeNative.flush. A native message carrying responseId runs and deletes the
     * matching page callback; any other message goes to the named page handler or the default one,
     * with a reply function that posts back responseId.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var h={},cb={},u=0;"
            + "function post(m,c){if(c){var id='cb_'+(u++)+'_'+Date.now();cb[id]=c;m.callbackId=id;}"
            + "WelrolioBridgeNative.flush(JSON.stringify([m]));}"
            + "var b=window.WebViewJavascriptBridge={init:function(d){b.defaultHandler=d;},"
            + "send:function(d,c){post({data:d},c);},registerHandler:function(n,f){h[n]=f;},"
            + "callHandler:function(n,d,c){post({handlerName:n,data:d},c);},"
            + "_handleMessageFromNative:function(s){var m=JSON.parse(s);"
            + "if(m.responseId){var f=cb[m.responseId];if(f){f(m.responseData);delete cb[m.responseId];}return;}"
            + "var r=m.callbackId?function(d){post({responseId:m.callbackId,responseData:d});}:function(){};"
            + "var g=m.handlerName?h[m.handlerName]:b.defaultHandler;if(g)g(m.data,r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    /**
     * Maps each JAVA_CB_ id to its callback; the synchronized wrapper makes each single put, get
     * or remove atomic.
     */
    final Map<String, CallBackFunction> responseCallbacks =
            Collections.synchronizedMap(new HashMap<String, CallBackFunction>());
    final Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
    BridgeHandler defaultHandler = new DefaultHandler();
    /**
     * Non-null only until the first onPageFinished, then set to null and never refilled, so it
     * also acts as the flag that the first page has loaded.
     */
    private List<Message> startupMessages = new ArrayList<Message>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "WelrolioBridgeNative");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUrl("javascript:" + BRIDGE_JS);
                // This is the same monitor the synchronized methods use, so queueMessage cannot
                // append after the list is taken, and every later message goes straight to
                // dispatch. The script is loaded first so that each pending message's loadUrl
                // comes after the one defining the bridge.
                synchronized (BridgeWebView.this) {
                    List<Message> pending = startupMessages;
                    startupMessages = null;
                    if (pending != null) {
                        for (Message m : pending) {
                            dispatchMessage(m);
                        }
                    }
                }
            }
        });
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored rather than stored, and a repeated name replaces the earlier
        // handler.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        sendMessage(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        sendMessage(null, data, responseCallback);
    }

    private synchronized void sendMessage(String handlerName, String data, CallBackFunction callBack) {
        Message m = new Message();
        m.setHandlerName(handlerName);
        m.setData(data);
        if (callBack != null) {
            // For example, the third callback sent when currentTimeMillis returns 5000 gets
            // JAVA_CB_3_5000; the prefix keeps these ids apart from the page's cb_ ids.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            m.setCallbackId(callbackId);
        }
        queueMessage(m);
    }

    synchronized void queueMessage(Message m) {
        if (startupMessages != null) {
            startupMessages.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    private void dispatchMessage(Message m) {
        // JSONObject.quote turns the message JSON into one escaped JavaScript string literal,
        // which the page script parses back with JSON.parse.
        final String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(m.toJson()) + ");";
        // WebView calls belong on the UI thread, so calls from other threads post the load
        // instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /** What the page's bridge calls; runs the batch on the main thread. */
    private class NativeSide {
        @JavascriptInterface
        public void flush(final String json) {
            // JavascriptInterface methods are invoked on a WebView background thread, so the batch
            // is moved to the main thread before dispatch.
            post(new Runnable() {
                @Override
                public void run() {
                    new MessageDispatcher(BridgeWebView.this).onCallBack(json);
                }
            });
        }
    }
}
