/*
 * Describes one chat bubble style: a name map, creator and receiver background images per theme,
 * and light and dark background and text colors, resolved by theme below.
 */
package pdb.app.repo.user.customize_chat

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import unnamed.toColor
import pdb.app.network.bean.Image
import pdb.app.repo.common.ColorInfo

@Keep
data class ChatBubbleStyle(
    val id: String,
    val name: Map<String, String>,
    val bgCreatorLight: Image?,
    val bgCreatorDark: Image?,
    val bgReceiverLight: Image?,
    val bgReceiverDark: Image?,
    val bgColorLight: ColorInfo,
    val bgColorDark: ColorInfo,
    val textLight: ColorInfo,
    val textDark: ColorInfo
) {
    /**
     * Picks the dark or light ColorInfo, converts its rgba with toColor, then rebuilds a Compose
     * Color from the ARGB int.
     */
    fun getBgColor(isDark: Boolean): Color = Color(
        (
            if (isDark) bgColorDark
            else bgColorLight
        ).rgba.toColor().toArgb()
    )

    fun getTextColor(isDark: Boolean): Color = Color(
        (
            if (isDark) textDark
            else textLight
        ).rgba.toColor().toArgb()
    )

    /**
     * Returns a possibly null creator background by theme; the receiver images are not consulted.
     */
    fun getBgImage(isDark: Boolean) = if (isDark) bgCreatorDark else bgCreatorLight
}
