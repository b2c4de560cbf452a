/*
 * Sends the current user's education level, institution and graduation year as one InstitutionBody
 * update. It returns the API's result without checking it, so handling success or failure is up to
 * the caller.
 */
package pdb.app.user.setting

import pdb.app.network.bean.NoDataResult
import pdb.app.repo.user.InstitutionBody

/**
 *  负责教育相关的保存请求
 */

internal object SaveEducation {
    suspend fun run(
        model: UserProfileSettingViewModel,
        educationLevel: String,
        institutionStr: String,
        graduationYear: Int
    ): NoDataResult = model.getRepositoryOf().userApi.updateInstitution(
        model.getUserContext().userId,
        InstitutionBody(
            educationLevel = educationLevel,
            institution = institutionStr,
            graduationYear = graduationYear,
        ),
    )
}
