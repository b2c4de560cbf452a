package pdb.app.personality.api

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName

/**
 * Filters nest through subFilters, and a null list means the filter has no children. The i18n
 * field has no SerializedName name and defaults to null.
 */
@Keep
data class Filter(
    @SerializedName("image")
    val image: Image?,
    @SerializedName("name")
    val name: String,
    @SerializedName("source")
    val source: String,
    @SerializedName("sourceID")
    val sourceID: String,
    @SerializedName("subFilters")
    val subFilters: List<Filter>?,
    @SerializedName("catIcon")
    val catIcon: Image?,
    val i18n: Map<String, String>? = null
)
