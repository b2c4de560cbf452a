/*
 * Fetches the IRL feed preview for one user through the view model's irlApi and returns its Result
 * unchanged.
 */
package pdb.app.user

import pdb.app.network.Result
import pdb.app.repo.irl.IRLFeedPreview

internal class IrlFeedPreviewFetcher(
    private val model: HomeUserProfileViewModel,
    private val userId: String,
) : suspend () -> Result<IRLFeedPreview> {
    override suspend fun invoke(): Result<IRLFeedPreview> = model.irlApi.getIrlPreview(userId)
}
