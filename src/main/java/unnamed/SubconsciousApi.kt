package unnamed

import pdb.app.network.Result
import pdb.app.network.ResultCursor
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.subconscious.FeedbackBody
import pdb.app.repo.subconscious.FortuneBody
import pdb.app.repo.subconscious.FortuneData
import pdb.app.repo.subconscious.FortuneTokens
import pdb.app.repo.subconscious.QuestionCard
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The subconscious (fortune) screens' calls: questions, the user's fortunes, feedback and tokens. */
interface SubconsciousApi {
    @GET("/api/v2/subconscious/fortunes/{id}")
    suspend fun fetchFortune(@Path("id") id: String): Result<FortuneData>

    /** The user's current fortune, if one was asked. */
    @GET("/api/v2/subconscious/fortunes/current")
    suspend fun loadFortune(): Result<FortuneData>

    /** Asks a question; the answer comes back as the new fortune. */
    @POST("/api/v2/subconscious/fortunes")
    suspend fun submitFortune(@Body body: FortuneBody): Result<FortuneData>

    @POST("/api/v2/subconscious/fortunes/{id}/feedback")
    suspend fun sendFeedback(@Path("id") id: String, @Body body: FeedbackBody): NoDataResult

    @GET("/api/v2/subconscious/users/{userId}/tokens")
    suspend fun fetchTokens(@Path("userId") userId: String): Result<FortuneTokens>

    /** A page of question cards from [cursor] (the first page when null). */
    @GET("/api/v2/subconscious/questions")
    suspend fun loadQuestionCards(@Query("nextCursor") cursor: String?): ResultCursor<List<QuestionCard>>
}
