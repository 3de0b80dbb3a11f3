package com.welrolio.groupurchasing.activity;

import com.melnodex.utils.DesUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.ApiServer;

/**
 * The mall's screen tests: what reached one path of the API host, picture requests left aside.
 */
public abstract class MallTest extends ScreenTest {

    /** The params of each request to the given path, oldest first */
    protected List<JSONObject> sentTo(String path) throws Exception {
        List<JSONObject> sent = new ArrayList<JSONObject>();
        for (ApiServer.Request request : server.requests()) {
            if (request.url().endsWith("/api.php/" + path)) {
                sent.add(new JSONObject(DesUtils.decrypt(request.bodyText())).getJSONObject("params"));
            }
        }
        return sent;
    }

    /** Runs the looper until the given number of requests has reached the path */
    protected List<JSONObject> awaitSent(String path, int count) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (sentTo(path).size() < count && System.currentTimeMillis() < end) {
            await(0);
        }
        await(0);
        return sentTo(path);
    }
}
