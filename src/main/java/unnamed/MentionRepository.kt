package unnamed

import pdb.app.common.UserContext
import pdb.app.network.ResultCursor
import pdb.app.repo.user.User

/** The users a post can mention: one page of the people the signed-in user follows, by name. */
class MentionRepository {

    private val api by lazy { ApiClientProvider.retrofit().create(UserApi::class.java) }

    suspend fun search(keyword: String, cursor: String?): ResultCursor<List<User>> =
        api.queryFollowingUser(UserContext.currentUserId(), cursor, keyword.ifEmpty { null })
}
