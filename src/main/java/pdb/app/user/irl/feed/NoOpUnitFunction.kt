/*
 * Function object that does nothing when invoked, for use as an empty callback.
 */
package pdb.app.user.irl.feed

object NoOpUnitFunction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
