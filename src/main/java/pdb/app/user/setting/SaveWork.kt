/*
 * Sends the given job and company as the current user's work update and returns the API result
 * unchecked to the caller.
 */
package pdb.app.user.setting

import pdb.app.network.bean.NoDataResult
import pdb.app.repo.user.WorkBody

/**
 *  负责工作相关的保存请求
 */

internal object SaveWork {
    suspend fun run(
        model: UserProfileSettingViewModel,
        job: String,
        company: String
    ): NoDataResult = model.getRepositoryOf().userApi.updateWorks(
        model.getUserContext().userId,
        WorkBody(
            job = job, company = company
        ),
    )
}
