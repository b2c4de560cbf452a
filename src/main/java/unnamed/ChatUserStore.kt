package unnamed

import io.getstream.chat.android.models.User
import kotlinx.coroutines.flow.StateFlow

/**
 * The chat client's store of the users it knows (`NoOpChatHandler`'s `ChatHandler`): told of the
 * current user and of changed users, it finds a user by id and filters lists against what it holds.
 */
interface ChatUserStore {
    suspend fun clear()

    suspend fun filterItems(items: List<*>): List<*>

    suspend fun findUser(userId: String): User?

    fun observeState(): StateFlow<*>

    suspend fun onUserSet(user: User)

    suspend fun onUserUpdated(user: User)

    suspend fun onUsersChanged(users: Collection<*>)
}
