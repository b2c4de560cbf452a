package unnamed

import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import pdb.app.network.aws.AWSUploadFormData

/**
 * Uploads a file to storage through a presigned POST form: the form's fields as given, its
 * Content-Type, then the file itself (storage wants the file last).
 */
object S3Uploader {

    /** The failure, or null when storage took the file. */
    fun upload(file: File, contentType: String, presignedEndpoint: AWSUploadFormData): Throwable? = runCatching {
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            presignedEndpoint.formData.forEach { (name, value) -> addFormDataPart(name, value) }
            addFormDataPart("Content-Type", contentType)
            addFormDataPart("file", file.name, file.asRequestBody(contentType.toMediaTypeOrNull()))
        }.build()
        val request = Request.Builder()
            .url(presignedEndpoint.url)
            .post(body)
            .header("NO_AUTH", "true")
            .build()
        AppComponent.okHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("Upload failed: HTTP ${response.code}")
        }
    }.exceptionOrNull()
}
