package unnamed;

import com.google.protobuf.CodedInputStream;

import java.io.InputStream;

/** CodedInputReader over a stream, read through a buffer of bufferSize bytes (protobuf's StreamDecoder). */
public final class StreamInputReader extends DelegatingInputReader {
    public StreamInputReader(InputStream in, int bufferSize, AccessMarker marker) {
        super(CodedInputStream.newInstance(in, bufferSize));
    }
}
