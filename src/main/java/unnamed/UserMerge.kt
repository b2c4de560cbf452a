/*
 * Copies this user, taking role, timestamps, ban flag, name, image, privacy settings and extra
 * data from that; other fields remain.
 */
package unnamed

import io.getstream.chat.android.models.User

fun User.merge(that: User) = copy(
    role = that.role,
    createdAt = that.createdAt,
    updatedAt = that.updatedAt,
    lastActive = that.lastActive,
    banned = that.banned,
    name = that.name,
    image = that.image,
    privacySettings = that.privacySettings,
    extraData = that.extraData,
)
