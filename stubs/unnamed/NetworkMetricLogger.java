// Stand-in for Firebase Performance's NetworkRequestMetricBuilderUtil (not served by the registry):
// logging a failed request's metric records no trace, as FirebasePerfOkHttpClient's stand-in.
package unnamed;

public final class NetworkMetricLogger {
    private NetworkMetricLogger() {
    }

    public static void logError(NetworkMetricBuilder builder) {
    }
}
