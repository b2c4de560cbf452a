package pdb.app.user.setting

import pdb.app.network.Result
import pdb.app.repo.user.InstitutionData

class FetchInstitution(private val viewModel: UserProfileSettingViewModel) {

    /**
     * The request asks by the signed-in user's id, as the route takes it.
     */
    suspend fun fetch(): Result<InstitutionData> {
        return viewModel.getRepositoryOf().userApi
            .getInstitution(viewModel.userContext.userId())
    }
}
