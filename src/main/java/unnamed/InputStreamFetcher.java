package unnamed;

import com.google.android.gms.internal.ads.zzbvx;

import java.io.InputStream;

public final class InputStreamFetcher implements Loader {
    public final zzbvx options;

    public InputStreamFetcher(zzbvx options) {
        this.options = options;
    }

    @Override
    public final Session load(Object obj) {
        InputStream inputStream = (InputStream) obj;
        zzbvx options = this.options;
        return Futures.immediateFuture(new InputStreamResult(inputStream, options));
    }
}
