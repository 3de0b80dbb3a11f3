/*
 * Starts camera, gallery and crop activities under fixed request codes, from either an Activity or
 * a support Fragment. It also turns the Uri the gallery returns into a file path by querying
 * content providers. The single instance holds no state.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 头像：拍照（请求码 1）、从相册选图（3）、裁剪（5），以及把相册返回的 Uri 换成文件路径
 */
public class PhotoUtils {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_SELECT_PICTURE = 3;
    private static final int REQUEST_CROP = 5;

    private static PhotoUtils instance;

    public static synchronized PhotoUtils getInstance() {
        if (instance == null) {
            instance = new PhotoUtils();
        }
        return instance;
    }

    private Intent takePhotoIntent(String path) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the full image to this path instead of
        // returning only a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
        return intent;
    }

    private Intent selectIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    public void doTakePhoto(Activity activity, String path) {
        activity.startActivityForResult(takePhotoIntent(path), REQUEST_TAKE_PHOTO);
    }

    public void doTakePhoto(Fragment fragment, String path) {
        // The Fragment overloads deliver the result to the fragment's own onActivityResult.
        fragment.startActivityForResult(takePhotoIntent(path), REQUEST_TAKE_PHOTO);
    }

    public void selectPicture(Activity activity) {
        activity.startActivityForResult(selectIntent(), REQUEST_SELECT_PICTURE);
    }

    public void selectPicture(Fragment fragment) {
        fragment.startActivityForResult(selectIntent(), REQUEST_SELECT_PICTURE);
    }

    /**
     * 裁剪成 300x300 的正方形，结果写到 outputPath
     */
    private Intent cropIntent(Uri uri, String outputPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data set to false, the cropped image goes to the file named by EXTRA_OUTPUT
        // rather than arriving as a bitmap in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outputPath)));
        return intent;
    }

    public void cropPicture(Activity activity, Uri uri, String outputPath) {
        activity.startActivityForResult(cropIntent(uri, outputPath), REQUEST_CROP);
    }

    public void cropPicture(Fragment fragment, Uri uri, String outputPath) {
        fragment.startActivityForResult(cropIntent(uri, outputPath), REQUEST_CROP);
    }

    /**
     * 相册或文档返回的 Uri 对应的文件路径，找不到时为 null
     */
    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path, so no provider query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            // Media document ids carry a type prefix before a colon, so "image:42" queries row _id
            // 42; with no colon, indexOf gives -1 and the whole id is used.
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?",
                        new String[]{docId.substring(docId.indexOf(':') + 1)});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // Download document ids are plain numbers appended to the public downloads
                    // Uri; a non-numeric id returns null instead of throwing.
                    return query(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(docId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        // Any other document authority, and any ordinary content Uri, is queried directly for the
        // data column.
        return query(context, uri, null, null);
    }

    private String query(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            // Only the first row's DATA column is read. No row, a missing column or a provider
            // error all lead to null, and the cursor is closed in every case.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
