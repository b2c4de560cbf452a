// Stand-in for Firebase Performance's NetworkRequestMetricBuilder (the SDK is not served by the
// registry): holds a network request's URL, method, times and response code; build() hands the
// metric to its transport, which sends nothing.
package unnamed;

public final class NetworkMetricBuilder {
    public final MetricTransport transport;
    public String url;
    public String httpMethod;
    public long requestStartTimeMicros;
    public long timeToResponseCompletedMicros;
    public int httpResponseCode = -1;
    public boolean clientError;

    private NetworkMetricBuilder(MetricTransport transport) {
        this.transport = transport;
    }

    public static NetworkMetricBuilder builder(MetricTransport transport) {
        return new NetworkMetricBuilder(transport);
    }

    public NetworkMetricBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public NetworkMetricBuilder setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public NetworkMetricBuilder setRequestStartTimeMicros(long micros) {
        this.requestStartTimeMicros = micros;
        return this;
    }

    public NetworkMetricBuilder setTimeToResponseCompletedMicros(long micros) {
        this.timeToResponseCompletedMicros = micros;
        return this;
    }

    public NetworkMetricBuilder setHttpResponseCode(int code) {
        this.httpResponseCode = code;
        return this;
    }

    public boolean hasHttpResponseCode() {
        return httpResponseCode != -1;
    }

    public NetworkMetricBuilder setNetworkClientErrorReason() {
        this.clientError = true;
        return this;
    }

    public NetworkMetricBuilder build() {
        return this;
    }
}
