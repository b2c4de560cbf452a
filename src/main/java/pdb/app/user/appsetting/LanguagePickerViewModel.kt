package pdb.app.user.appsetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.filterNotNull
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.network.bean.SelectedLanguages
import pdb.app.onboarding.UserLanguagesCollector

/**
 * Holds no state of its own; everything comes from UserViewModel.
 */
class LanguagePickerViewModel : UserViewModel() {

    /** The current user's learning and speaking languages, as their user info holds them. */
    val selectedLanguages: LiveData<SelectedLanguages> =
        UserLanguagesCollector(UserContext.current().userInfo().filterNotNull()).asLiveData()
}
