package unnamed

import pdb.app.search.bean.TopSearchResult

/** The top search results as the rows of the top results list: the profiles in one row, the profile lists in one, then one row per board. */
fun TopSearchResult.toItems(): List<AdapterItem> = buildList {
    if (data.profiles.isNotEmpty()) add(TopProfiles(data.profiles))
    if (data.subcategories.isNotEmpty()) add(TopProfileLists(data.subcategories))
    data.boards?.forEach { add(TopBoard(it)) }
}
