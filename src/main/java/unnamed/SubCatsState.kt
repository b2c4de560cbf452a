package unnamed

import pdb.app.search.bean.SearchSubCat

/** One page of the subcategory search: the subcategories found (null before a search) and how loading stands. */
data class SubCatsState(
    val subCats: List<SearchSubCat>?,
    val state: LoadState = LoadState.NONE,
)
