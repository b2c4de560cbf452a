package unnamed

import io.getstream.chat.android.models.User

/** The offline store's users, as the message sync writes them. */
interface UserRepository {
    /** Stores [users], each replacing the stored user with its id. */
    suspend fun insertUsers(users: Collection<User>)
}
