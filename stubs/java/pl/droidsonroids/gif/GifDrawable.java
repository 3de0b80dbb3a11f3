// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose served AAR needs
// native code that doesn't load under Robolectric: shows the GIF's first frame through Android's
// own decoder, and reads the GIF's frame delays for its duration.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends BitmapDrawable {
    private final int duration;

    public GifDrawable(Resources res, int id) throws IOException {
        this(res, read(res.openRawResource(id)));
    }

    private GifDrawable(Resources res, byte[] data) {
        super(res, BitmapFactory.decodeByteArray(data, 0, data.length));
        duration = frameDelays(data);
    }

    /** One play in milliseconds: the sum of the frames' delays. */
    public int getDuration() {
        return duration;
    }

    /** Only the first frame is shown, which no loop count changes. */
    public void setLoopCount(int loopCount) {
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /** Walks the GIF's blocks and adds up the delays (in 1/100 s) of its graphic control blocks. */
    private static int frameDelays(byte[] d) {
        if (d.length < 13 || d[0] != 'G' || d[1] != 'I' || d[2] != 'F') {
            return 0;
        }
        int total = 0;
        int p = 13 + colorTable(d[10]);
        while (p < d.length) {
            int block = d[p] & 0xff;
            if (block == 0x21 && p + 1 < d.length) {
                if ((d[p + 1] & 0xff) == 0xf9 && p + 5 < d.length) {
                    total += (d[p + 4] & 0xff) | (d[p + 5] & 0xff) << 8;
                }
                p = skipSubBlocks(d, p + 2);
            } else if (block == 0x2c && p + 9 < d.length) {
                p += 10 + colorTable(d[p + 9]);
                p = skipSubBlocks(d, p + 1);
            } else {
                break;
            }
        }
        return total * 10;
    }

    private static int colorTable(byte packed) {
        return (packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0;
    }

    private static int skipSubBlocks(byte[] d, int p) {
        while (p < d.length && d[p] != 0) {
            p += (d[p] & 0xff) + 1;
        }
        return p + 1;
    }
}
