/*
 * A second function object that does nothing, the same as NoOpUnitFunction.
 */
package pdb.app.user.irl.feed

object NoOpUnitFunctionAlt : () -> Unit {
    override fun invoke() {
        // noop
    }
}
