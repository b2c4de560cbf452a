/*
 * A Function0 that does nothing and returns Unit. Log2.log$default uses its shared INSTANCE when
 * the caller omits the block.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class EmptyLogBlock extends Lambda implements Function0 {
    public static final EmptyLogBlock INSTANCE;

    static {
        INSTANCE = new EmptyLogBlock();
    }

    public EmptyLogBlock() {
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
