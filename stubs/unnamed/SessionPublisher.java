// Stand-in for the Open Measurement SDK's ad session state publisher (not served by any registry):
// it takes the state published to its session, with its time.
package unnamed;

public interface SessionPublisher {
    void publish(String state, long timestamp);
}
