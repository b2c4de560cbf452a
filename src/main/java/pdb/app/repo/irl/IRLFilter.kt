/*
 * Describes one feed filter with its options, selected value, texts and optional defaulted
 * settings.
 */
package pdb.app.repo.irl

import androidx.annotation.Keep

@Keep
data class IRLFilter(
    val display: String,
    val id: String,
    val options: List<Option>,
    val selected: String,
    val title: String,
    val type: String,
    val premium: Boolean = false,
    val variant: String? = null,
    val max: Int? = null,
    val addMore: String? = null,
    val multipleOptions: List<Option>? = null
)
