// Stand-in for the gRPC client of Firebase In-App Messaging's campaign service (its blocking stub),
// which no registry serves: like the FirebaseInAppMessaging stand-in, it fetches no campaign, so every
// request is answered with a response that holds none. The builder keeps the call's timeout.
package unnamed;

import java.util.concurrent.TimeUnit;

public final class RequestClient {
    private RequestClient() {
    }

    public static final class Builder {
        public final long timeoutMillis;

        public Builder() {
            this(0L);
        }

        private Builder(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        public Builder setTimeout(long duration, TimeUnit unit) {
            return new Builder(unit.toMillis(duration));
        }

        public ClientResponse execute(ClientRequest request) {
            return new ClientResponse();
        }
    }
}
