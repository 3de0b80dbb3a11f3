/*
 * Helpers that turn asset files and image files into strings and drawables. getJsonFromAssets
 * reads a whole asset as text and takes its "result" field. The file2Drawable and
 * bottomTab2Drawable methods decode images from disk, and bottomTab2Drawable passes the bitmap
 * through resizeImage, whose Drawable form calls its Bitmap form with a divisor of 3. newSelector
 * builds a state-list drawable from drawables the caller supplies. Read and decode failures come
 * back as null rather than as exceptions.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.melnodex.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils
{
    /**
     * Returns null when the asset cannot be opened or read, when it is not a JSON object, or when
     * it has no "result" key; getString turns a non-string result value into its string form.
     */
    public static String getJsonFromAssets(Context context, String fileName)
    {
        StringBuilder builder = new StringBuilder();
        BufferedInputStream bis = null;
        String result = null;
        try
        {
            bis = new BufferedInputStream(context.getAssets()
                    .open(fileName));
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // All the bytes are gathered first and decoded once, so a multi-byte character split
            // across two 1024-byte reads stays whole; decoding uses the platform default charset.
            int len = -1;
            while ((len = bis.read(buffer)) != -1)
            {
                bytes.write(buffer, 0, len);
            }
            builder.append(new String(bytes.toByteArray()));
            JSONObject jsonObject = new JSONObject(builder.toString());
            if (jsonObject.has("result"))
                result = jsonObject.getString("result");
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (JSONException e)
        {
            // malformed content leaves the result unchanged
        } finally
        {
            // The stream is closed on every path, including after a JSON failure; a failure to
            // close is only printed.
            if (bis != null)
                try
                {
                    bis.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
        }
        return result;
    }

    /**
     * Any exception while opening or decoding is printed and logged, and null is returned; the
     * finally block still closes the stream, even after the return inside the try.
     */
    public static Drawable file2Drawable(File imageFile)
    {
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream(imageFile);
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            Drawable drawable = new BitmapDrawable(bitmap);
            return drawable;
        } catch (Exception e)
        {
            e.printStackTrace();
            LogUtils.e(e.toString());
        } finally
        {
            if (fis != null)
                try
                {
                    fis.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
        }
        return null;
    }

    /**
     * Unlike the File overload, this one passes Resources, so the drawable takes the display
     * density of those resources; an unreadable path gives a null bitmap and so null.
     */
    public static Drawable file2Drawable(Resources res, String imagePath)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null)
        {
            Drawable drawable = new BitmapDrawable(res, bitmap);
            return drawable;
        }
        return null;
    }

    /**
     * 动态创建drawable Selector
     */
    public static StateListDrawable newSelector(Context context,
            Drawable stateNormal, Drawable statePressed, Drawable stateFocused,
            Drawable stateUnable)
    {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = stateNormal == null ? null :
                stateNormal;
        Drawable pressed = statePressed == null ? null :
                statePressed;
        // the selected state reuses the pressed drawable
        Drawable focused = statePressed == null
                ? null
                : statePressed;
        bg.addState(new int[]
        {
            android.R.attr.state_checked
        }, pressed);
        bg.addState(new int[]
        {
            android.R.attr.state_selected
        }, focused);
        // States are matched in the order they are added, so this empty state set, added last, is
        // the fallback when neither checked nor selected applies; if it were added first it would
        // hide the other two.
        bg.addState(new int[0], normal);
        return bg;
    }

    /**
     * Returns null when the file cannot be decoded; otherwise the bitmap is shrunk with divisor 3.
     */
    public static Drawable bottomTab2Drawable(Resources res, String imagePath)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null)
        {
            return resizeImage(res, bitmap);
        }
        return null;
    }

    public static Drawable resizeImage(Resources res, Bitmap bitmap)
    {
        bitmap = resizeImage(res, bitmap, 3);
        if (bitmap == null)
        {
            return null;
        } else
        {
            return new BitmapDrawable(res, bitmap);
        }
    }

    /**
     * 缩小
     * 
     * @param res
     * @param bitmap
     * @param radio radio<0 不做处理，radio=1，缩小为原图，radio>1缩小为原图1/radio
     */
    public static Bitmap resizeImage(Resources res, Bitmap bitmap, int radio)
    {
        // A null bitmap, a negative divisor or a divisor of 1 returns the input unchanged.
        if (bitmap != null && radio >= 0 && radio != 1)
        {
            DisplayMetrics dm = res.getDisplayMetrics();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            LogUtils.d("tab width="+width+",height="+height);
            // Each side becomes (side / radio) dp converted to pixels, divided by the side. For
            // example, width 90 with radio 3 on a density-2 screen gives 30 dp = 60 px, a scale of
            // 60/90 ≈ 0.667, and an output width of 60. side / radio is integer division, so 100 /
            // 3 gives 33.
            float scaleWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, width / radio, dm) / width;
            float scaleHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, height / radio, dm) / height;
            LogUtils.d("tab scaleWidth="+scaleWidth+",scaleHeight="+scaleHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                    true);
        }
        return bitmap;
    }
}
