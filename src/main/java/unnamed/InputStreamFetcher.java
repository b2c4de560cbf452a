/*
 * Guava AsyncFunction that pairs each incoming InputStream with the zzbvx options given at
 * construction and returns the InputStreamResult in an already-completed future, so no work runs
 * on another thread.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbvx;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;

public final class InputStreamFetcher implements AsyncFunction {
    public final zzbvx options;

    public InputStreamFetcher(zzbvx options) {
        this.options = options;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        InputStream inputStream = (InputStream) obj;
        zzbvx options = this.options;
        return Futures.immediateFuture(new InputStreamResult(inputStream, options));
    }
}
