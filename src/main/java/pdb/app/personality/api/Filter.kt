package pdb.app.personality.api

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName as aua

/**
 * Filters nest through subFilters, and a null list means the filter has no children. The i18n
 * field has no aua name and defaults to null.
 */
@Keep
data class Filter(
    @aua("image")
    val image: Image?,
    @aua("name")
    val name: String,
    @aua("source")
    val source: String,
    @aua("sourceID")
    val sourceID: String,
    @aua("subFilters")
    val subFilters: List<Filter>?,
    @aua("catIcon")
    val catIcon: Image?,
    val i18n: Map<String, String>? = null
)
