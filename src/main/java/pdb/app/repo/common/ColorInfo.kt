/*
 * Wraps one RGBA color so that it can be passed through a Parcel.
 */
package pdb.app.repo.common

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ColorInfo(val rgba: RGBA) : Parcelable
