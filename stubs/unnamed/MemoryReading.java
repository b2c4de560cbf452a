// Stand-in for Firebase Performance's memory gauge reading (AndroidMemoryReading; the SDK is not
// served by the registry): the client time and the used heap in kilobytes.
package unnamed;

public final class MemoryReading {
    public final long clientTimeUs;
    public final int usedMemoryKb;

    private MemoryReading(long clientTimeUs, int usedMemoryKb) {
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
