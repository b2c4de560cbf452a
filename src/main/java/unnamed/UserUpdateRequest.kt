/*
 * Saves the picked language as the signed-in user's locale, in a one-shot task that has
 * retryIfError off. The user is read when execute runs, not when the task is made, and the call's
 * error goes to throwIfError.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow
import pdb.app.repo.user.LangLocale
import pdb.app.repo.user.UserInfo

/** The app language the signed-in [user] picked ([languageRaw], e.g. "zh"), saved as the user's locale. */
class UserUpdateRequest(private val user: StateFlow<UserInfo?>, private val languageRaw: String) : JoinBoardCallback {
    override val id: String = java.util.UUID.randomUUID().toString()
    override val retryIfError: Boolean get() = false
    override val oneshot: Boolean get() = true

    override suspend fun execute(retry: Boolean) {
        // No signed-in user when the task runs: it returns without any request.
        val id = user.value?.id ?: return
        ApiClientProvider.retrofit().create(UserApi::class.java).updateLocale(id, LangLocale(languageRaw)).error.throwIfError(false)
    }

    override fun onSuccess() {}

    override fun onError(t: Throwable) {
        t.logError()
    }
}
