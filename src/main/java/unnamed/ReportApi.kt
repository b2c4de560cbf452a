/*
 * Retrofit endpoints for reporting content. They list report rules for a source and object, fetch
 * one rule's details, and submit a report that is sent as the request body.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.network.bean.NoDataResult
import pdb.app.repo.report.ReportReqBody
import pdb.app.repo.report.ReportRulesData
import pdb.app.repo.report.RuleInfoData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReportApi {
    /**
     * 获取举报原因列表
     * @param source 举报来源
     * @param sourceID 来源对象ID
     */
    @GET("/api/v2/community/rules/list")
    suspend fun getRules(
            @Query("source") source: String,
            @Query("sourceID") sourceID: String,
    ): Result<ReportRulesData>

    /**
     * 获取详细的举报原因列表
     * @param ruleId 举报原因ID
     * @param source 举报来源
     */
    @GET("/api/v2/community/rules/{ruleId}")
    suspend fun getRuleInfo(
            @Path("ruleId") ruleId: String,
            @Query("source") source: String,
    ): Result<RuleInfoData>

    /**
     * 提交举报
     */
    @POST("/api/v2/community/reports")
    suspend fun submitReport(@Body reportReqBody: ReportReqBody, ): NoDataResult
}
