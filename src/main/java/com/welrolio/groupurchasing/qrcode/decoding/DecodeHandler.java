package com.welrolio.groupurchasing.qrcode.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.welrolio.groupurchasing.qrcode.camera.CameraManager;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs on the decode thread: reads each preview frame it gets with zxing and tells the capture
 * handler whether a code was found (with its Result) or not.
 */
final class DecodeHandler extends Handler {
    /** The messages between the capture handler, the camera and this handler. */
    static final int AUTO_FOCUS = 1;
    static final int DECODE = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int QUIT = 5;

    private final Handler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(Looper looper, Handler resultHandler) {
        super(looper);
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE:
                Result result = decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                if (result != null) {
                    Message.obtain(resultHandler, DECODE_SUCCEEDED, result).sendToTarget();
                } else {
                    Message.obtain(resultHandler, DECODE_FAILED).sendToTarget();
                }
                break;
            case QUIT:
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }

    /** The code in a preview frame (its luminance plane first), or null when none is found. */
    static Result decode(MultiFormatReader reader, byte[] data, int width, int height) {
        LuminanceSource source = CameraManager.buildLuminanceSource(data, width, height);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
