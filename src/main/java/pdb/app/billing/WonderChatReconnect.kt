/*
 * A Parcelable PremiumID whose id defaults to "0" when none is given.
 */
package pdb.app.billing

import kotlinx.parcelize.Parcelize

@Parcelize
data class WonderChatReconnect(
  override val id: String = "0"
) : PremiumID
