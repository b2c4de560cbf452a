/*
 * A shared no-argument callback that does nothing when invoked.
 */
package pdb.app.chat

object NoOpAction : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() = Unit
}
