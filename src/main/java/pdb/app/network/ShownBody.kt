/*
 * Body with one shown flag; building it without arguments gives true.
 */
package pdb.app.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ShownBody(
    @SerializedName("shown")
    val shown: Boolean = true,
)
