/*
 * A sealed pair of group kinds. Each defaults groupChatType to its lowercase name, though a caller
 * may pass another value.
 */
package pdb.app.im.api

import androidx.annotation.Keep

sealed interface GroupType {
    val groupChatType: String
    @Keep
    data class Public(
        override val groupChatType: String = "public"
    ) : GroupType

    @Keep
    data class Private(
        override val groupChatType: String = "private"
    ) : GroupType
}
