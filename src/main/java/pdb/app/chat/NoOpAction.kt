/*
 * A shared do-nothing action, usable as a function value.
 */
package pdb.app.chat

object NoOpAction : () -> Unit {
    override fun invoke() {}

    fun doNothing() = Unit
}
