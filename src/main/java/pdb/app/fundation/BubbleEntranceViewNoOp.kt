/*
 * A callback that takes no arguments and does nothing.
 */
package pdb.app.fundation

internal object BubbleEntranceViewNoOp : () -> Unit {
    override fun invoke() {
    }
}
