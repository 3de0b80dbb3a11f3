/*
 * Checks the two trailer screens for one media address. PrevueActivity sends the address to
 * Film/getPrevueHtml and loads the returned html into its web view with JavaScript on.
 * PrevueActivity2 loads the address directly, with no request.
 */
package com.welrolio.groupurchasing.activity.movie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A film's trailer: the player page that the server builds for the media address, and the
 * plain version that opens the address itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrevueActivityTest extends ScreenTest {

    /**
     * The same address is the intent extra, the expected request parameter and part of the
     * returned html, so one constant ties the three checks together.
     */
    private static final String MEDIA = "http://media.example/f2.mp4";

    @Test
    public void showsThePlayerPageTheServerBuildsForTheTrailer() throws Exception {
        answer("Film/getPrevueHtml", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"html\":\"<video src='" + MEDIA + "'></video>\"}}");
        Intent intent = new Intent(context, PrevueActivity.class).putExtra("mediaUrl", MEDIA);
        PrevueActivity activity = Robolectric.buildActivity(PrevueActivity.class, intent).setup().get();
        await(1);

        assertEquals(MEDIA, sentParams(0).getString("mediaUrl"));
        WebView web = (WebView) activity.findViewById(R.id.prevue_web);
        // The shadow records the data string given to loadDataWithBaseURL, which shows the html
        // from the result field is loaded unchanged.
        assertEquals("<video src='" + MEDIA + "'></video>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void thePlainVersionOpensTheTrailerAddress() {
        Intent intent = new Intent(context, PrevueActivity2.class).putExtra("mediaUrl", MEDIA);
        PrevueActivity2 activity = Robolectric.buildActivity(PrevueActivity2.class, intent).setup().get();
        assertEquals(MEDIA, shadowOf((WebView) activity.findViewById(R.id.prevue_web)).getLastLoadedUrl());
    }
}
