package unnamed;

/** Merges and freezes a message's repeated field found at a field offset (protobuf keeps its ListFieldSchema package-private). */
public interface Provider6Merger {
    void mergeList(Object first, Object second, long offset);

    void makeImmutable(Object message, long offset);
}
