package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.Name;

public class PathTransformerFunction implements Function1 {
    public final PathTransformerHost.PathTransformer pathTransformer;
    public final PathTransformerHost host;

    public PathTransformerFunction(PathTransformerHost.PathTransformer pathTransformer, PathTransformerHost host) {
        this.pathTransformer = pathTransformer;
        this.host = host;
    }

    @Override
    public Object invoke(Object obj) {
        // Casts the argument to Name, so any other type throws ClassCastException; the
        // stored transformer and host are passed through unchanged.
        return PathTransformerHost.PathTransformer.transform(this.pathTransformer, this.host, (Name) obj);
    }
}
