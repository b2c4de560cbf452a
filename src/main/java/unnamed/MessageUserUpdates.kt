package unnamed

import io.getstream.chat.android.models.Reaction
import io.getstream.chat.android.models.User

/** [users] with each replaced by its copy in [latest] (by id); users not in [latest] stay. */
fun updateUsers(users: List<User>, latest: Map<String, User>): List<User> =
    users.map { latest[it.id] ?: it }

/** [reactions] with each reaction's user replaced by its copy in [latest] (by id). */
fun updateReactionUsers(reactions: List<Reaction>, latest: Map<String, User>): List<Reaction> =
    reactions.map { reaction ->
        val user = reaction.user?.let { latest[it.id] }
        if (user == null) reaction else reaction.copy(user = user)
    }
