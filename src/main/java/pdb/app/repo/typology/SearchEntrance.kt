/*
 * Search entry point data in which only text and desc are non-null without defaults; badgeCount
 * defaults to 0 and showBgImage to false.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep
import pdb.app.network.bean.Image

@Keep
data class SearchEntrance(
    val icon: Image?,
    val images: List<Image>? = null,
    val text: String,
    val desc: String,
    val jumpLink: String?,
    val clientType: String?,
    val count: Int? = null,
    val lottie: String? = null,
    val badgeCount: Int = 0,
    val label: String? = null,
    val bgImage: Any? = null,
    val showBgImage: Boolean = false
)
