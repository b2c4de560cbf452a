package pdb.app.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Field names are pinned by JsonName so renaming a property cannot change the keys.
 */
@Keep
data class DynamicError(
    @field:JsonName("lang") val lang: String,
    @field:JsonName("wording") val wording: String
)
