/*
 * Turns chat push messages into in-app toasts. It hands each chat push to ChatClient, then
 * asynchronously resolves the channel from ChatManager.channelCache or a timed query, and builds a
 * toast whose image, sender and text depend on the channel and on whether the current user is
 * mentioned. It also registers Firebase tokens with the push registrars. onNewToken and
 * onMessageReceived delegate to registerDevice and handleMessage.
 */
package unnamed

import com.google.firebase.messaging.RemoteMessage
import io.getstream.android.push.delegate.PushDelegateProvider
import io.getstream.chat.android.client.ChatClient
import io.getstream.chat.android.client.api.models.QueryChannelRequest
import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import io.getstream.chat.android.models.PushMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import pdb.app.base.toast.AppToast
import pdb.app.im.R
import pdb.app.wording.R as wR

object FirebasePushHandler : PushHandler {
    /**
     * Read at each registerDevice call that omits providerName, so changing it affects later
     * registrations.
     */
    var defaultProviderName = "pdb_firebase"

    @JvmStatic
    fun handleMessage(remoteMessage: RemoteMessage): Boolean {
        // Non-chat pushes return false right away.
        if (!PushMessageUtils.isChatPush(remoteMessage)) {
            return false
        }
        val message = PushMessageUtils.toPushMessage(remoteMessage)
        // ChatClient receives every chat push before the active-chat check, so it still sees
        // pushes for the open chat.
        ChatClient.handlePushMessage(message)
        // A push for the chat on screen (ActiveChatTracker's channel) shows no toast; returning
        // true still marks the message as handled.
        if (ActiveChatTracker.activeCid == PushMessageUtils.channelIdOf(message)) {
            return true
        }
        // With no notification payload or no title, no toast is shown, but the method still
        // returns true.
        remoteMessage.notification?.let { notification ->
            val title = notification.title ?: return true
            // The channel load and the toast run on AppScope, so handleMessage returns before
            // either finishes.
            AppScope.launch {
                val channelResult = kotlin.runCatching {
                    // A cache hit skips the query. A timeout past 1000 ms or a null from
                    // loadChannel becomes a thrown exception, which runCatching turns into a
                    // failure.
                    ChatManager.channelCache[PushMessageUtils.channelIdOf(message)] ?: withTimeoutOrNull(1000) {
                        loadChannel(message)
                    } ?: throw RuntimeException("Can't get channel of ${PushMessageUtils.channelIdOf(message)}")
                }

                // The fallback toast uses only the push's own title, body and the generic
                // drawable.
                if (channelResult.isFailure) {
                    AppToast.builder()
                        .setBackgroundColor(R.drawable.ic_chat_request)
                        .setSourceName(title)
                        .setMessage(notification.body ?: "")
                        .setLabel(AppContext.get().getString(wR.string.common_reply))
                        .setUrl(PushMessageUtils.getDeepLink(remoteMessage.toIntent()).toString())
                        .show()
                    return@launch
                }
                val channel = channelResult.getOrNull() ?: return@launch
                val body = notification.body
                // A reply is fetched only for channels where isLivestreamWithGroupId is true and
                // the body contains "@" followed by secondaryFactory's value.
                val reply = if (
                    isLivestreamWithGroupId(channel)
                    && body != null
                    && body.contains("@${ActionRouter.secondaryFactory?.invoke()}")
                ) {
                    // Failures and timeouts while loading the message are ignored.
                    kotlin.runCatching {
                        withTimeoutOrNull(2000) {
                            withContext(Dispatchers.Default) {
                                loadMessage(message)
                            }
                        }
                    }.getOrNull()
                } else {
                    null
                }
                // If reply is null, the safe call yields null, which is not true, so the body is
                // used. The text becomes "<name> mentioned you" only when the fetched message
                // mentions the id from primaryFactory.
                val replyBody = if (reply?.mentionedUsers?.any { it.id == ActionRouter.primaryFactory?.invoke() } == true) {
                    "${reply.user.name} mentioned you"
                } else {
                    body
                }

                AppToast.builder()
                    .apply {
                        // channel.image is tried first, and getChannelImage supplies the fallback
                        // through ifNullOrEmpty.
                        val channelImageUrl = channel.image.ifNullOrEmpty {
                            getChannelImage(channel)
                        }
                        // An empty URL gets the generic drawable and stays non-dismissible.
                        if (channelImageUrl.isEmpty()) {
                            this.setBackgroundColor(R.drawable.ic_chat_request)
                        } else {
                            // The second argument is 25 when channel.isBlurredNonFriend is true,
                            // otherwise 0.
                            this.setLinkText(
                                channelImageUrl, if (channel.isBlurredNonFriend) {
                                    25
                                } else {
                                    0
                                }
                            )
                            this.setDismissible(true)
                        }
                        // For example, with title "Alice" and a null body, the source becomes
                        // "PDB" and the message becomes "Alice".
                        if (
                            !replyBody.isNullOrEmpty()
                        ) {
                            this.setSourceName(title)
                            this.setMessage(replyBody)
                        } else {
                            this.setSourceName("PDB")
                            this.setMessage(title)
                        }
                    }
                    .setLabel(AppContext.get().getString(wR.string.common_reply))
                    .setUrl(PushMessageUtils.getDeepLink(remoteMessage.toIntent()).toString())
                    .setParams(
                        mapOf(
                            "name" to "inAppNotifyOpen",
                            "label" to "stream.io"
                        )
                    )
                    .show()
            }
        }
        return true
    }

    /**
     * Returns an empty string when getOtherUser gives null or its image is null.
     */
    private fun getChannelImage(channel: Channel): String {
        return channel.getOtherUser()?.image ?: ""
    }

    /**
     * A non-success result, or a value that is not a Channel, falls back to the cache, which may
     * also be null. On success, the channel is stored in the cache on Dispatchers.Main before it
     * is returned.
     */
    private suspend fun loadChannel(message: PushMessage): Channel? {
        val client = ChatManager.initClientDefault()
        val channelEventResult = client.queryChannel(message.channelType, message.channelId, QueryChannelRequest())
            .await()
        return if (channelEventResult !is ChannelEvent.Success) {
            ChatManager.channelCache[PushMessageUtils.channelIdOf(message)]
        } else {
            val data = channelEventResult.value as? Channel ?: return ChatManager.channelCache[PushMessageUtils.channelIdOf(message)]
            withContext(Dispatchers.Main) {
                ChatManager.channelCache[data.cid] = data
            }
            data
        }
    }

    /**
     * Returns null on a non-success result or when the value is not a Message.
     */
    private suspend fun loadMessage(message: PushMessage): Message? {
        val client = ChatManager.initClientDefault()
        val getMessageResult = client.getMessage(
            message.messageId
        ).await()
        return if (getMessageResult !is ChannelEvent.Success) {
            null
        } else {
            getMessageResult.value as? Message
        }
    }

    @JvmStatic
    fun registerDevice(token: String, providerName: String? = defaultProviderName) {
        // Every registrar in the returned collection gets the same device info. An explicit null
        // providerName throws at the !!, since the default applies only when the argument is
        // omitted.
        PushDelegateProvider.a().forEach { registrar ->
            registrar.registerPushDevice(
                PushDeviceInfo(
                    token = token,
                    providerType = PushProviderType.FIREBASE,
                    providerName = providerName!!,
                )
            )
        }
    }

    override fun onNewToken(token: String) {
        // Tokens arriving while ChatManager.initializing is false are dropped.
        if (!ChatManager.initializing.get()) { return }
        registerDevice(token)
    }

    /**
     * The returned Boolean is handleMessage's: false only for non-chat pushes.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean {
        return handleMessage(remoteMessage)
    }
}
