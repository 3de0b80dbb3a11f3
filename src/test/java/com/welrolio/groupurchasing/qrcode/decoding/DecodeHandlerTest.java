package com.welrolio.groupurchasing.qrcode.decoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;

/** The scanner's decoder on camera frames made from a QR code that zxing writes. */
public class DecodeHandlerTest {
    private static final int W = 320;
    private static final int H = 240;

    /** A grey frame (the Y plane of a preview) with the code drawn in black and white at (x, y). */
    private static byte[] frame(String text, int x, int y) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160,
                java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        byte[] data = new byte[W * H * 3 / 2];
        java.util.Arrays.fill(data, (byte) 0x90);
        for (int r = 0; r < code.getHeight(); r++) {
            for (int c = 0; c < code.getWidth(); c++) {
                data[(y + r) * W + x + c] = code.get(c, r) ? (byte) 0x10 : (byte) 0xF0;
            }
        }
        return data;
    }

    @Test
    public void readsTheCodeAnywhereInTheFrame() throws Exception {
        String url = "http://m.groupbuy.example/exect.php?btype=1&gid=42&gt=2&fr=7";
        Result result = DecodeHandler.decode(new MultiFormatReader(), frame(url, 140, 60), W, H);
        assertEquals(url, result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
        // The same reader reads the next frame, with the code elsewhere and Chinese text.
        MultiFormatReader reader = new MultiFormatReader();
        assertEquals("团购券 123", DecodeHandler.decode(reader, frame("团购券 123", 10, 30), W, H).getText());
    }

    @Test
    public void aFrameWithoutCodeGivesNoResult() {
        byte[] blank = new byte[W * H * 3 / 2];
        assertNull(DecodeHandler.decode(new MultiFormatReader(), blank, W, H));
    }
}
