package unnamed

import android.net.Uri
import androidx.core.net.toFile
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.Request
import pdb.app.common.UserContext
import pdb.app.network.Result
import pdb.app.network.aws.UploadSignedReqBody
import pdb.app.network.bean.Image
import pdb.app.repo.post.ImageSign
import pdb.app.repo.user.User
import pdb.app.user.setting.CropResult
import pdb.app.user.setting.UserProfileSettingViewModel

/**
 * An avatar or background change ([body] bizType 1 or 2) of the user whose profile was [previous]
 * before the picked image at [uri] was shown: the upload is signed, the file stored, its metadata
 * registered and set on the profile. A failure puts the previous image back. Either way the
 * setting screen's crop result (type 2 avatar, 1 background) is marked done. [cover] is the
 * background the profile had, kept as it was by an avatar change.
 */
class ImageChange(
    private val context: UserContext,
    private val previous: User,
    private val uri: Uri,
    private val body: UploadSignedReqBody,
    private val cover: Image? = null,
    private val viewModel: WeakReference<UserProfileSettingViewModel>,
) {
    suspend fun run() {
        val failure = runCatching { upload() }.exceptionOrNull()
        if (failure != null) {
            Logger.error("ImageChange", failure)
            context.updateUserInfo {
                if (body.isAvatar) it.copy(image = previous.image, backgroundImage = cover ?: it.backgroundImage)
                else it.copy(backgroundImage = previous.backgroundImage)
            }
            failure.showError()
        }
        viewModel.get()?.cropState?.value =
            CropResult(if (body.isAvatar) 2 else 1, uri, uploadDone = true, isError = failure != null)
    }

    private suspend fun upload() = withContext(Dispatchers.IO) {
        val api = ApiClientProvider.retrofit().create(UserApi::class.java)
        val uid = context.userId
        val signed = if (body.isAvatar) api.requestAvatarUpload(uid, body) else api.requestBgImageUpload(uid, body)
        signed.error.throwIfError(false)
        val form = signed.data ?: throw IllegalStateException("No upload form")
        FileUploader.upload(uri.toFile(), body.contentType, form.s3Endpoint)?.let { throw it }
        val request = Request.Builder()
            .url(form.uploadEndpoint.url)
            .post(
                MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("metadata", form.uploadEndpoint.formData.metadata).build()
            )
            .header("NO_AUTH", "true")
            .build()
        val text = AppComponent.okHttpClient().newCall(request).execute().use { it.body?.string() }
        val sign: Result<ImageSign> = GsonProvider.gson().fromJson(text, object : TypeToken<Result<ImageSign>>() {}.type)
        sign.error.throwIfError(false)
        val image = ImageBody(sign.data?.metadata ?: throw IllegalStateException("No image metadata"))
        if (body.isAvatar) {
            val res = api.updateAvatar(uid, image)
            res.error.throwIfError(false)
            res.data?.let { data -> context.updateUserInfo { it.copy(image = data.avatar) } }
        } else {
            val res = api.updateBgImage(uid, image)
            res.error.throwIfError(false)
            res.data?.let { data -> context.updateUserInfo { it.copy(backgroundImage = data.backgroundImage) } }
        }
    }
}
