/*
 * Adapts an ImageBufferDecoder to the untyped SourceDecoder interface. The generic methods cast
 * the source to ByteBuffer and forward it to the typed methods, which call the wrapped decoder.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferDecoder implements SourceDecoder {

  public final ImageBufferDecoder decoder;

  public ByteBufferDecoder(ImageBufferDecoder decoder) {
    this.decoder = decoder;
  }

  @Override
  public boolean canDecode(Object source, Options options) {
    // A source that is not a ByteBuffer throws ClassCastException here. The options are not passed
    // on to the wrapped decoder's check.
    return canDecodeBuffer((ByteBuffer) source, options);
  }

  @Override
  public Resource decode(Object source, int width, int height, Options options)
      throws IOException {
    return decodeBuffer((ByteBuffer) source, width, height, options);
  }

  public boolean canDecodeBuffer(ByteBuffer source, Options options) {
    return decoder.canDecode(source);
  }

  public Resource decodeBuffer(ByteBuffer buffer, int width, int height, Options options)
      throws IOException {
    return decoder.decode(buffer, width, height, options);
  }
}
