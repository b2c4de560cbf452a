/*
 * Contract for starting a request as a Session under a Config and for deciding whether to retry
 * it.
 */
package unnamed;

public interface RequestHandler3 {

    Session startRequest(Request request, Config config);

    boolean shouldRetry(Request request, Config config);
}
