package com.welrolio.groupurchasing.qrcode.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.welrolio.groupurchasing.qrcode.camera.CameraManager;

/**
 * Runs on the scan screen's thread: starts the preview and the decode thread, asks for frames and
 * focus, and hands a decoded code to the screen; a frame without a code asks for the next one.
 */
public final class CaptureActivityHandler extends Handler {
    /** The scan screen (QRCodeScanActivity) as this handler sees it. */
    public interface Callback {
        void handleDecodeResult(Result result);

        void drawViewfinder();
    }

    private final Callback activity;
    private final DecodeThread decodeThread;
    private boolean previewing;

    public CaptureActivityHandler(Callback activity) {
        this.activity = activity;
        decodeThread = new DecodeThread(this);
        decodeThread.start();
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DecodeHandler.AUTO_FOCUS:
                if (previewing) {
                    CameraManager.get().requestAutoFocus(this, DecodeHandler.AUTO_FOCUS);
                }
                break;
            case DecodeHandler.DECODE_SUCCEEDED:
                previewing = false;
                activity.handleDecodeResult((Result) message.obj);
                break;
            case DecodeHandler.DECODE_FAILED:
                if (previewing) {
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeHandler.DECODE);
                }
                break;
            default:
                break;
        }
    }

    /** Stops the preview and the decode thread, and drops the messages still queued. */
    public void quitSynchronously() {
        previewing = false;
        CameraManager.get().stopPreview();
        Message.obtain(decodeThread.getHandler(), DecodeHandler.QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DecodeHandler.DECODE_SUCCEEDED);
        removeMessages(DecodeHandler.DECODE_FAILED);
    }

    /** Asks the camera for the next frame to decode and for focus, and redraws the viewfinder. */
    public void restartPreviewAndDecode() {
        if (!previewing) {
            previewing = true;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeHandler.DECODE);
            CameraManager.get().requestAutoFocus(this, DecodeHandler.AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }
}
