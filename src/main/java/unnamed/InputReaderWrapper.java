package unnamed;

/** The schema reader over a CodedInputReader (protobuf's package-private CodedInputStreamReader); it names no members. */
public interface InputReaderWrapper {
}
