/*
 * Adapts ChatRequests.apply to a one-argument Kotlin function: the stored argument goes first and
 * the invoked value, cast to ResponsePayload, goes second.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public class ArgumentInvoker implements Function1 {
    public final String argument;

    public ArgumentInvoker(String argument) {
        this.argument = argument;
    }

    @Override
    public Object invoke(Object value) {
        return ChatRequests.apply(argument, (ResponseTypes.ResponseEnvelope.ResponsePayload) value);
    }
}
