package unnamed

import pdb.app.repo.profile.reaction.ReactionBody

/**
 * The user's reaction [reaction] (with [message]) on the profile [profileId], left picked on the
 * reaction screen without being confirmed: sent in the background by the user's task queue.
 */
data class ReactionUpdateRequest(
    val profileId: String,
    val reaction: String,
    val message: String,
    override val id: String = profileId,
    override val retryIfError: Boolean = true,
    override val oneshot: Boolean = false,
) : JoinBoardCallback {
    override suspend fun execute(retry: Boolean) {
        val result = AuthState.request(ProfileReactionApi::class.java) {
            it.submitReaction(profileId, ReactionBody(reaction = reaction, comment = message))
        }
        result.error.throwIfError(showToast = false)
        EventBus.post(ProfileReactionsChangedEvent(profileId))
    }

    override fun onSuccess() {}

    override fun onError(t: Throwable) {
        t.logError("send reaction on $profileId")
    }
}
