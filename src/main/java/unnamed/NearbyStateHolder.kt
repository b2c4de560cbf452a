package unnamed

import androidx.compose.ui.graphics.Color
import pdb.app.network.bean.SelectedLanguages

/**
 * A person of the nearby list as the list shows them: cover, last seen (null when hidden), type,
 * gender icon, age, name, region, the compatibility of their type with the user's, their
 * languages, and the colours and chance of their chemistry with the user.
 */
data class NearbyStateHolder(
    val id: String,
    val cover: String? = null,
    val lastSeenAt: Long? = null,
    val mbti: String? = null,
    val genderIcon: String? = null,
    val age: Int? = null,
    val username: String? = null,
    val region: String? = null,
    val compatibility: String? = null,
    val languages: SelectedLanguages? = null,
    val relation: List<Color>? = null,
    val chance: Double? = null,
)
