/*
 * Callable singleton that does nothing when invoked; the acting count's span builder calls it.
 */
package pdb.app.user.profile

internal object ActingNoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
