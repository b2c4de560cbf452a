/*
 * Describes a data request; request ids are handed out by one counter shared across threads.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestInfo {
	/**
	 * Shared by all instances; getAndIncrement gives each caller a distinct value, even under
	 * concurrent calls.
	 */
	public static final AtomicLong idCounter = new AtomicLong();

	// Only reads the request's URI; nothing is stored.
	public RequestInfo(long id, DataSpec request, long startTimeMicros) {
		Uri uri = request.uri;
		Collections.emptyMap();
	}

	public RequestInfo(long id, DataSpec request, Uri uri, Map headers, long startTimeMicros, long uploadedBytes, long loadedBytes) {
	}

	/**
	 * Returns the value held before the increment, so the first call yields 0.
	 */
	public static long nextId() {
		return idCounter.getAndIncrement();
	}
}
