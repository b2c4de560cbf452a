/*
 * A factory interface whose one method builds a Fetcher from a Context, orientation, frame, time,
 * Executor, list and long value.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Executor;

public interface FetcherFactory {
    Fetcher createFetcher(Context context, FetchOrientation orientation, FetchFrame frame, FetchTime time, Executor executor, List list, long j);
}
