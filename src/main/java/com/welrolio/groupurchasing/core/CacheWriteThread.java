/*
 * Writes one cache entry as two files in the app's file storage directory on its own thread. The
 * file baseName_key holds "key:signature" and baseName_value holds the value. Callers construct it
 * with every field and then start it. run does nothing unless key, value and signature are all
 * non-null.
 */
package com.welrolio.groupurchasing.core;

import android.content.Context;

import com.melnodex.utils.AppUtils;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

/**
 * 缓存写入（异步非线程安全）
 */
final class CacheWriteThread extends Thread {
    private String key;
    private String value;
    private String signature;

    private Context context;
    private String baseName;

    CacheWriteThread(String key, String value, String signature,
                     Context context, String baseName) {
        this.key = key;
        this.value = value;
        this.signature = signature;
        this.context = context;
        this.baseName = baseName;
    }

    @Override
    public final void run() {
        if (null != key && null != value && null != signature) {
            String filePath = AppUtils.getStoragePath(context, AppUtils.StorageFile.file);
            File cakeKeyFile = new File(filePath, baseName + "_key");
            File cacheValueFile = new File(filePath, baseName + "_value");
            try {
                // Missing files are created before writing. An IOException at any step is printed
                // and the remaining steps are skipped.
                if (!cakeKeyFile.exists()) {
                    cakeKeyFile.createNewFile();
                }
                if (!cacheValueFile.exists()) {
                    cacheValueFile.createNewFile();
                }
                FileUtils.writeStringToFile(cakeKeyFile, key + ":" + signature);
                FileUtils.writeStringToFile(cacheValueFile, value);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
