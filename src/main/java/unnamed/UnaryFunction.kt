package unnamed

/** A function of one argument, as Java lambda classes implement Kotlin's (Function1). */
interface UnaryFunction : (Any?) -> Any?
