package pdb.app.user

import unnamed.ApiClientProvider
import unnamed.ContentType
import unnamed.ShareApi
import unnamed.ShareLinks

/**
 * 获取用户分享链接：接口返回 found 时使用返回的链接，
 * 否则使用本地拼出的用户链接，结果交给 viewModel。
 */
internal class LoadShareLink(
    private val viewModel: HomeUserProfileViewModel,
    private val userId: String,
) {
    suspend fun invoke() {
        val shareApi = ApiClientProvider.retrofit().create(ShareApi::class.java)
        val shareLinkInfo = shareApi.getShareLink(ContentType.USER.text, userId).data
        // When the server has no link, a locally built user link is used instead.
        if (shareLinkInfo.found) {
            viewModel.setPendingText(shareLinkInfo.link())
        } else {
            viewModel.setPendingText(ShareLinks.shareUser(userId))
        }
    }
}
