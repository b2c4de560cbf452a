/*
 * Uploads a user's FCM token to the server, logs any server message, and records the upload only
 * when handleApiError reports no error.
 */
package pdb.app

import pdb.app.notification.FcmTokenApi
import pdb.app.notification.PDBFirebaseMessagingService
import pdb.app.notification.UserFCMToken

import unnamed.ApiClientProvider
import unnamed.Logger as AppLogger
import kotlinx.coroutines.CoroutineScope
import unnamed.ErrorHandling

class FcmTokenRegistration(private val userId: String, private val token: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val fcmApi = ApiClientProvider.serviceFactory.create(FcmTokenApi::class.java)
        val cloudToken = UserFCMToken(userId, token)
        val result = fcmApi.uploadToken(token = cloudToken)
         // The message is logged at error level whether or not the call failed.
         result.message?.let { AppLogger.e(message = "FCMToken message = $it") }
            // When handleApiError returns true, the method returns here, so logUploadToken is
            // skipped.
            if (ErrorHandling.handleApiError(result.error, false, false)) return

            PDBFirebaseMessagingService.logUploadToken(userId)
    }
}
