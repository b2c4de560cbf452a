package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** glide-webp's decoding helpers, which it keeps package-private (its Utils). */
public final class DecodeUtils {
    /** The whole stream's bytes, or null when reading fails. */
    public static byte[] readAll(InputStream stream) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16384);
        byte[] data = new byte[16384];
        try {
            int read;
            while ((read = stream.read(data)) != -1) {
                buffer.write(data, 0, read);
            }
        } catch (IOException e) {
            Log.w("WebpDecoder", "Error reading data from stream", e);
            return null;
        }
        return buffer.toByteArray();
    }

    /** The largest power of two that the image still covers the target with, at least 1. */
    public static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int exact = Math.min(height / targetHeight, width / targetWidth);
        int powerOfTwo = exact == 0 ? 0 : Integer.highestOneBit(exact);
        return Math.max(1, powerOfTwo);
    }
}
