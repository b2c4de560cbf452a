package unnamed;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Makes the app set id signal of Play services' AppSetIdInfo, (null, -1) when there is none. */
public final class AppSetIdInfoAsyncMapper implements AsyncFunction<AppSetIdInfo, AppSetIdResult> {
    @Override
    public ListenableFuture<AppSetIdResult> apply(AppSetIdInfo info) {
        if (info == null) {
            return Futures.immediateFuture(new AppSetIdResult(null, -1));
        }
        return Futures.immediateFuture(new AppSetIdResult(info.getId(), info.getScope()));
    }
}
