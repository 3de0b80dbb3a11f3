package com.welrolio.groupurchasing.activity;

import org.json.JSONObject;

import java.util.List;

/**
 * The mall's screen tests: what reached one path of the API host, picture requests left aside.
 */
public abstract class MallTest extends ScreenTest {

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
