/*
 * Describes a coin pack: coins, optional limits, type and popup.
 */
package pdb.app.repo.coin

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CoinPack(
    val coins: Int,
    @SerializedName("jumpLink", alternate = ["link"]) val link: String?,
    val free: Int?,
    val max: Int?,
    val min: Int?,
    val type: String?,
    val popUp: PackPopUp?
)
