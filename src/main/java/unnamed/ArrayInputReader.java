package unnamed;

import com.google.protobuf.CodedInputStream;

/**
 * CodedInputReader over len bytes of an array from off (protobuf's ArrayDecoder). Where the caller
 * says the array won't change (immutable), read bytes may share it, as protobuf's aliasing does.
 */
public final class ArrayInputReader extends DelegatingInputReader {
    public ArrayInputReader(byte[] buffer, int offset, int length, boolean immutable, AccessMarker marker) {
        super(newInput(buffer, offset, length, immutable));
    }

    private static CodedInputStream newInput(byte[] buffer, int offset, int length, boolean immutable) {
        CodedInputStream input = CodedInputStream.newInstance(buffer, offset, length);
        input.enableAliasing(immutable);
        return input;
    }
}
