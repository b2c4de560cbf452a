/*
 * Holds two counts and an optional background image; Gson fills personalities from profileCount
 * and fandoms from boardCount.
 */
package pdb.app.repo.typology

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName

@Keep
data class HeadingCount(
    @SerializedName("profileCount")
    val personalities: Int,
    @SerializedName("boardCount")
    val fandoms: Int,
    val backgroundImage: Image? = null,
)
