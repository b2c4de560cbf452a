/*
 * Holds mutable settings for one query: an optional filter, a member sorter, a search string, and
 * paging limits defaulting to 30 with offsets starting at 0.
 */
package unnamed

import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.Member
import io.getstream.chat.android.models.querysort.QuerySortByField
import io.getstream.chat.android.models.querysort.QuerySorter

class QueryRequest(var limit: Int = 30) {

    var filter: FilterObject? = null
    var sorter: QuerySorter<Member> = QuerySortByField()

    var offset = 0
    var memberOffset = 0
    var watcherOffset = 0

    var messageLimit = 30
    var memberLimit = 30
    var watcherLimit = 30
    var query: String = ""
}
