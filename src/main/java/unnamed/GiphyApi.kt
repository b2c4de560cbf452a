/*
 * Retrofit endpoints for paged GIF lists (greeting, trending and search), each returning a list
 * with a cursor. A null nextCursor leaves that query parameter out of the request.
 */
package unnamed

import pdb.app.common.giphy.GiphyItem
import pdb.app.network.ResultCursor
import retrofit2.http.GET
import retrofit2.http.Query

interface GiphyApi {

    @GET("/api/v2/giphy/gifs/greeting")
    suspend fun getGreeting(@Query("nextCursor") nextCursor: String? = null): ResultCursor<List<GiphyItem>>

    @GET("/api/v2/giphy/gifs/trending")
    suspend fun getTrending(@Query("nextCursor") nextCursor: String? = null): ResultCursor<List<GiphyItem>>

    @GET("/api/v2/giphy/gifs/search")
    suspend fun searchGifs(
        @Query("query") query: String,
        @Query("nextCursor") nextCursor: String?
    ): ResultCursor<List<GiphyItem>>
}
