/*
 * Does the same nothing as NoOpAction but is a separate singleton, which ProfileCardBinder passes
 * to the consensus span builder.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpConsensusAction implements Function0 {
    public static final NoOpConsensusAction INSTANCE = new NoOpConsensusAction();

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }
}
