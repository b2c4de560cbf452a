/*
 * Callable singleton that does nothing when invoked; the works count's span builder calls it.
 */
package pdb.app.user.profile

internal object WorksNoOpAction : () -> Unit {
    override fun invoke() {
        // No operation
    }
}
