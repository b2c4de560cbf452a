// Stand-in for Firebase Performance's StorageUnit (not served by the registry), as
// MemoryMetricCollector converts heap bytes to kilobytes.
package unnamed;

public enum StorageUnit {
    BYTES(1L);

    private final long numBytes;

    StorageUnit(long numBytes) {
        this.numBytes = numBytes;
    }

    public long toKilobytes(long value) {
        return value * numBytes / 1024L;
    }
}
