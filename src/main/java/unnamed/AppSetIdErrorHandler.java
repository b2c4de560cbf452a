package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** A failed or timed-out app set id lookup of an AppSetIdProvider gives the (null, -1) signal. */
public final class AppSetIdErrorHandler implements AsyncFunction<Exception, AppSetIdResult> {
    public final AppSetIdProvider provider;

    public AppSetIdErrorHandler(AppSetIdProvider provider) {
        this.provider = provider;
    }

    @Override
    public ListenableFuture<AppSetIdResult> apply(Exception failure) {
        return Futures.immediateFuture(new AppSetIdResult(null, -1));
    }
}
