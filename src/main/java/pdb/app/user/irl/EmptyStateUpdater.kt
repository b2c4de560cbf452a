/*
 * Sets showNoIRLBlock in the view model's state: true when the feed's irls are null or empty.
 */
package pdb.app.user.irl

import pdb.app.repo.irl.IRLFeed

import unnamed.withValue

class EmptyStateUpdater(private val viewModel: HomeFeedsViewModel) {

    operator fun invoke(feed: IRLFeed) {
        viewModel.updateState {
            copy(
                showNoIRLBlock = showNoIRLBlock.withValue(feed.irls.isNullOrEmpty()),
            )
        }
    }

}
