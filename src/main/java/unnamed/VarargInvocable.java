/*
 * Kotlin function type that can be invoked with any number of arguments.
 */
package unnamed;

import kotlin.Function;
import kotlin.jvm.internal.FunctionBase;

public interface VarargInvocable extends Function, FunctionBase {
    Object invoke(Object... args);
}
