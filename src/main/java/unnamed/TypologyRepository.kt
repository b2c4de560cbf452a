package unnamed

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.repo.typology.BannerFooter
import pdb.app.repo.typology.ChemistryTabData
import pdb.app.repo.typology.TodayPersonalityAreaData
import pdb.app.repo.typology.TrendingProfilesData
import pdb.app.repo.typology.DiscoverSubcategoryData
import pdb.app.repo.typology.DiscoverTabsData
import pdb.app.repo.typology.HeadingCount
import pdb.app.repo.typology.LearningData
import pdb.app.repo.typology.MakeFriendsData
import pdb.app.repo.typology.PersonalityTabData
import pdb.app.repo.typology.QuizzesData
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The typology summaries (discover, personality tabs, make friends, learning, quizzes, footers);
 * TypologyFlows reads them cache first. The paths are the cache keys the flows keep them under.
 */
interface TypologyRepository {

    @GET("/api/v2/summary/discover")
    suspend fun getDiscoverTabs(): Result<DiscoverTabsData>

    /** The discover tabs for the user's local time: hour, minute, day of month, month, day of week. */
    @GET("/api/v2/summary/discover_v2")
    suspend fun getDiscoverTabsV2(
        @Query("hour") hour: Int,
        @Query("minute") minute: Int,
        @Query("dom") dom: Int,
        @Query("month") month: Int,
        @Query("dow") dow: Int,
        @Query("type") type: String,
    ): Result<DiscoverTabsData>

    /** The profile and board counts, and the discover tab's background picture. */
    @GET("/api/v2/summary/heading")
    suspend fun getBackground(): Result<HeadingCount>

    /** One page of the discover feed: subcategories with a few of their profiles. */
    @GET("/api/v2/summary/discover_subcategories")
    suspend fun getDiscover(
        @Query("nextCursor") cursor: String?,
        @Query("quizType") quizType: String,
    ): ResultCursor<List<DiscoverSubcategoryData>>

    @GET("/api/v2/summary/tabs_order")
    suspend fun getPersonalityTabs(): Result<PersonalityTabData>

    @GET("/api/v2/summary/make_friends")
    suspend fun getMakeFriends(): Result<MakeFriendsData>

    @GET("/api/v2/summary/learning")
    suspend fun getLearning(): Result<LearningData>

    @GET("/api/v2/summary/quizzes")
    suspend fun getQuizzes(): Result<QuizzesData>

    @GET("/api/v2/summary/footers")
    suspend fun getFooters(): ResultCursor<List<BannerFooter>>

    @GET("/api/v2/summary/chemistry")
    suspend fun chemistryTab(): Result<ChemistryTabData>

    @GET("/api/v2/summary/trending_profiles")
    suspend fun trendingProfiles(): Result<TrendingProfilesData>

    @GET("/api/v2/summary/personality_area")
    suspend fun todayPersonalityArea(): Result<TodayPersonalityAreaData>
}
