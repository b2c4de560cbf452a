package pdb.app.network

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName as aua

/**
 * Only backgroundImage is nullable; every other field is declared non-null.
 */
@Keep
data class CMSBanner(
    @aua("backgroundImage")
    val backgroundImage: Image?,
    @aua("canClose")
    val canClose: Boolean,
    @aua("content")
    val content: String,
    @aua("id")
    val id: String,
    @aua("isActive")
    val isActive: Boolean,
    @aua("targetLink")
    val targetLink: String,
    @aua("title")
    val title: String
)
