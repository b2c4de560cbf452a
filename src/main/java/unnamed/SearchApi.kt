package unnamed

import pdb.app.network.Result
import pdb.app.personality.api.PlanetFiltersResult
import pdb.app.search.bean.SearchBoardResult
import pdb.app.search.bean.SearchSubCatResult
import pdb.app.search.bean.SearchUserResult
import pdb.app.search.bean.TopSearchProfileResult
import pdb.app.search.bean.TopSearchResult
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The search screens' API: the top results for a keyword, then one page each of profiles,
 * subcategories, boards and users (cursor paging), the most searched profiles, and the filters.
 */
interface SearchApi {

    @GET("/api/v2/search/top")
    suspend fun searchTop(@Query("keyword") keyword: String): TopSearchResult

    @GET("/api/v2/search/profiles")
    suspend fun searchProfiles(
        @Query("keyword") keyword: String,
        @Query("limit") limit: Int,
        @Query("nextCursor") cursor: String,
        @Query("pid") pid: String?,
        @Query("cid") catId: String?,
    ): TopSearchProfileResult

    @GET("/api/v2/search/subcategories")
    suspend fun searchSubCats(@Query("keyword") keyword: String, @Query("nextCursor") cursor: String): SearchSubCatResult

    @GET("/api/v2/search/boards")
    suspend fun searchBoards(@Query("keyword") keyword: String, @Query("nextCursor") cursor: String): SearchBoardResult

    @GET("/api/v2/search/users")
    suspend fun searchUsers(@Query("keyword") keyword: String, @Query("nextCursor") cursor: String): SearchUserResult

    /** The profiles most searched for (a blank keyword) or matching the keyword. */
    @GET("/api/v2/search/top_profiles")
    suspend fun topSearchProfiles(
        @Query("keyword") keyword: String,
        @Query("limit") limit: Int,
        @Query("nextCursor") cursor: String,
    ): TopSearchProfileResult

    @GET("/api/v2/search/filters")
    suspend fun getSearchFilters(): Result<PlanetFiltersResult>
}
