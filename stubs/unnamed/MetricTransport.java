// Stand-in for Firebase Performance's TransportManager (not served by the registry): the sink a
// network metric is made for; nothing is sent, as no Firebase Performance backend is served.
package unnamed;

public interface MetricTransport {
}
