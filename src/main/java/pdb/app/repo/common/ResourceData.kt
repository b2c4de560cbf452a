package pdb.app.repo.common

import androidx.annotation.Keep

import unnamed.SerializedName

/**
 * Result may be null, so check found before reading it.
 */
@Keep
data class ResourceData(
	@SerializedName("found")
	val found: Boolean,
	
	@SerializedName("result")
	val result	: Result?
)
