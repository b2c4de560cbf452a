package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/** The host a PathTransformer works for: the transformer makes what the host holds under a name. */
public class PathTransformerHost {
    public interface PathTransformer {
        Object transform(PathTransformerHost host, Name name);

        /** The transformer's result for the name on the host (PathTransformerFunction runs it). */
        static Object transform(PathTransformer transformer, PathTransformerHost host, Name name) {
            return transformer.transform(host, name);
        }
    }
}
