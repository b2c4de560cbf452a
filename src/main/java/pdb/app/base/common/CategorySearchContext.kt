/*
 * A parcelable search context that carries an id, a display text and an optional icon.
 */
package pdb.app.base.common

import kotlinx.parcelize.Parcelize

@Parcelize
data class CategorySearchContext(
    override val id: String,
    override val text: String,
    override val icon: String?,
) : SearchContext
