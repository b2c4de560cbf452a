/*
 * Gson response model holding a found flag and a nullable Result read from the result key.
 */
package pdb.app.repo.common

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ResourceData(
	@SerializedName("found")
	val found: Boolean,
	
	@SerializedName("result")
	val result	: Result?
)
