package unnamed

import pdb.app.search.bean.TopSearchResult

/** The top search results as the rows of the top results list: the profiles in one row, then one row per board. */
fun TopSearchResult.toItems(): List<AdapterItem> = buildList {
    if (data.profiles.isNotEmpty()) add(TopProfiles(data.profiles))
    data.boards?.forEach { add(TopBoard(it)) }
}
