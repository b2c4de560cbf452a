// Stand-in for Firebase In-App Messaging's rate limit counter message (not served by any
// registry), as the minified code names it: Y its value, X the epoch millis its count started;
// Z a new builder, a0 a builder from a counter; the builder's u clears the value, w sets it, v sets
// the start, l builds.
package unnamed;

public final class bt9 {
    private final long value;
    private final long startTimeEpoch;

    private bt9(long value, long startTimeEpoch) {
        this.value = value;
        this.startTimeEpoch = startTimeEpoch;
    }

    public static Builder Z() {
        return new Builder();
    }

    public static Builder a0(bt9 counter) {
        Builder builder = new Builder();
        builder.value = counter.value;
        builder.startTimeEpoch = counter.startTimeEpoch;
        return builder;
    }

    public long Y() {
        return value;
    }

    public long X() {
        return startTimeEpoch;
    }

    public static final class Builder {
        private long value;
        private long startTimeEpoch;

        public Builder u() {
            value = 0L;
            return this;
        }

        public Builder w(long value) {
            this.value = value;
            return this;
        }

        public Builder v(long startTimeEpoch) {
            this.startTimeEpoch = startTimeEpoch;
            return this;
        }

        public Object l() {
            return new bt9(value, startTimeEpoch);
        }
    }
}
