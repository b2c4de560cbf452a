/*
 * Presents a group member as a UserItem and a UserModel, and adds its pending state and role.
 */
package pdb.app.im.api.models

import androidx.annotation.Keep
import pdb.app.repo.user.User
import pdb.app.repo.user.UserItem

@Keep
data class GroupMember(
    val isPending: Boolean,
    val role: String,
    val user: User,
) : UserItem by user, UserModel {
    /**
     * The wrapped user supplies every value here, and the undeclared UserItem members are
     * delegated to it.
     */
    override val id: String get() = user.id
    override fun getName(): String = user.name()
    override fun getMbti(): String? = user.mbti()
    override fun getCover(): String? = user.coverUrl()
}
