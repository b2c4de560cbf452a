/*
 * Holds two nullable flags whose Gson keys are pinned by SerializedName.
 */
package pdb.app.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CommunityTabConfig(
    @field:SerializedName("bubble") val bubble: Boolean?,
    @field:SerializedName("paperPlane") val paperPlane: Boolean?,
)
