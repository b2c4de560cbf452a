package unnamed;

import java.util.Map;

/** The types of a chat request's response: its envelope and the payload inside. */
public final class ResponseTypes {
    public static final class ResponseEnvelope {
        /** A response's payload: its values by key (a channel's by the channel id). */
        public static final class ResponsePayload {
            public final Map<String, Object> values;

            public ResponsePayload(Map<String, Object> values) {
                this.values = values;
            }
        }
    }
}
