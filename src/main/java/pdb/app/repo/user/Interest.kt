/*
 * A tag with a common flag, optional string-keyed translations, nullable category and optional
 * jumpLink.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.repo.category.RecommendCategory

@Keep
data class Interest(
    val isCommon: Boolean,
    val tag: String,
    val tagI18n: Map<String, String>? = null,
    val category: RecommendCategory?,
    val jumpLink: String? = null
)
