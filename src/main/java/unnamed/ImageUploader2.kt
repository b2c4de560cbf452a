package unnamed

import android.net.Uri
import androidx.core.net.toFile
import com.bumptech.glide.load.ImageHeaderParser
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.Request
import pdb.app.network.Result
import pdb.app.network.aws.AWSUploadFormDataV2
import pdb.app.network.aws.BizReqBody
import pdb.app.repo.post.ImageSign

class ImageUploader2 {

  private val api by lazy {
    createApi()
  }

  /**
   * Runs in three steps that must stay in order: sign the upload, push the file to S3, then
   * register it with the upload endpoint. Returns the metadata string from that final response.
   */
  suspend fun uploadImage(
    uri: Uri,
    imageType: ImageHeaderParser.ImageType
  ): String = withContext(Dispatchers.IO) {
    // toFile only accepts file-scheme URIs and throws for any other scheme.
    val file = uri.toFile()
    val path = file.absolutePath

    // Dimensions are sent in the sign request, so the file is read once before any network call.
    val (width, height) = ImageDimensions.read(path)

    val result = api.signUpload(
      BizReqBody(
        PostType.Normal.type,
        imageType.toContentType(),
        file.length(),
        width,
        height
      )
    )
    result.error.checkError()

    // Any other data type fails here with a cast exception.
    val data = result.data as AWSUploadFormDataV2

    // The S3 upload reports its failure as a returned Throwable
    val error = S3Uploader.upload(
      file,
      imageType.toContentType(),
      data.s3Endpoint
    )

    if (error != null) {
      throw error
    }

    val endPoint = data.uploadEndpoint
    val mpBuilder = MultipartBody.Builder()

    mpBuilder.setType(MultipartBody.FORM)
    mpBuilder.addFormDataPart("metadata", endPoint.formData.serialize())

    val request = Request.Builder()
      .url(endPoint.url)
      .post(mpBuilder.build())
      .header("NO_AUTH", "true")
      .build()

    val response = FirebasePerfOkHttpClient.execute(
      NetworkClient.okHttpClient().newCall(request)
    )

    val responseText = response.body?.string().also {
      AppLogger.log { "endPointCall Response: $it" }
    }

    val signResult: Result<ImageSign> = jsonConverter().decode(
      responseText,
      ImageSignResultType().type()
    )

    signResult.error.checkError()

    // Throws if the response decoded without data.
    signResult.data!!.metadata
  }

  private fun createApi(): UploadApi {
    return NetworkClient
      .retrofit()
      .create(UploadApi::class.java)
  }

  private class ImageSignResultType :
    JsonTypeToken<Result<ImageSign>>()
}
