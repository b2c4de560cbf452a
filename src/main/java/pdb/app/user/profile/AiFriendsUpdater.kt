/*
 * Shows the list in a result state on the AI friend view, or an empty list when the value is null.
 */
package pdb.app.user.profile

import unnamed.ResultState2

internal class AiFriendsUpdater(private val fragment: ProfileDetailFragment) {
    @Suppress("UNCHECKED_CAST")
    operator fun invoke(state: ResultState2<*>) {
        fragment.profileBinding.aiFriendView.showFriends((state.value as List<Nothing>?) ?: emptyList())
    }
}
