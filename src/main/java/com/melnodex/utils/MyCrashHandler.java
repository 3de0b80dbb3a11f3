/*
 * Singleton handler for uncaught exceptions. init keeps the application context and installs the
 * handler as the default, remembering the previous one. On a crash it logs the throwable, writes
 * its stack trace to a timestamped file under the cache storage path, then hands over to the
 * previous handler. uncaughtException relies on the context set by init.
 */
package com.melnodex.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃的堆栈写到缓存目录的 crash 文件，再交给系统原来的处理器。
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static MyCrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private MyCrashHandler() {
    }

    public static synchronized MyCrashHandler getInstance() {
        if (instance == null) {
            instance = new MyCrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // Skips reinstalling when already the default, so calling init twice never makes this
        // handler its own delegate.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e("uncaught exception in " + thread.getName(), ex);
        try {
            // The timestamp in the name has second precision.
            String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(new Date()) + ".log";
            File file = new File(AppUtils.getStoragePath(context, AppUtils.StorageFile.cache), name);
            PrintWriter out = new PrintWriter(new FileWriter(file));
            ex.printStackTrace(out);
            out.close();
        } catch (Exception e) {
            LogUtils.e("MyCrashHandler: " + e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
