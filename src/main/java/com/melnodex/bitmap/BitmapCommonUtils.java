/*
 * Converts bitmaps to PNG bytes and makes small proportional thumbnails.
 */
package com.melnodex.bitmap;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片的通用处理
 */
public class BitmapCommonUtils {
    /** 缩略图的最长边 */
    private static final int THUMBNAIL_SIZE = 150;

    /** 压成 PNG 字节，needRecycle 时回收原图 */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. Recycling after compress is
        // fine because the bytes are already in out.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /** 按比例缩到最长边不超过 THUMBNAIL_SIZE 的缩略图 */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Example: 600x300 gives scale 0.25, so 150x75. 100x80 keeps scale 1. A 3000x1 image would
        // round to a height of 0, which the Math.max clamps to 1.
        float scale = Math.min(1f, (float) THUMBNAIL_SIZE / Math.max(w, h));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)),
                Math.max(1, Math.round(h * scale)), true);
    }
}
