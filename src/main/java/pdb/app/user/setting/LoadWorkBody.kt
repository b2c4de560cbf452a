/*
 * Fetches the current user's work details from the user API and returns the network result
 * unchanged for the caller to inspect.
 */
package pdb.app.user.setting

import pdb.app.network.Result
import pdb.app.repo.user.WorkBody

/**
 * 静态工具：请求用户的工作信息
 */
internal object LoadWorkBody {
    suspend fun run(model: UserProfileSettingViewModel): Result<WorkBody> {
        val userApi = model.getRepositoryOf().userApi
        val userId = model.getUserContext().userId
        return userApi.getWorks(userId)
    }
}
