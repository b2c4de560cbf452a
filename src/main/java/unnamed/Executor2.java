package unnamed;

import java.util.concurrent.Executor;

/** The executor a future chain's steps run on (FutureChainBuilder's scope). */
public interface Executor2 extends Executor {
}
