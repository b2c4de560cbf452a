/*
 * Response wrapper that pairs the profile page payload with an Error, both typed non-null.
 */
package pdb.app.search.bean

import androidx.annotation.Keep
import pdb.app.network.bean.Error

@Keep
data class SearchSubCatProfileResult(
	val data: SearchSubCatProfileData,
	val error: Error
)
