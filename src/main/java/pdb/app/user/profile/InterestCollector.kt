/*
 * Collects the online interest model's page state flow and hands each value to InterestUpdater,
 * suspending until the flow ends or the caller is cancelled.
 */
package pdb.app.user.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import pdb.app.profilebase.onlines.OnlineUserInterestViewModel

internal class InterestCollector(
    private val model: OnlineUserInterestViewModel,
    private val fragment: ProfileDetailFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) =
        model.pageStateView.collectLatest(InterestUpdater(fragment)::invoke)
}
