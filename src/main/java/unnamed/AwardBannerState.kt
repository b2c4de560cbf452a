/*
 * Holds the display values for an award banner, with defaults for each: support count, points,
 * awarding users, source content type, an optional offset and two drawable placeholders.
 */
package unnamed
import pdb.app.repo.user.User

import androidx.annotation.DrawableRes
import pdb.app.base.R

data class AwardBannerState(
    val supportedCount: Int = 0,
    val awardPoints: Int = 0,
    val awardUsers: List<User> = emptyList(),
    val source: ContentType = ContentType.POST,
    val toTopDiff: Int? = null,
    @DrawableRes
    val placeholderIcon: Int = R.drawable.ic_gift_fill,
    @DrawableRes
    val primaryPlaceholderIcon: Int = R.drawable.ic_gift_colorful,
)
