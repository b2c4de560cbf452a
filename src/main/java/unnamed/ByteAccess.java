package unnamed;

/** Bytes read by index, as protobuf's text escaper reads them. */
public interface ByteAccess {
    byte byteAt(int index);

    int size();
}
