/*
 * Puts three image sources (a ByteBuffer, an InputStream and a ParcelFileDescriptor) behind one
 * interface that reads the orientation, detects the type and decodes a Bitmap from the same data.
 * Each operation first rewinds its source, so callers can query headers and then decode without
 * reopening anything. Header work goes to Glide's ImageHeaderParserUtils with the supplied parser
 * list and ArrayPool. Decoding goes to BitmapFactory with the caller's options. Of the three close
 * methods, only the stream reader's does any work.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.data.InputStreamRewinder;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public interface ImageReader {
    void close();

    int getImageOrientation() throws IOException;

    ImageHeaderParser.ImageType getImageType() throws IOException;

    Bitmap decode(BitmapFactory.Options options) throws IOException;

    public final class ByteBufferReader implements ImageReader {
        public final ByteBuffer buffer;
        public final ArrayPool arrayPool;
        public final List parsers;

        public ByteBufferReader(ByteBuffer byteBuffer, List list, ArrayPool arrayPool) {
            this.buffer = byteBuffer;
            this.parsers = list;
            this.arrayPool = arrayPool;
        }

        /**
         * Rewinds the buffer to position 0 before wrapping it, so each decode starts from the
         * first byte whatever earlier reads consumed.
         */
        public final InputStream openStream() {
            return ByteBufferUtil.toStream(ByteBufferUtil.rewind(this.buffer));
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) {
            return BitmapFactory.decodeStream(openStream(), null, options);
        }

        @Override
        public int getImageOrientation() throws IOException {
            // Each header query rewinds the same shared buffer, so queries and decoding can run in
            // any order.
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(this.parsers, ByteBufferUtil.rewind(this.buffer), this.arrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.parsers, ByteBufferUtil.rewind(this.buffer));
        }

        @Override
        public void close() {
        }
    }

    public final class StreamReader implements ImageReader {
        public final InputStreamRewinder rewinder;
        public final ArrayPool arrayPool;
        public final List parsers;

        /**
         * Wrapping the stream in an InputStreamRewinder, which buffers through the ArrayPool, lets
         * each operation reset it and read again.
         */
        public StreamReader(InputStream inputStream, List list, ArrayPool arrayPool) {
            this.arrayPool = (ArrayPool) Checks.checkNotNull(arrayPool);
            this.parsers = (List) Checks.checkNotNull(list);
            this.rewinder = new InputStreamRewinder(inputStream, arrayPool);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) throws IOException {
            return BitmapFactory.decodeStream(this.rewinder.rewindAndGet(), null, options);
        }

        @Override
        public int getImageOrientation() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(this.parsers, this.rewinder.rewindAndGet(), this.arrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.parsers, this.rewinder.rewindAndGet(), this.arrayPool);
        }

        @Override
        public void close() {
            // Only the rewinder's mark limits are adjusted here; the wrapped stream is not closed
            // by this call.
            this.rewinder.fixMarkLimits();
        }
    }

    public final class FileDescriptorReader implements ImageReader {
        public final ParcelFileDescriptorRewinder rewinder;
        public final ArrayPool arrayPool;
        public final List parsers;

        public FileDescriptorReader(ParcelFileDescriptor parcelFileDescriptor, List list, ArrayPool arrayPool) {
            this.arrayPool = (ArrayPool) Checks.checkNotNull(arrayPool);
            this.parsers = (List) Checks.checkNotNull(list);
            this.rewinder = new ParcelFileDescriptorRewinder(parcelFileDescriptor);
        }

        @Override
        public Bitmap decode(BitmapFactory.Options options) throws IOException {
            // Decodes straight from the rewound descriptor rather than through a stream.
            return BitmapFactory.decodeFileDescriptor(this.rewinder.rewindAndGet().getFileDescriptor(), null, options);
        }

        @Override
        public int getImageOrientation() throws IOException {
            // The rewinder itself goes to the parser utils, leaving rewinding to them.
            return com.bumptech.glide.load.ImageHeaderParserUtils.getOrientation(this.parsers, this.rewinder, this.arrayPool);
        }

        @Override
        public ImageHeaderParser.ImageType getImageType() throws IOException {
            return com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.parsers, this.rewinder, this.arrayPool);
        }

        @Override
        public void close() {
        }
    }
}
