package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.nio.ByteBuffer;

/** Decodes an image held in a buffer. */
public interface ImageBufferDecoder {
    boolean canDecode(ByteBuffer source);

    Resource decode(ByteBuffer source, int width, int height, Options options) throws IOException;
}
