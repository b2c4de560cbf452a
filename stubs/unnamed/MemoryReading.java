// Stand-in for Firebase Performance's AndroidMemoryReading message (not served by the registry):
// when the reading was taken, in wall-clock microseconds, and the heap in use, in kilobytes.
package unnamed;

public final class MemoryReading {
    private final long clientTimeUs;
    private final int usedMemoryKb;

    MemoryReading(long clientTimeUs, int usedMemoryKb) {
        this.clientTimeUs = clientTimeUs;
        this.usedMemoryKb = usedMemoryKb;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private long clientTimeUs;
        private int usedMemoryKb;

        public Builder setClientTimeUs(long clientTimeUs) {
            this.clientTimeUs = clientTimeUs;
            return this;
        }

        public Builder setUsedMemoryKb(int usedMemoryKb) {
            this.usedMemoryKb = usedMemoryKb;
            return this;
        }

        public MemoryReading build() {
            return new MemoryReading(clientTimeUs, usedMemoryKb);
        }
    }
}
