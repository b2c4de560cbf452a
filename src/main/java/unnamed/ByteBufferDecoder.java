package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferDecoder implements SourceDecoder {

  public final ImageBufferDecoder decoder;

  public ByteBufferDecoder(ImageBufferDecoder decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean canDecode(Object source, DecodeOptions options) {
    return canDecodeBuffer((ByteBuffer) source, options);
  }

  @Override
  public DecodedResource decode(Object source, int width, int height, DecodeOptions options)
      throws IOException {
    return decodeBuffer((ByteBuffer) source, width, height, options);
  }

  public boolean canDecodeBuffer(ByteBuffer source, DecodeOptions options) {
    return decoder.canDecode(source);
  }

  public DecodedResource decodeBuffer(ByteBuffer buffer, int width, int height, DecodeOptions options)
      throws IOException {
    return decoder.decode(buffer, width, height, options);
  }
}
