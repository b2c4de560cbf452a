/*
 * Decodes an animated WebP from a stream or buffer into one Bitmap resource through Glide's WebP
 * integration. The two handles methods decline when DISABLE_BITMAP is set and otherwise accept
 * only headers parsed as an animated WebP type. decode reads the whole stream and hands the bytes
 * to decodeBuffer, which parses the image, picks a sample size, and returns the first frame
 * wrapped for the BitmapPool.
 */
package unnamed;

import com.bumptech.glide.integration.webp.WebpImage;
import com.bumptech.glide.integration.webp.decoder.WebpDecoder;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class AnimatedWebpDecoder {
    /**
     * Memory-only option defaulting to false; when true both handles methods return false before
     * reading any header.
     */
    public static final Option DISABLE_BITMAP = Option.memory("com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder.DisableBitmap", Boolean.FALSE);
    /**
     * Holds the ArrayPool, used to parse stream headers and given to the frame provider.
     */
    public final ArrayPool bitmapPool;

    /**
     * Holds the BitmapPool that the returned BitmapResource recycles its bitmap into.
     */
    public final BitmapPool arrayPool;

    public final GifBitmapProvider parser;

    public AnimatedWebpDecoder(ArrayPool objectStore, BitmapPool bitmapPool) {
        this.bitmapPool = objectStore;
        this.arrayPool = bitmapPool;
        this.parser = new GifBitmapProvider(bitmapPool, objectStore);
    }

    public Resource decode(InputStream inputStream, int width, int height, Options options) {
        byte[] bytes = DecodeUtils.readAll(inputStream);
        // A null from readAll makes decode return null instead of throwing.
        if (bytes == null) {
            return null;
        }
        return decodeBuffer(ByteBuffer.wrap(bytes), width, height, options);
    }

    public Resource decodeBuffer(ByteBuffer byteBuffer, int width, int height, Options options) {
        // Copies only the bytes between the buffer's position and limit, which WebpImage.create
        // parses.
        int remaining = byteBuffer.remaining();
        byte[] bArr = new byte[remaining];
        byteBuffer.get(bArr, 0, remaining);
        WebpImage webpImage = WebpImage.create(bArr);
        // The sample size depends on the image size compared with the width by height target.
        int sampleSize = DecodeUtils.sampleSize(webpImage.getWidth(), webpImage.getHeight(), width, height);
        WebpDecoder decoder = new WebpDecoder(this.parser, webpImage, byteBuffer, sampleSize);
        try {
            // One advance positions the decoder on the first frame, so only that frame is
            // returned.
            decoder.advance();
            return BitmapResource.obtain(decoder.getNextFrame(), this.arrayPool);
        } finally {
            // clear runs even when frame decoding throws.
            decoder.clear();
        }
    }

    public boolean handlesStream(InputStream inputStream, Options options) throws IOException {
        if (((Boolean) options.get(DISABLE_BITMAP)).booleanValue()) {
            return false;
        }
        return com.bumptech.glide.integration.webp.WebpHeaderParser.isAnimatedWebpType(com.bumptech.glide.integration.webp.WebpHeaderParser.getType(inputStream, this.bitmapPool));
    }

    public boolean handlesBuffer(ByteBuffer byteBuffer, Options options) throws IOException {
        if (((Boolean) options.get(DISABLE_BITMAP)).booleanValue()) {
            return false;
        }
        return com.bumptech.glide.integration.webp.WebpHeaderParser.isAnimatedWebpType(com.bumptech.glide.integration.webp.WebpHeaderParser.getType(byteBuffer));
    }
}
