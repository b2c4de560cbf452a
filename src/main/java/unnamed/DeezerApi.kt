package unnamed

import androidx.lifecycle.MutableLiveData
import pdb.app.repo.deezer.DeezerInfos
import pdb.app.repo.deezer.EditorialTracks
import pdb.app.repo.deezer.Tracks
import retrofit2.http.GET
import retrofit2.http.Url
import java.net.URLEncoder

interface DeezerApi {

    @GET
    suspend fun deezerInfos(
        @Url url: String = "https://api.deezer.com/infos"
    ): DeezerInfos

    @GET
    suspend fun getTracks(
        @Url url: String
    ): Tracks

    @GET
    suspend fun getEditorial(
        @Url url: String = "https://api.deezer.com/editorial/0/charts"
    ): EditorialTracks

    /**
     * Search results are held on the companion, so every holder of this interface shares one
     * LiveData.
     */
    companion object DeezerSearch {
        private val _searchResults = MutableLiveData<Tracks?>(null)
        val searchResults: MutableLiveData<Tracks?>
            get() = _searchResults

        /** Whether Deezer serves this user (the "open" of its infos); null until asked. */
        val irlMusicEnabled = MutableLiveData<Boolean?>(null)

        /**
         * The query is URL-encoded before insertion; results are ranked and always start at
         * index 0.
         */
        fun buildSearchUrl(query: String, limit: Int): String {
            return "https://api.deezer.com/search/track?q=${URLEncoder.encode(query, "UTF-8")}&order=RANKING&index=0&limit=$limit"
        }
    }
}
