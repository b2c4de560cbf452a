/*
 * Parcelable color made of four integer channels: R, G, B and A.
 */
package pdb.app.repo.common

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RGBA(val R: Int, val G: Int, val B: Int, val A: Int) : Parcelable
