package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/** Decodes a source into a resource, with Glide's options. */
public interface SourceDecoder {
    boolean canDecode(Object source, Options options);

    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
