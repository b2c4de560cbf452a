// Stand-in for Firebase In-App Messaging's rate limit counter message (not served by any
// registry): its value and the epoch millis its count started, with a builder.
package unnamed;

public final class RateLimitCounter {
    private final long value;
    private final long startTimeEpoch;

    private RateLimitCounter(long value, long startTimeEpoch) {
        this.value = value;
        this.startTimeEpoch = startTimeEpoch;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(RateLimitCounter counter) {
        Builder builder = new Builder();
        builder.value = counter.value;
        builder.startTimeEpoch = counter.startTimeEpoch;
        return builder;
    }

    public long getValue() {
        return value;
    }

    public long getStartTimeEpoch() {
        return startTimeEpoch;
    }

    public static final class Builder {
        private long value;
        private long startTimeEpoch;

        public Builder clearValue() {
            value = 0L;
            return this;
        }

        public Builder setValue(long value) {
            this.value = value;
            return this;
        }

        public Builder setStartTimeEpoch(long startTimeEpoch) {
            this.startTimeEpoch = startTimeEpoch;
            return this;
        }

        public RateLimitCounter build() {
            return new RateLimitCounter(value, startTimeEpoch);
        }
    }
}
