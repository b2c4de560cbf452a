/*
 * Language descriptor keyed by ISO 639 codes, with JSON names kept in their uppercase form. Only
 * ISO6391 has no default, so every constructor call must pass it, even as null.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UserLocale(
    @SerializedName("ISO6391")
    val iSO6391: String?,
    @SerializedName("ISO6392B")
    val iSO6392B: String? = null,
    @SerializedName("ISO6392T")
    val iSO6392T: String? = null,
    @SerializedName("ISO6393")
    val iSO6393: String? = null,
    @SerializedName("name")
    val name: String? = null,
)
