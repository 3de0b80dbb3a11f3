/*
 * Calls AppApi methods with a Recorder listener, waits until enough callbacks arrive, then checks
 * the requests the server received and what each listener got. The login test decrypts the POST
 * body with DesUtils and recomputes its sign from the sent params and time with Validator. The
 * other tests cover an error answer, a missing answer, a cached result that is kept when the
 * server reports it current, and a newer request replacing an older one only for the same
 * listener.
 */
package com.welrolio.groupurchasing.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.melnodex.utils.DesUtils;
import com.welrolio.groupurchasing.activity.ScreenTest;
import com.welrolio.groupurchasing.entity.User;
import com.welrolio.groupurchasing.utils.ParamsUtils;
import com.welrolio.groupurchasing.utils.Validator;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import api.ApiServer;

/**
 * AppService through AppApi against the server stand-in, reached through the JVM proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppServiceTest extends ScreenTest {

    /** Every callback in order: action, "ok" or "error", result */
    private static class Recorder implements ApiRequestListener {
        /**
         * Tests read the size of this list to wait, and read entries by index: [0] action, [1]
         * outcome, [2] result.
         */
        final List<Object[]> calls = new ArrayList<Object[]>();

        @Override
        public void onSuccess(AppApi.Action action, Object result) {
            calls.add(new Object[]{action, "ok", result});
        }

        @Override
        public void onError(AppApi.Action action, Object result) {
            calls.add(new Object[]{action, "error", result});
        }
    }

    private void await(Recorder recorder, int calls) throws Exception {
        // Waits until the recorder holds at least the given number of entries. Any extra callbacks
        // are caught by the exact size assertions that follow.
        waitFor(() -> recorder.calls.size() >= calls);
    }

    @Test
    public void loginPostsSignedParamsAndHandsTheParsedUserToTheListener() throws Exception {
        Recorder recorder = new Recorder();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", "zhangsan");
        params.put("pwd", "secret");
        AppApi.userLogin(context, recorder, params);
        await(recorder, 1);

        ApiServer.Request request = appRequests(server).get(0);
        assertEquals("POST", request.method);
        assertEquals("http://api7.mobile.groupbuy.example/api.php/Login/login", request.url());
        // The body is DES-encrypted JSON holding params, time and sign.
        JSONObject body = new JSONObject(DesUtils.decrypt(request.bodyText()));
        JSONObject sent = body.getJSONObject("params");
        assertEquals("zhangsan", sent.getString("user_id"));
        assertEquals(0, sent.getInt("discount")); // the remind settings start off
        // The sent params are copied into a map so the sign is recomputed over exactly the keys
        // that went out, including ones the caller did not set, such as discount.
        Map<String, Object> sentMap = new HashMap<String, Object>();
        for (Iterator<String> keys = sent.keys(); keys.hasNext(); ) {
            String key = keys.next();
            sentMap.put(key, sent.get(key));
        }
        String time = body.getString("time");
        // The sign must equal Validator.getSignStr over those params, their JSON string form, and
        // the body's time.
        assertEquals(Validator.getSignStr(sentMap, ParamsUtils.getJsonParamsString(sentMap), time), body.getString("sign"));

        assertEquals(1, recorder.calls.size());
        assertEquals(AppApi.Action.USER_LOGIN_JSON, recorder.calls.get(0)[0]);
        assertEquals("ok", recorder.calls.get(0)[1]);
        // onSuccess receives an already parsed User rather than raw JSON.
        User user = (User) recorder.calls.get(0)[2];
        assertEquals("shop-1", user.getShopToken());
        // the token the server answers is kept in the session and sent with the next request
        assertEquals("tok-9", Session.get(context).getToken());
    }

    @Test
    public void aServerErrorAndAMissingAnswerReachOnError() throws Exception {
        Recorder recorder = new Recorder();
        AppApi.updatePassword(context, recorder, "42", "old", "new");
        await(recorder, 1);
        assertEquals("error", recorder.calls.get(0)[1]);
        // For an error answer, onError gets a ResponseErrorMessage holding the server's code 20002
        // and its message.
        ResponseErrorMessage error = (ResponseErrorMessage) recorder.calls.get(0)[2];
        assertEquals(20002, error.getCode());
        assertEquals("原密码错误", error.getMessage());

        Recorder missing = new Recorder();
        // logout has no recorded answer, so onError gets the String "3001" instead of a
        // ResponseErrorMessage; a listener must check the type of the result.
        AppApi.logout(context, missing);
        await(missing, 1);
        assertEquals(AppApi.Action.LOGIN_LOGOUT_JSON, missing.calls.get(0)[0]);
        assertEquals("error", missing.calls.get(0)[1]);
        assertEquals("3001", missing.calls.get(0)[2]);
    }

    @Test
    public void aCachedAnswerIsHandedOutFirstAndKeptWhenTheServerSaysItIsCurrent() throws Exception {
        Recorder first = new Recorder();
        AppApi.getSelectors(context, first);
        await(first, 1);
        assertEquals("ok", first.calls.get(0)[1]);
        assertEquals(1, ((List<?>) first.calls.get(0)[2]).size());

        // the server now answers "your cache is current"
        FileUtils.writeStringToFile(new File(data, "api7.mobile.groupbuy.example/api.php/Selector/getSelectors"),
                "{\"ret\":99999,\"msg\":\"cache\"}", "UTF-8");
        Recorder second = new Recorder();
        AppApi.getSelectors(context, second);
        await(second, 1);
        // The second call still reaches the server, making 2 requests, yet ends in one ok callback
        // carrying the earlier one-item list.
        assertEquals(2, appRequests(server).size());
        assertEquals(1, second.calls.size());
        assertEquals("ok", second.calls.get(0)[1]);
        assertEquals(1, ((List<?>) second.calls.get(0)[2]).size());
    }

    @Test
    public void aNewerRequestReplacesOnlyTheSameListenersEarlierOne() throws Exception {
        Recorder typing = new Recorder();
        AppApi.getSuggestWords(context, "2419", "0", "烤", typing);
        // Both calls use the same listener, so the second replaces the first and typing gets one
        // callback, not two.
        AppApi.getSuggestWords(context, "2419", "0", "烤鸭", typing);
        Recorder otherScreen = new Recorder();
        AppApi.getSuggestWords(context, "2419", "0", "火锅", otherScreen);
        await(otherScreen, 1);
        await(typing, 1);
        // The sleep and the idling of the main looper give any late callback from the replaced
        // request time to arrive, so the counts below show it was dropped rather than slow.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // All three requests reached the server; only delivery to the listener of the replaced one
        // is cut.
        assertEquals(3, appRequests(server).size());
        assertEquals(1, typing.calls.size());
        assertEquals(1, otherScreen.calls.size());
    }
}
