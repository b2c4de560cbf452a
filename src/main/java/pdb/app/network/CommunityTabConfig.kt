package pdb.app.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both flags are nullable, so a missing key yields null rather than false.
 */
@Keep
data class CommunityTabConfig(
    @field:JsonName("bubble") val bubble: Boolean?,
    @field:JsonName("paperPlane") val paperPlane: Boolean?,
)
