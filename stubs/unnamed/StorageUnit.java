// Stand-in for Firebase Performance's StorageUnit (the SDK is not served by the registry): sizes in
// bytes converted to kilobytes.
package unnamed;

public enum StorageUnit {
    BYTES(1L);

    private final long bytes;

    StorageUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toKilobytes(long value) {
        return value * bytes / 1024L;
    }
}
