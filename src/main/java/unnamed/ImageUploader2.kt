/*
 * Uploads a local image in three steps and returns the metadata string from the final response. It
 * reads the image's pixel size from the file header and asks the upload API to sign an upload for
 * that business type, content type, byte size, width and height. It then pushes the file to the
 * returned S3 endpoint and posts the endpoint's form metadata to the upload endpoint, parsing the
 * reply as Result<ImageSign>. An error at any step is thrown, so the caller gets either the
 * metadata or an exception.
 */
package unnamed

import android.net.Uri
import androidx.core.net.toFile
import com.bumptech.glide.load.ImageHeaderParser
import android.graphics.BitmapFactory
import com.google.gson.reflect.TypeToken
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

  suspend fun uploadImage(
    uri: Uri,
    imageType: ImageHeaderParser.ImageType,
    bizType: Int = PostType.Normal.type,
  ): String = withContext(Dispatchers.IO) {
    // toFile accepts only file-scheme URIs and throws for any other scheme.
    val file = uri.toFile()
    val path = file.absolutePath

    // With inJustDecodeBounds only the header is read and no bitmap is allocated, and if decoding
    // fails both sizes are -1.
    val (width, height) = BitmapFactory.Options().apply { inJustDecodeBounds = true }
      .also { BitmapFactory.decodeFile(path, it) }.let { it.outWidth to it.outHeight }

    val result = api.signUpload(
      BizReqBody(
        bizType,
        imageType.toContentType(),
        file.length(),
        width,
        height
      )
    )
    result.error.throwIfError(false)

    val data = result.data!!

    // The S3 upload reports its failure as a returned Throwable
    val error = FileUploader.upload(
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
    mpBuilder.addFormDataPart("metadata", endPoint.formData.metadata)

    val request = Request.Builder()
      .url(endPoint.url)
      .post(mpBuilder.build())
      .header("NO_AUTH", "true")
      .build()

    // The call blocks, which the IO dispatcher allows, use closes the response, and a missing body
    // gives null text.
    val responseText = ApiClientProvider.okHttpClient().newCall(request).execute().use { it.body?.string() }

    val signResult: Result<ImageSign> = GsonProvider.gson().fromJson(responseText, ImageSignResultType().type)

    // This check covers the final response, separate from the signing check above.
    signResult.error.throwIfError(false)

    signResult.data!!.metadata
  }

  private fun createApi(): UploadApi {
    return ApiClientProvider
      .retrofit()
      .create(UploadApi::class.java)
  }

  /**
   * The subclass keeps the generic type at runtime so Gson parses data as ImageSign rather than a
   * raw map.
   */
  private class ImageSignResultType :
    TypeToken<Result<ImageSign>>()

  /** The MIME type the upload is signed and stored under; a type Glide can't name goes as JPEG. */
  private fun ImageHeaderParser.ImageType.toContentType(): String = when (this) {
    ImageHeaderParser.ImageType.GIF -> "image/gif"
    ImageHeaderParser.ImageType.WEBP, ImageHeaderParser.ImageType.WEBP_A, ImageHeaderParser.ImageType.ANIMATED_WEBP -> "image/webp"
    ImageHeaderParser.ImageType.PNG, ImageHeaderParser.ImageType.PNG_A -> "image/png"
    else -> "image/jpeg"
  }
}
