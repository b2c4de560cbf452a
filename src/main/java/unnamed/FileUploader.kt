/*
 * Posts a file as a multipart form to the URL in AWSUploadFormData, with every signature field
 * first and the file under "file". uploadFile is a suspending variant that runs on the IO
 * dispatcher, returns whether the status was successful and throws EntityTooLargeException. upload
 * blocks the caller, streams the file with progress callbacks and returns any error instead of
 * throwing. Both send the request through the shared OkHttp client via the Firebase Performance
 * wrapper, and read the whole response body as a string to look for "EntityTooLarge".
 */
package unnamed

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer
import okio.source
import pdb.app.network.aws.AWSUploadFormData

internal object FileUploader {

    suspend fun uploadFile(
        file: File,
        mediaType: String,
        sigData: AWSUploadFormData
    ): Boolean = withContext(Dispatchers.IO) {
        Logger.debug("Uploader", "start upload [${file.absolutePath}]")

        val body = okhttp3.MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            for (entry in sigData.formData) {
                addFormDataPart(entry.key, entry.value)
            }
            // The file part goes after all form fields, because S3 POST uploads expect the file as
            // the last field.
            addFormDataPart("file", null, file.asRequestBody(mediaType.toMediaType()))
        }.build()

        val request: Request = okhttp3.Request.Builder()
            .url(sigData.url)
            .post(body)
            .header("NO_AUTH", "true")
            .build()

        val response: Response =
            FirebasePerfOkHttpClient.execute(ApiClientProvider.okHttpClient().newCall(request))
        Logger.notice(
            "Uploader",
            "Response [${response.code}]  ${response.message}"
        )

        // The body is read fully so it can be both logged and searched for the size error.
        val resp = response.body?.string()

        Logger.verboseLazy("Uploader") { resp.toString() }

        if (
            resp != null &&
            resp.contains("EntityTooLarge")
        ) {
            throw EntityTooLargeException()
        }
        runCatching { response.close() }
        // True only for a 2xx status.
        response.isSuccessful
    }

    @Throws(IOException::class)
    fun upload(
        file: File,
        mediaType: String,
        sigData: AWSUploadFormData,
        onProgress: ((Double) -> Unit)? = null
    ): Throwable? {
        Logger.notice("Uploader", "start upload ${file.length() / 1024}KB [${file.name}]")

        val builder = okhttp3.MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)

        for (entry in sigData.formData) {
            builder.addFormDataPart(entry.key, entry.value)
        }

        // Bytes written so far, updated by the progress sink inside writeTo.
        var written = 0L
        val type = mediaType.toMediaType()
        val length = file.length()
        builder.addFormDataPart(
            "file", null,
            object : RequestBody() {
                // Giving the file length lets OkHttp send a Content-Length instead of a chunked
                // body.
                override fun contentLength(): Long {
                    return length
                }

                override fun contentType(): MediaType? {
                    return type
                }

                override fun writeTo(sink: BufferedSink) {
                    // reports progress as bytes pass through, capped below completion
                    val progressCallback = object : ForwardingSink(sink) {
                        override fun write(source: Buffer, byteCount: Long) {
                            super.write(source, byteCount)
                            written += byteCount
                            // For a 1000-byte file, 500 bytes written gives 0.5, and 1000 bytes
                            // gives 1.0, which is capped to 0.98.
                            val progress = (written.toDouble() / length).coerceAtMost(0.98)
                            onProgress?.invoke(progress)
                        }
                    }
                    file.source().use { source ->
                        val progressSink = progressCallback.buffer()
                        progressSink.writeAll(source)
                        // Flushing pushes the last buffered bytes through the counting sink before
                        // the request body is finished.
                        progressSink.flush()
                    }
                }
            }
        )


        val request: Request = okhttp3.Request.Builder()
            .url(sigData.url)
            .post(builder.build())
            .header("NO_AUTH", "true")
            .build()

        val response: Response =
            FirebasePerfOkHttpClient.execute(ApiClientProvider.okHttpClient().newCall(request))
        Logger.notice(
            "Uploader",
            "Response [${response.code}]  ${response.message}"
        )

        val resp = response.body?.string()

        Logger.verboseLazy("Uploader") { resp.toString() }

        if (
            resp != null &&
            resp.contains("EntityTooLarge")
        ) {
            // Returned rather than thrown; other non-success statuses are returned as IOException.
            return EntityTooLargeException()
        }
        // Any non-2xx status becomes an IOException carrying the code and message.
        if (!response.isSuccessful) {
            runCatching { response.close() }
            return IOException("Upload failed [${response.code}] ${response.message}")
        }
        // Success is reported as 0.99, so the caller decides when to show completion.
        onProgress?.invoke(0.99)
        runCatching { response.close() }
        return null
    }

    /**
     * Thrown by uploadFile and returned by upload when the response body mentions EntityTooLarge.
     */
    class EntityTooLargeException : IllegalStateException()
}
