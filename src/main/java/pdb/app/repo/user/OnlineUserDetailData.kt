/*
 * Bundles a page of online users with its cursor, titles, background image, description, footer,
 * bubble and hobby status; only chatSource is non-null.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import pdb.app.network.bean.Image
import pdb.app.repo.common.HappyBubble

/**
 * titleI18n and hobbyStatus default to null when the constructor omits them.
 */
@Keep
data class OnlineUserDetailData(
    val backgroundImage: Image?,
    val chatSource: String,
    val cursor: Cursor?,
    val description: Description?,
    val subTitle: String?,
    val title: String?,
    val titleI18n: Map<String, String>? = null,
    val users: List<User>?,
    val footer: String?,
    val bubble: HappyBubble?,
    val hobbyStatus: HobbyStatus? = null
)
