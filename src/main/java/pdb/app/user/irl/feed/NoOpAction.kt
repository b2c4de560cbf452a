/*
 * Shared singleton no-argument callback that does nothing when invoked.
 */
package pdb.app.user.irl.feed

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
