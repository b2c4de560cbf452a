package unnamed

import pdb.app.repo.analysis.VotePopup

/** Posted on the EventBus after a vote on a profile whose answer asks for the quick-vote popup. */
data class EasyLikeEvent(val profileId: String, val vote: VotePopup)
