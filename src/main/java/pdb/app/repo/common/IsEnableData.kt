package pdb.app.repo.common

import androidx.annotation.Keep

import unnamed.SerializedName

@Keep
data class IsEnableData(
	@SerializedName("canEdit", alternate = ["canPost"])
	val isEnable: Boolean
)
