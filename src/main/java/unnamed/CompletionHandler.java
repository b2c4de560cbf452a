/*
 * Completion callback that receives the failure cause; UserSuppliedHandler adapts a plain
 * one-argument function into this interface.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface CompletionHandler extends InternalHandler {
    void invoke(Throwable cause);

    final class UserSuppliedHandler implements CompletionHandler {
        public final Function1 callback;

        public UserSuppliedHandler(Function1 callback) {
            this.callback = callback;
        }

        @Override
        public void invoke(Throwable cause) {
            this.callback.invoke(cause);
        }

        /**
         * Produces a label of the form CancelHandler.UserSupplied[callbackClass@address], where
         * the address is this handler's, not the callback's.
         */
        @Override
        public String toString() {
            return "CancelHandler.UserSupplied[" + DebugStrings.classSimpleName(this.callback) + "@" + DebugStrings.hexAddress(this) + "]";
        }
    }
}
