/*
 * Sends a synchronous DELETE request to the token URL built from uid, with the form field
 * appName=pdb, traced through the Firebase Performance OkHttp wrapper.
 */
package pdb.app.user.appsetting

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import pdb.app.notification.FcmTokenApi
import unnamed.ApiClientProvider

internal class DeleteFcmTokenCall(
    private val uid: String,
) {

    fun execute(): Response {
        val formBody: RequestBody = FormBody.Builder()
            .add("appName", "pdb")
            .build()

        val request: Request = Request.Builder()
            .url(FcmTokenApi.buildTokenUrl(uid))
            .delete(formBody)
            .build()

        // Blocks the calling thread until the response arrives, so callers have to run it off the
        // main thread.
        return FirebasePerfOkHttpClient.execute(
            ApiClientProvider.getHttpClient()
                .newCall(request)
        )
    }

}
