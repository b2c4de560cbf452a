/*
 * Parcelable record of one filter option; @Parcelize generates the parcel code, so each field type
 * must itself be parcelable.
 */
package pdb.app.repo.typology

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import pdb.app.network.bean.Image

@Keep
@Parcelize
data class Filter(
    val compatibility: String?,
    val emoji: String,
    val id: String,
    val image: Image?,
    val isMe: Boolean,
    val personality: String,
) : Parcelable
