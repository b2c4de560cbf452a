package unnamed;

import com.bumptech.glide.integration.webp.WebpImage;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class AnimatedWebpDecoder {
    public static final DecodeOption DISABLE_BITMAP = DecodeOption.withDefault("com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder.DisableBitmap", Boolean.FALSE);
    public final ObjectStore bitmapPool;

    public final BitmapStore arrayPool;

    public final FrameBitmapProvider parser;

    /**
     * objectStore becomes the bitmapPool field and goes to the header parser and the frame
     * provider. The second store becomes arrayPool and backs the returned resource.
     */
    public AnimatedWebpDecoder(ObjectStore objectStore, BitmapStore bitmapPool) {
        this.bitmapPool = objectStore;
        this.arrayPool = bitmapPool;
        this.parser = new FrameBitmapProvider(bitmapPool, objectStore);
    }

    public CacheValue decode(InputStream inputStream, int i, int i2, DecodeOptions options) {
        byte[] bytes = DecodeUtils.readAll(inputStream);
        // When readAll gives null, no resource is produced and no exception is thrown.
        if (bytes == null) {
            return null;
        }
        return decodeBuffer(ByteBuffer.wrap(bytes), i, i2, options);
    }

    public CacheValue decodeBuffer(ByteBuffer byteBuffer, int i, int i2, DecodeOptions options) {
        // WebpImage needs its own copy of the remaining bytes.
        int remaining = byteBuffer.remaining();
        byte[] bArr = new byte[remaining];
        byteBuffer.get(bArr, 0, remaining);
        WebpImage webpImage = WebpImage.create(bArr);
        // The sample size depends on the image size compared with the i by i2 target.
        int sampleSize = DecodeUtils.sampleSize(webpImage.getWidth(), webpImage.getHeight(), i, i2);
        WebpFrameDecoder decoder = new WebpFrameDecoder(this.parser, webpImage, byteBuffer, sampleSize);
        // Only the first frame is decoded. The finally block clears the decoder whether decoding
        // succeeds or throws.
        try {
            decoder.advance();
            return PooledBitmapResource.obtain(decoder.nextFrame(), this.arrayPool);
        } finally {
            decoder.clear();
        }
    }

    public boolean handlesStream(InputStream inputStream, DecodeOptions options) throws IOException {
        // DisableBitmap defaults to false. Setting it turns this decoder off for both streams and
        // buffers.
        if (((Boolean) options.get(DISABLE_BITMAP)).booleanValue()) {
            return false;
        }
        // Only animated WebP is claimed.
        return com.bumptech.glide.integration.webp.WebpHeaderParser.isAnimatedWebpType(com.bumptech.glide.integration.webp.WebpHeaderParser.getType(inputStream, this.bitmapPool));
    }

    public boolean handlesBuffer(ByteBuffer byteBuffer, DecodeOptions options) throws IOException {
        if (((Boolean) options.get(DISABLE_BITMAP)).booleanValue()) {
            return false;
        }
        return com.bumptech.glide.integration.webp.WebpHeaderParser.isAnimatedWebpType(com.bumptech.glide.integration.webp.WebpHeaderParser.getType(byteBuffer));
    }
}
