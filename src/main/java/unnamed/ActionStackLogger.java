/*
 * Kotlin no-argument lambda that, when invoked, writes every frame of the calling thread's stack
 * trace to the log under the "ActionManager" tag, one entry per frame, and returns Unit;
 * ActionManager passes its singleton to Log2.log.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ActionStackLogger extends Lambda implements Function0 {
    public static final ActionStackLogger INSTANCE = new ActionStackLogger();

    public ActionStackLogger() {
        super(0);
    }

    public final void logStackTrace() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        Intrinsics.h(stackTraceElements, "currentThread().stackTrace");
        int length = stackTraceElements.length;
        int i;
        for (i = 0; i < length; i = i + 1) {
            StackTraceElement element = stackTraceElements[i];
            Log2.log$default("ActionManager", String.valueOf(element), null, 4, null);
        }
    }

    @Override
    public Object invoke() {
        logStackTrace();
        return Unit.INSTANCE;
    }
}
