/*
 * Parcelable contract for a preview image: its size, ratio, optional thumbnail and origin URLs,
 * and an isGiphy flag.
 */
package pdb.app.repo.common

import android.os.Parcelable

interface PreviewImage: Parcelable {
	val type		: String
	val width		: Int
	val height	: Int
	val whRatio	: Float
	val thumbUrl: String?
	val originUrl	: String?
	
	val isGiphy	: Boolean
}
