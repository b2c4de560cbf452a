package pdb.app.network

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Field names are pinned by SerializedName so renaming a property cannot change the keys.
 */
@Keep
data class DynamicError(
    @field:SerializedName("lang") val lang: String,
    @field:SerializedName("wording") val wording: String
)
