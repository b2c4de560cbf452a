package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pdb.app.common.UserContext
import pdb.app.network.IRLPlaceHolders
import pdb.app.user.IrlConfigFlow

/**
 * The signed-in user's IRL allowance as the profile screens read it: [quota], how many more
 * profiles' IRL stories they may see unblurred (-1 until [refresh] has read it), and the
 * placeholders for the empty story slots, from the user's configs.
 */
class IrlFeature {
    var quota: Int = -1
        private set

    val configFlow: Flow<IRLPlaceHolders?> =
        IrlConfigFlow(UserContext.current().userConfigsFlow()).map { it.second }

    private val api: IrlApi get() = ApiClientProvider.retrofit().create(IrlApi::class.java)

    /** Reads the quota from the server's IRL settings; [force] reads it again when already known. */
    suspend fun refresh(force: Boolean) {
        if (!force && quota >= 0) return
        val result = api.getIrlSettings(UserContext.currentUserId())
        if (result.error.handleApiError(false)) return
        quota = result.data?.noBlurredProfileLimit ?: return
    }

    /** Takes the quota from IRL settings that came without a request. */
    fun updateStatus(status: pdb.app.network.IRLSettings) {
        quota = status.noBlurredProfileLimit
    }
}
