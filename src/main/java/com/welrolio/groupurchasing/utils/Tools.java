/*
 * General helpers: null and blank checks for strings and lists, lenient number parsing that
 * returns 0 on failure, and image work. The image path reads the EXIF rotation, rotates the file
 * in place, then downsamples and recompresses it into the cache directory for upload; both write
 * through writeJpeg. It also formats the Wi-Fi gateway address and deletes a downloaded upgrade
 * APK.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.melnodex.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 常用的小工具：空值判断、数字转换、图片处理
 */
public class Tools {

    /** 上传前图片的最长边 */
    private static final int MAX_IMAGE_SIDE = 1280;

    /**
     * null、空白或文字 "null" 都算空
     */
    public static boolean isNull(String text) {
        // Text is trimmed first, so "  ", " NULL " and "null" all count as empty.
        return text == null || TextUtils.isEmpty(text.trim()) || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 空值显示为空字符串
     */
    public static String notShowEmptyCharacter(String text) {
        return isNull(text) ? "" : text;
    }

    /**
     * 空值显示为给定的文字
     */
    public static String notShowEmptyCharacter(String empty, String text) {
        return isNull(text) ? empty : text;
    }

    /**
     * 去掉文字中的换行和首尾空白，空值为空字符串
     */
    public static String replaceEmptyCharacter(String text) {
        // Runs of CR and LF become one space before trimming: "a\r\nb\n" gives "a b".
        return isNull(text) ? "" : text.replaceAll("[\\r\\n]+", " ").trim();
    }

    public static double valueOf(String text) {
        try {
            // Null input throws inside the try and is caught, so null, "" and "abc" all give 0.
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float valueOfFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    public static int valueOfInt(String text) {
        try {
            // parseInt rejects decimals, so "3.5" gives 0 rather than 3.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 灰度图（已结束的商品）
     */
    public static Bitmap grey(Bitmap bitmap) {
        // Draws into a new ARGB_8888 bitmap of the same size; the source bitmap is left unchanged.
        Bitmap grey = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 removes all colour, leaving only luminance.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(grey).drawBitmap(bitmap, 0, 0, paint);
        return grey;
    }

    /**
     * 照片的 EXIF 方向换成旋转角度
     */
    public static int getRotation(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL; flipped and transposed orientations also
            // fall to 0 below, and an unreadable file gives 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 把图片文件按角度转正后写回原文件
     */
    public static void rotationBitmap(String path, int degree) {
        if (degree == 0) {
            return;
        }
        // Decodes at full resolution; a file that cannot be decoded is left untouched.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the resampled pixels during rotation.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Overwrites the original file as JPEG at quality 80 whatever its format was; a write
        // failure is ignored here.
        writeJpeg(rotated, new File(path));
    }

    /**
     * 缩小并压缩图片，存到应用缓存目录，返回新文件路径；失败时返回原路径
     */
    public static String saveBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the dimensions without allocating pixels; for an unreadable
        // file they stay negative, the loop is skipped and the decode below returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves until the longer side fits 1280: a 4000x3000 photo gives 4000, 2000, then 1000,
        // so sample is 4 and the result is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The extension is replaced by ".jpg": "IMG_1.png" becomes "upload_IMG_1.jpg"; two sources
        // with the same name overwrite the same cache file.
        File out = new File(context.getCacheDir(), "upload_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
        return writeJpeg(bitmap, out) ? out.getAbsolutePath() : path;
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Returns compress()'s own success flag; the stream is closed in finally either
                // way.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 当前 WIFI 的网关地址（点分十进制）
     */
    public static String getWifiGateWay(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int gateway = wifi == null || wifi.getDhcpInfo() == null ? 0 : wifi.getDhcpInfo().gateway;
        return (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "." + ((gateway >> 16) & 0xff) + "." + ((gateway >> 24) & 0xff);
    }

    /**
     * 删除已下载的升级安装包
     */
    public static void delectDownloadApk(Context context) {
        File apk = new File(AppUtils.getStoragePath(context, AppUtils.StorageFile.cache) + "WelrolioGroupBuy.apk");
        if (apk.exists()) {
            apk.delete();
        }
    }
}
