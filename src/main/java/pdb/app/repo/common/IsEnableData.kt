/*
 * Gson fills isEnable from either the canEdit or the canPost JSON key.
 */
package pdb.app.repo.common

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class IsEnableData(
	@SerializedName("canEdit", alternate = ["canPost"])
	val isEnable: Boolean
)
