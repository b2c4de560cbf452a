/*
 * Describes one friend tab with its text, link, animation, nearby users and Compose colours.
 */
package pdb.app.repo.connect

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color
import pdb.app.repo.user.User
import com.google.gson.annotations.SerializedName

/**
 * targetLink is also read from a jumpLink key. description, targetLink, lottie, bgColor and
 * subTitle have no defaults, so Kotlin callers must pass them, even as null.
 */
@Keep
data class FriendTab(
    val type: String,
    val title: String,
    val description: String?,
    @SerializedName(value = "targetLink", alternate = ["jumpLink"])
    val targetLink: String?,
    val lottie: String?,
    val nearbyUsers: List<User>? = null,
    val buttonText: String? = null,
    val bgColor: Color?,
    val subTitle: String?,
    val textColor: Color? = null,
    val trackNameForClick: String? = null,
    val index : Int = 0
)
