/*
 * Handles Firebase Cloud Messaging callbacks. A message with a notification part goes to
 * registered PushHandlers in order. If none claims it, four analytics labels are dropped with a
 * tracking event and anything else becomes an in-app toast. A changed token is stored under
 * "FirebaseFCMToken", uploaded through FcmTokenApi when a user ID exists, and passed to every
 * handler. The companion holds the shared token cache and handler list.
 */
package pdb.app.notification

import android.os.Bundle
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.toast.AppToast
import pdb.app.common.UserContext
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker as Analytics
import unnamed.AppContext
import unnamed.Logger as AppLogger
import unnamed.ApiClientProvider
import unnamed.AppScope
import unnamed.MmkvStore
import unnamed.PushHandler
import unnamed.handleApiError

class PDBFirebaseMessagingService
    : FirebaseMessagingService()
{
    override fun onCreate()
    {
        super.onCreate()

        // Seeds the shared cache from storage so onNewToken skips a token already stored; an empty
        // stored string leaves the cache unchanged.
        MmkvStore.INSTANCE.getStore()
            .getString("FirebaseFCMToken", null)
            ?.takeIf { it.isNotEmpty() }
            ?.let { cachedToken = it }
    }

    override fun onMessageReceived(message: RemoteMessage)
    {
        super.onMessageReceived(message)

        val body = message.notification
        // Data-only messages have no notification part and are ignored, handlers included.
        if (body == null) { return }

        // Exceptions from handlers, tracking or the toast are captured and discarded; runCatching
        // is inline, so the returns below exit onMessageReceived itself.
        runCatching {
            // firstOrNull stops at the first handler returning true, so later handlers never see
            // that message.
            val h = handlers.firstOrNull {
                it.onMessageReceived(message)
            }

            if (h == null) {
                val label = message.data["analytics_label"]
                // Example: "prime_time" with no claiming handler logs ignoreFCMMsg and shows
                // nothing; a missing or other label falls through to the toast.
                val isLabelEqualsToDefault = label != null
                                          && (label == "prime_time"
                                           || label == "user_visit_noti"
                                           || label == "dm_request_reminder"
                                           || label == "dm_friend_reminder")
                if (isLabelEqualsToDefault) {
                    Analytics.track("ignoreFCMMsg") {
                        putString("label", label)
                    }

                    return
                }

                // If body.body is null, the return inside setMessage leaves onMessageReceived, so
                // neither the toast nor the debug log happens.
                AppToast.newBuilder()
                    .setSourceName(body.title)
                    .setMessage(body.body ?: return)
                    .setBackgroundColor(R.drawable.img_logo)
                    .setLabel(AppContext.get().getString(WordingR.string.view))
                    .setUrl(message.data["jumpURL"] ?: "")
                    .setParams(buildMap {
                        put("name", "inAppNotifyOpen")

                        // trackLabel is a different data key from analytics_label and is added
                        // only when present.
                        val label = message.data["trackLabel"]
                        if (label != null) {
                            put("label", label)
                        }

                    })
                    .show()
            }

            // Reached when a handler claimed the message or the toast was built; the log keeps 50
            // characters of the body.
            AppLogger.debug("FCM") {
                "[${body.title}],[${body.body?.take(50)}]"
            }
        }
    }

    override fun onNewToken(token: String)
    {
        super.onNewToken(token)

        // A repeat of the cached token does nothing: no write, no upload, no handler calls.
        if (token != cachedToken) {
            cachedToken = token

            MmkvStore.INSTANCE
                .getStore()
                .putString("FirebaseFCMToken", token)

            val userId = UserContext
                .currentUserId()

            // With an empty user ID the token is only cached and stored.
            if (userId.isNotEmpty()) {
                AppScope
                    .launchCatching {
                        withContext(Dispatchers.IO) {

                            val api = ApiClientProvider
                                .retrofit()
                                .create(FcmTokenApi::class.java)

                            val body = UserFCMToken(userId, token)
                            val model = api.uploadToken(token = body)

                            // The upload event is logged only when handleApiError returns false.
                            if (!model.error.handleApiError(showToast = false)) {
                                logUploadToken(userId)
                            }
                        }
                    }
            }

            // Runs right after the upload is launched, not after it ends, and whether or not a
            // user ID exists.
            handlers.forEach {
                it.onNewToken(token)
            }
        }
    }

    companion object
    {
        // Shared by all instances and by FetchTokenListener; null until a stored or new token is
        // seen.
        var cachedToken: String? = null
        // Registration order sets which handler gets first claim on a message.
        private val handlers = ArrayList<PushHandler>()

        fun logUploadToken(uid: String)
        {
            AppLogger.info("FCM") {
                "logUploadToken $uid"
            }

            val payload = Bundle()
            payload.putString("uid", uid)

            Firebase
                .analytics
                .logEvent("FCMTokenUploaded", payload)
        }

        fun addHandler(handler: PushHandler)
        {
            handlers += handler
        }

        // Suspends until the Firebase token task completes, returning the token or throwing its
        // failure; this path neither uploads nor notifies handlers.
        suspend fun fetchToken(): String
        {
            return suspendCancellableCoroutine { continuation ->
                FirebaseMessaging
                    .getInstance()
                    .token
                    .addOnCompleteListener(FetchTokenListener(continuation))
            }
        }
    }
}

/**
 * On success it stores the token under the key onNewToken uses, updates the cache, then resumes
 * the waiting coroutine.
 */
internal class FetchTokenListener
(
    private val continuation: CancellableContinuation<String>
) : OnCompleteListener<String>
{
    override fun onComplete(task: Task<String>)
    {
        if (task.isSuccessful) {
            val token = task.result

            MmkvStore.INSTANCE
                .getStore()
                .putString("FirebaseFCMToken", token)

            PDBFirebaseMessagingService.cachedToken = token

            AppLogger.debug(msg = "FCM token = $token")

            continuation.resume(token)
        }
        else {
            task.exception?.let { AppLogger.error(throwable = it) }
            // A failed task without an exception still ends the coroutine, with a generic
            // RuntimeException.
            continuation.resumeWithException(task.exception ?: RuntimeException("observerToken error"))
        }
    }
}
