package pdb.app.user.irl

import unnamed.ProfileFeed

/** Checks whether the given profile feed is already in the view model's list. */
internal class HomeFeedsViewModelProfileMembershipCheck(
    private val `this$0`: HomeFeedsViewModel,
    private val `$profileFeed`: ProfileFeed
) {
    suspend operator fun invoke(): Boolean {
        // Profiles are matched by id, not by instance, so a different object with the same id
        // counts as present.
        return `this$0`.profileFeedList.firstOrNull { it.id == `$profileFeed`.id } != null
    }
}
