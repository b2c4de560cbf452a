/*
 * Keeps fetching the FCM token until a non-empty one arrives, then registers it on the IO
 * dispatcher and stops; between tries it waits longer each time.
 */
package pdb.app

import pdb.app.notification.PDBFirebaseMessagingService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class FcmTokenRetryLoop(private val userId: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var retryCount = 0
        while (scope.isActive) {
            // A thrown fetch counts as no token, so a failure leads to a retry and does not end
            // the loop.
            val token = runCatching { PDBFirebaseMessagingService.fetchToken() }.getOrNull()
            if (!token.isNullOrEmpty()) {
                withContext(Dispatchers.IO) {
                    FcmTokenRegistration(userId,token).invoke(this)
                }
                break
            }
            retryCount += 1
            // The wait grows by 5 s per try: 5000, 10000 and so on, capped at 60000 ms from the
            // 12th try on.
            val delayMillis = (retryCount * 5000L).coerceAtMost(60000L)
            delay(delayMillis)
        }
    }
    
}
