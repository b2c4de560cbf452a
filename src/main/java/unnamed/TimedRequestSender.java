/*
 * Sends a request through the held client builder after setting a 30-second timeout on each call.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class TimedRequestSender {
    public final RequestClient.Builder clientBuilder;

    public TimedRequestSender(RequestClient.Builder clientBuilder) {
        this.clientBuilder = clientBuilder;
    }

    public ClientResponse sendRequest(ClientRequest request) {
        // 30000 ms is 30 seconds. execute runs on whatever builder setTimeout returns, cast back
        // to RequestClient.Builder.
        return ((RequestClient.Builder) clientBuilder.setTimeout(30000L, TimeUnit.MILLISECONDS))
                .execute(request);
    }
}
