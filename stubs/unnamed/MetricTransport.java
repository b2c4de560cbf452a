// Stand-in for Firebase Performance's TransportManager (the SDK is not served by the registry), to
// which its network metrics go: no metric is sent.
package unnamed;

public final class MetricTransport {
}
