/*
 * Resolves the text to share for a user profile and hands it to the view model as pending text.
 */
package pdb.app.user

import unnamed.ApiClientProvider
import unnamed.ContentType
import unnamed.ShareLinkApi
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
        // A new ShareLinkApi client is created from the shared Retrofit instance on every call.
        val shareApi = ApiClientProvider.retrofit().create(ShareLinkApi::class.java)
        // If the response carries no data, the method returns without setting any text, so the
        // local fallback link is not used in that case.
        val shareLinkInfo = shareApi.fetchShareLinks(ContentType.USER.text, userId).data ?: return
        if (shareLinkInfo.found) {
            viewModel.setPendingText(shareLinkInfo.link())
        } else {
            viewModel.setPendingText(ShareLinks.INSTANCE.shareUser(userId))
        }
    }
}
