package pdb.app.user.setting

import pdb.app.network.Result
import pdb.app.repo.user.InstitutionData

class FetchInstitution(private val viewModel: UserProfileSettingViewModel) {

    /**
     * The request uses the repository's current locale.
     */
    suspend fun fetch(): Result<InstitutionData> {
        return viewModel.getRepositoryOf().userApi()
            .getInstitution(viewModel.getRepository().getLocale())
    }
}
