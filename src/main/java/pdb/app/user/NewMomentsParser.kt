/*
 * Runs parseTarget over the moments in order; the first error becomes a failed Result.
 */
package pdb.app.user

import pdb.app.repo.user.Moment

internal class NewMomentsParser(private val newMoments: List<Moment>) : () -> Result<List<Moment>> {
    override fun invoke(): Result<List<Moment>> = runCatching {
        newMoments.forEach { it.parseTarget() }
        newMoments
    }
}
