package unnamed;

import kotlin.jvm.functions.Function1;

/** Kotlin's one-argument function as Java lambdas implement it. */
public interface Func1 extends Function1 {
}
