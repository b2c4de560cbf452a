/*
 * Provides one shared function object that returns null every time it is invoked.
 */
package unnamed

object NullSupplier : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
