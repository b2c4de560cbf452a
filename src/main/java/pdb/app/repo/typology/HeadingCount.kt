package pdb.app.repo.typology

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * The JSON keys profileCount and boardCount map to personalities and fandoms; backgroundImage
 * defaults to null when absent.
 */
@Keep
data class HeadingCount(
    @JsonFieldName("profileCount")
    val personalities: Int,
    @JsonFieldName("boardCount")
    val fandoms: Int,
    val backgroundImage: Image? = null,
)
