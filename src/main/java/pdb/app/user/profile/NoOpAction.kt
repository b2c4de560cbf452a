/*
 * A shared, stateless zero-argument callback that does nothing when invoked.
 */
package pdb.app.user.profile

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
