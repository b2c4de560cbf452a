/*
 * A shared no-op `() -> Unit` for places that need a callback.
 */
package pdb.app.chat

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
