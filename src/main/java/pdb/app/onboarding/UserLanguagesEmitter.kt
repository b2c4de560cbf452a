package pdb.app.onboarding

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.network.bean.SelectedLanguages
import pdb.app.repo.user.UserInfo

class UserLanguagesEmitter(
    private val downstream: FlowCollector<SelectedLanguages>
) : FlowCollector<UserInfo> {
    /**
     * Only the selected languages are passed on; every other field of the user info is dropped,
     * and so is user info without them.
     */
    override suspend fun emit(value: UserInfo) {
        value.selectedLanguages?.let { downstream.emit(it) }
    }
}
