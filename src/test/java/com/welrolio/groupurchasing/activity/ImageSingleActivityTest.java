/*
 * Opens the detail screen of cinema "c9", which has no pictures, and taps its large image. It then
 * builds ImageSingleActivity from the very intent that tap started, so the picture screen sees
 * exactly the extras the cinema screen sent. The test checks the cinema name shown, the default
 * picture and that tapping the picture finishes the screen.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A cinema without pictures: its big image opens the single picture with the cinema's name, and a
 * tap on the picture closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageSingleActivityTest extends ScreenTest {

    @Test
    public void aCinemaWithoutPicturesShowsItsNameOverTheDefaultPicture() throws Exception {
        Intent intent = new Intent(context, CinemaDetailActivity.class).putExtra("cinemaId", "c9");
        CinemaDetailActivity cinema = Robolectric.buildActivity(CinemaDetailActivity.class, intent).setup().get();
        await(3);
        cinema.findViewById(R.id.image_view2).performClick();
        // started returns the intent the cinema screen launched for ImageSingleActivity; it is
        // replayed below as the picture screen's own intent.
        Intent single = started(cinema, ImageSingleActivity.class);

        ImageSingleActivity picture = Robolectric.buildActivity(ImageSingleActivity.class, single).setup().get();
        assertEquals("光明影城", textOf(picture, R.id.tv_product_name));
        ImageView image = (ImageView) picture.findViewById(R.id.vp_image_gallery);
        // getCreatedFromResId shows which resource the drawable came from, proving that the
        // default cinema picture stands in when the cinema has none.
        assertEquals(R.drawable.cinema_pic_defualt, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        assertTrue(picture.isFinishing());
    }
}
