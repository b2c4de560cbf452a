package pdb.app.base.common

import android.os.Parcelable

/** What a search is scoped to (a category, a subcategory): passed to the search screen. */
interface SearchContext : Parcelable {
    val id: String
    val text: String
    val icon: String?
}
