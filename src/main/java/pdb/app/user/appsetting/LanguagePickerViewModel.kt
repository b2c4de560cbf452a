/*
 * Keeps the current user's speaking and learning language lists and changes them one language at a
 * time. The four public methods all go through change, which checks the request against the
 * current user info, sends an add or delete call carrying just that language code, and on success
 * patches the local user info. That patch then reaches selectedLanguages through the user info
 * flow. loadState moves through LOADING to SUCCESS or ERROR for each request that is sent.
 */
package pdb.app.user.appsetting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.network.bean.Language
import pdb.app.network.bean.SelectedLanguages
import pdb.app.onboarding.UserLanguagesCollector
import pdb.app.repo.user.UserLanguageBody
import unnamed.ApiClientProvider
import unnamed.LoadState
import unnamed.UserApi
import unnamed.handleError
import unnamed.showError

/**
 * The selection comes from UserViewModel's user info; adds and removes go to the server and then
 * into that user info.
 */
class LanguagePickerViewModel : UserViewModel() {

    /** The current user's learning and speaking languages, as their user info holds them. */
    val selectedLanguages: LiveData<SelectedLanguages> =
        UserLanguagesCollector(UserContext.current().userInfo().filterNotNull()).asLiveData()

    /** LOADING while a change is on its way to the server. */
    val loadState = MutableLiveData(LoadState.NONE)

    /**
     * Built on the first change call.
     */
    private val api by lazy { ApiClientProvider.retrofit().create(UserApi::class.java) }

    fun addSpeaking(language: Language) = change(language, speaking = true, add = true)

    fun addLearning(language: Language) = change(language, speaking = false, add = true)

    fun removeSpeaking(language: Language) = change(language, speaking = true, add = false)

    fun removeLearning(language: Language) = change(language, speaking = false, add = false)

    /** An add of a language already in the list, or past the list's maximum, changes nothing. */
    private fun change(language: Language, speaking: Boolean, add: Boolean) {
        // Without user info or a language selection, the limits default to 3 and 3 with empty
        // lists.
        val selected = userContext.userInfoFlow().value?.selectedLanguages ?: SelectedLanguages(3, 3, emptyList(), emptyList())
        val list = if (speaking) selected.speaking else selected.learning
        val max = if (speaking) selected.maxSpeakingLanguages else selected.maxLearningLanguages
        val has = list.any { it.code == language.code }
        // For example, with a limit of 3 and 3 languages already listed, an add returns here
        // without a request, and loadState is not touched.
        if (add && (has || list.size >= max)) return
        if (!add && !has) return
        // An add removes any entry with the same code and then appends the language, so it appears
        // once, at the end.
        val changed = { current: List<Language> -> if (add) current.filter { it.code != language.code } + language else current.filter { it.code != language.code } }
        val codes = listOf(language.code)
        // Only one slot of the body holds the code; the other list is null.
        val body = if (speaking) UserLanguageBody(codes, null) else UserLanguageBody(null, codes)
        viewModelScope.launch {
            loadState.value = LoadState.LOADING
            try {
                val uid = userContext.userId()
                val result = if (add) api.updateSelectedLanguages(uid, body) else api.deleteSelectedLanguages(uid, body)
                // When handleError reports an error, the local user info is left unchanged.
                if (result.error.handleError()) {
                    loadState.value = LoadState.ERROR
                    return@launch
                }
                userContext.updateUserInfo { user ->
                    val now = user.selectedLanguages ?: selected
                    user.copy(selectedLanguages = if (speaking) now.copy(speaking = changed(now.speaking)) else now.copy(learning = changed(now.learning)))
                }
                loadState.value = LoadState.SUCCESS
            } catch (e: Throwable) {
                e.showError()
                loadState.value = LoadState.ERROR
            }
        }
    }
}
