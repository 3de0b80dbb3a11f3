/*
 * Runs doInBackground on a two-thread pool shared by every subclass. The result is posted to
 * onPostExecute on the main thread through a Handler bound to the main looper, so execute can be
 * called from any thread. If doInBackground throws, nothing is posted and onPostExecute is not
 * called.
 */
package com.melnodex.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 各系统版本行为一致的异步任务：execute(params) 启动，doInBackground(params) 在后台线程执行，
 * 其结果交给主线程上的 onPostExecute(result)。
 */
public abstract class CompatibleAsyncTask<Params, Progress, Result> {
    /**
     * Static, so at most two tasks across all subclasses run at once; the rest wait in the queue.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(2);

    /** 后台执行 */
    protected abstract Result doInBackground(Params... params);

    /** 在主线程收到后台的结果 */
    protected void onPostExecute(Result result) {
    }

    /** 启动任务 */
    public final CompatibleAsyncTask<Params, Progress, Result> execute(final Params... params) {
        final Handler handler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
