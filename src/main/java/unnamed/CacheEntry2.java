/*
 * Holds the cacheable metadata of an HTTP response (request and response times, whether a TLS
 * handshake took place, and the headers) and moves it to and from a line-based text form. One
 * constructor copies these values from a live okhttp Response. The other reads them back in
 * exactly the order writeTo emits them, so the two must change together. Cache-Control and
 * Content-Type are parsed from the stored headers only when first requested, then reused.
 */
package unnamed;

import java.io.IOException;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import okhttp3.CacheControl;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.internal.Internal;

import okio.BufferedSink;
import okio.BufferedSource;

public final class CacheEntry2 {

    public final Lazy cacheControlLazy;
    public final Lazy contentTypeLazy;
    public final long receivedResponseAtMillis;
    public final Headers responseHeaders;
    public final long sentRequestAtMillis;
    public final boolean tls;

    public CacheEntry2(Response response) {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        // The lambdas read responseHeaders only when first evaluated, so creating them before that
        // field is assigned works as long as no getter runs inside the constructor.
        cacheControlLazy = LazyKt.lazy(mode, () -> parseCacheControl(this));
        contentTypeLazy = LazyKt.lazy(mode, () -> parseContentType(this));
        this.sentRequestAtMillis = response.sentRequestAtMillis();
        this.receivedResponseAtMillis = response.receivedResponseAtMillis();
        this.tls = response.handshake() != null;
        this.responseHeaders = response.headers();
    }

    public CacheEntry2(BufferedSource bufferedSource) {
        try {
            LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
            cacheControlLazy = LazyKt.lazy(mode, () -> parseCacheControl(this));
            contentTypeLazy = LazyKt.lazy(mode, () -> parseContentType(this));
            this.sentRequestAtMillis = Long.parseLong(bufferedSource.readUtf8LineStrict());
            this.receivedResponseAtMillis = Long.parseLong(bufferedSource.readUtf8LineStrict());
            boolean z = false;
            // Any positive number reads as TLS; writeTo only ever emits 1 or 0.
            if (Integer.parseInt(bufferedSource.readUtf8LineStrict()) > 0) {
                z = true;
            }
            this.tls = z;
            // The fourth line is the header count; exactly that many following lines are consumed,
            // each as one header line.
            int parseInt = Integer.parseInt(bufferedSource.readUtf8LineStrict());
            Headers.Builder builder = new Headers.Builder();
            for (int i = 0; i < parseInt; i++) {
                Internal.addHeaderLenient(builder, bufferedSource.readUtf8LineStrict());
            }
            this.responseHeaders = builder.build();
        } catch (Throwable th) {
            // Rethrowing through the generic helper lets IOException and other checked exceptions
            // escape unwrapped, although the constructor declares none.
            throw rethrow(th);
        }
    }

    public final CacheControl getCacheControl() {
        return (CacheControl) this.cacheControlLazy.getValue();
    }

    public final MediaType getContentType() {
        return (MediaType) this.contentTypeLazy.getValue();
    }

    public final long getReceivedResponseAtMillis() {
        return this.receivedResponseAtMillis;
    }

    public final Headers getResponseHeaders() {
        return this.responseHeaders;
    }

    public final long getSentRequestAtMillis() {
        return this.sentRequestAtMillis;
    }

    public final boolean isTls() {
        return this.tls;
    }

    public final void writeTo(BufferedSink bufferedSink) throws IOException {
        bufferedSink.writeDecimalLong(this.sentRequestAtMillis).writeByte(10);
        bufferedSink.writeDecimalLong(this.receivedResponseAtMillis).writeByte(10);
        bufferedSink.writeDecimalLong(this.tls ? 1L : 0L).writeByte(10);
        bufferedSink.writeDecimalLong((long) this.responseHeaders.size()).writeByte(10);
        int size = this.responseHeaders.size();
        for (int i = 0; i < size; i++) {
            bufferedSink.writeUtf8(this.responseHeaders.name(i)).writeUtf8(": ").writeUtf8(this.responseHeaders.value(i)).writeByte(10);
        }
    }

    public static final CacheControl parseCacheControl(CacheEntry2 entry) {
        return CacheControl.Companion.parse(entry.responseHeaders);
    }

    public static final MediaType parseContentType(CacheEntry2 entry) {
        String str = entry.responseHeaders.get("Content-Type");
        // Returns null when the response had no Content-Type header.
        return str != null ? MediaType.Companion.parse(str) : null;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
