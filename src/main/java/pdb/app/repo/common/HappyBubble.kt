/*
 * Plain data holder for a filter, a title and an image that may be null.
 */
package pdb.app.repo.common

import androidx.annotation.Keep

import pdb.app.network.bean.Image

@Keep
data class HappyBubble(
	val filter		: String,
	val image		: Image?,
	val title		: String
)
