/*
 * A role card with a name, an emoji, optional translations, a link, an image and a feed color.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import pdb.app.repo.common.ColorInfo

/**
 * Only jumpLink, image and feedColor default to null.
 */
@Keep
data class RoleCard(
  val id: String,
  val name: String,
  val i18n: Map<String, String>?,
  val emoji: String,
  val jumpLink: String? = null,
  val image: Image? = null,
  val feedColor: ColorInfo? = null,
  val itemName: String?,
  val itemNameI18n: Map<String, String>?
)
