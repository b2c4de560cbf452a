// Stand-in for Firebase Performance's NetworkRequestMetricBuilder (not served by the registry): holds
// what a traced request reports (its url, method and times), for the transport it is made for.
package unnamed;

public final class NetworkMetricBuilder {
    final MetricTransport transport;
    String url;
    String httpMethod;
    long requestStartTimeMicros;
    long timeToResponseCompletedMicros;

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
}
