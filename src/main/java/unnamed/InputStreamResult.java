package unnamed;

import com.google.android.gms.internal.ads.zzbvx;

import java.io.InputStream;

/** The stream an InputStreamFetcher loaded, with the ads parcel it was asked with. */
public final class InputStreamResult {
    public final InputStream inputStream;
    public final zzbvx options;

    public InputStreamResult(InputStream inputStream, zzbvx options) {
        this.inputStream = inputStream;
        this.options = options;
    }
}
