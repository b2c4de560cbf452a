// Stand-in for Firebase Performance's NetworkRequestMetricBuilderUtil (the SDK is not served by
// the registry): a request that failed without a response is marked a client error and built.
package unnamed;

public final class NetworkMetricLogger {
    private NetworkMetricLogger() {
    }

    public static void logError(NetworkMetricBuilder builder) {
        if (!builder.hasHttpResponseCode()) {
            builder.setNetworkClientErrorReason();
        }
        builder.build();
    }
}
