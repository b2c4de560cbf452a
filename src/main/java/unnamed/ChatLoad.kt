/*
 * Opens a chat with a target user, or hands the result to the caller instead. connectChat reports
 * LOADING, builds the IM API off the caller's thread and collects the chat-creation flow. On
 * success it reports SUCCESS and either lets onSuccess take the result or opens the chat through
 * ChatManager with a ChatIntentData. Flow errors are routed by API error code, and anything
 * escaping the flow is logged and shown as an error toast.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showError
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumUnlimitedExtends
import pdb.app.common.track.Track
import pdb.app.im.api.ChatInfoData
import pdb.app.im.api.ChatIntentData
import pdb.app.im.api.ChatUser
import pdb.app.im.api.IMAPI
import pdb.app.im.api.createChatFlow
import pdb.app.im.birth.BirthConfirmActivity
import pdb.app.network.bean.Image
import pdb.app.repo.user.UserItem

suspend fun connectChat(
        targetUserId: String?,
        onState: ((LoadState) -> Unit)? = null,
        chatSource: String? = null,
        onSuccess: ((ChatInfoData) -> Boolean)? = null
    ) {

        try {
            onState?.invoke(LoadState.LOADING)

            // The Retrofit service is created on Dispatchers.Default, so that work does not run on
            // the calling dispatcher.
            val imApi = withContext(Dispatchers.Default) {
                ApiClientProvider.retrofit().create(IMAPI::class.java)
            }

            // This catch only covers errors from createChatFlow; exceptions thrown in onEach,
            // including from openChat, skip it and reach the outer try/catch.
            imApi.createChatFlow(targetUserId, chatSource, true).catch { e ->
                if (e is ApiException && e.error.hasErrorCode()) {
                    // Only an ApiException that carries an error code gets code-specific handling;
                    // every other error is only reported as ERROR and logged.
                    when (e.error.code) {
                        "E403114" -> {
                            // Ask the user to confirm their birth date
                            ActivityHolder.currentActivity()?.let { activity ->
                                BirthConfirmActivity.start(activity)
                            }
                        }
                        "E403113" -> {
                            // Offer the premium upgrade; report the error only if it could not be shown
                            val activity = ActivityHolder.currentActivity() as? FragmentActivity
                            // When no FragmentActivity is current, the let block is skipped and
                            // the flag is true, so handleApiError shows a toast because the
                            // premium sheet could not appear.
                            val isBugsnagEvent = activity?.let {
                                BillingSubscriberFragment.Companion.show(
                                    it.supportFragmentManager, PremiumUnlimitedExtends()
                                )
                                Track.trackWingsShowStart()
                            } == null

                            e.error.handleApiError(showToast = isBugsnagEvent)
                        }
                        else -> {
                            e.error.handleApiError()
                        }
                    }
                }
                // ERROR is reported for every upstream failure, after any code-specific handling
                // above.
                onState?.invoke(LoadState.ERROR)
                Logger.error("PDB_IM", e)
            }.onEach { chatInfoData ->
                onState?.invoke(LoadState.SUCCESS)

                // Let the caller handle the result instead of opening the chat.
                if (onSuccess?.invoke(chatInfoData) == true) return@onEach

                // Reached only when onSuccess is absent or returns false.
                ChatManager.openChat(
                    ChatIntentData(
                        targetUser = chatInfoData.targetUser.toChatUser(),
                        channelType = chatInfoData.chatChannelInfo.type,
                        channelId = chatInfoData.chatChannelInfo.channelID,
                        token = chatInfoData.token,
                    )
                )
            }.collect()
        } catch (e: Throwable) {
            // Cancellation is rethrown so a cancelled coroutine is not reported as ERROR or shown
            // as an error toast.
            if (e is CancellationException) throw e
            Logger.error("PDB_IM", e)
            onState?.invoke(LoadState.ERROR)
            AppToast.showError()
        }
    }
/**
 * Maps a [UserItem] to a [ChatUser].
 */
fun UserItem.toChatUser(): ChatUser {
    // A null coverUrl gives a ChatUser with no image.
    return ChatUser(
        id = id,
        image = this.coverUrl()?.let { Image(it) },
        lastSeen = this.lastSeen(),
        name = this.name()
    )
}
