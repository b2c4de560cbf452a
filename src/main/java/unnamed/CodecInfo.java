package unnamed;

/** A codec that {@link CodecPriorityComparator} ranks, by its name. */
public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        this.name = name;
    }
}
