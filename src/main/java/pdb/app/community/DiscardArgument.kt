/*
 * A function object that ignores its argument and always returns null.
 */
package pdb.app.community

object DiscardArgument : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}
