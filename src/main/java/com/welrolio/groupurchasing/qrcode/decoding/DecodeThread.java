/*
 * Hosts DecodeHandler on a Looper of its own. run prepares the looper, creates the handler and
 * releases the latch, then loops until the handler quits it on QUIT.
 */
package com.welrolio.groupurchasing.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, so the screen stays responsive while zxing works.
 */
final class DecodeThread extends Thread {
    private final Handler resultHandler;
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Handler handler;

    DecodeThread(Handler resultHandler) {
        super("qrcode-decode");
        this.resultHandler = resultHandler;
    }

    Handler getHandler() {
        try {
            // Blocks until run has built the handler, because CaptureActivityHandler asks for it
            // right after start. An interrupted wait returns the field as it stands, which may be
            // null.
            handlerReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(Looper.myLooper(), resultHandler);
        handlerReady.countDown();
        Looper.loop();
    }
}
