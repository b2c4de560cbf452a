package unnamed;

import com.google.common.util.concurrent.AbstractFuture;

/** The base of a future that a task completes: Guava's {@link AbstractFuture}. */
public abstract class BaseFuture extends AbstractFuture<Object> {
}
