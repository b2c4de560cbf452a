/*
 * Wraps a handler and an owner as a Kotlin Function0; invoking it passes both, in that order, to
 * ActionHandler.handle and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public class NoArgInvoker implements Function0 {

    public final ActionOwner.ActionHandler handler;
    public final ActionOwner owner;

    public NoArgInvoker(ActionOwner.ActionHandler handler, ActionOwner owner) {
        this.handler = handler;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ((ActionOwner.ActionHandler) null).handle(handler, owner);
    }
}
