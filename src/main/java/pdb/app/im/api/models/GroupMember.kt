package pdb.app.im.api.models

import androidx.annotation.Keep
import pdb.app.repo.user.User
import unnamed.UserItem

/**
 * Exposes the wrapped user through UserItem and UserModel; each property reads the user on every
 * access.
 */
@Keep
data class GroupMember(
    val isPending: Boolean,
    val role: String,
    val user: User,
) : UserItem, UserModel {
    override val id: String get() = user.id
    override val name: String get() = user.name()
    override val mbti: String get() = user.mbti()
    override val cover: String get() = user.coverUrl()
}
