/*
 * Blurs a bitmap by averaging each pixel with its neighbours, first along rows into a temporary
 * buffer, then along columns back into the pixel array. It then copies the result into a new
 * ARGB_8888 bitmap; blur uses radius 12.
 */
package com.melnodex.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊（两遍盒式模糊，先横后竖），返回新图，原图不变。
 */
public class Blur {
    private static final int DEFAULT_RADIUS = 12;

    public static Bitmap blur(Bitmap source) {
        return fastblur(null, source, DEFAULT_RADIUS);
    }

    public static Bitmap fastblur(Context context, Bitmap source, int radius) {
        // A null source or a radius below 1 comes back as the same object, not a copy.
        if (source == null || radius < 1) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // tmp receives the row pass and the column pass writes back into pixels, so two buffers
        // suffice.
        boxBlur(pixels, tmp, w, h, radius, true);
        boxBlur(tmp, pixels, w, h, radius, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** 每个像素取它前后 radius 个像素（行内或列内）的平均值 */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                long a = 0, r = 0, g = 0, b = 0;
                // The window is clipped at the edges and divided by its real count: with radius
                // 12, i = 0 averages indices 0 to 12, so n is 13.
                int from = Math.max(0, i - radius);
                int to = Math.min(len - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int p = in[horizontal ? line * w + k : k * w + line];
                    // The unsigned shift keeps alpha in 0 to 255 for negative ints.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = to - from + 1;
                out[horizontal ? line * w + i : i * w + line] =
                        (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
    }
}
