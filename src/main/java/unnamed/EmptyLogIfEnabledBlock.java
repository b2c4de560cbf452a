/*
 * A Function0 that does nothing and returns Unit. Log2.logIfEnabled$default uses its shared
 * INSTANCE when the caller passes no block argument.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class EmptyLogIfEnabledBlock extends Lambda implements Function0 {
    public static final EmptyLogIfEnabledBlock INSTANCE;

    static {
        INSTANCE = new EmptyLogIfEnabledBlock();
    }

    public EmptyLogIfEnabledBlock() {
        super(0);
    }

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }
}
