/*
 * Manages the user's voice message: it either clears it or replaces it with a new recording, and
 * reports progress and outcome through one state flow. An upload first checks that the recording
 * is a local file with a duration of at least 10. It then measures the file's real length, asks a
 * signing endpoint for upload details, uploads the file and posts a metadata form to get server
 * metadata. Finally it saves that metadata as the user's audio. Each step throws on error, so any
 * failure ends in the single onFailure handler. After the server accepts a change, the shared user
 * info is updated too.
 */
package pdb.app.user.audio

import unnamed.launch
import android.media.MediaMetadataRetriever
import androidx.core.net.toFile
import kotlinx.coroutines.launch
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.Request
import kotlin.math.ceil
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.network.Result
import pdb.app.network.aws.AudioS3Data
import pdb.app.network.aws.AudioSignBody
import pdb.app.repo.user.AudioBody
import unnamed.AppComponent
import unnamed.FileUploader
import unnamed.AudioSignApi
import unnamed.Logger
import unnamed.RecordedAudio as RecordResult
import unnamed.UserApi
import unnamed.GsonProvider
import unnamed.throwIfHandled
import unnamed.showUnhandledError

class LeaveUserAudioViewModel : UserViewModel() {
    /**
     * Every caller here passes a lambda that ignores the receiver and builds a new UiState, so
     * each emission resets all fields it does not set back to null.
     */
    private fun emitUpdate(
        updateState: UiState.() -> UiState,
    ) {
        mutableState.value = mutableState.value.updateState()
    }

    private val mutableState = MutableStateFlow(
        UiState(),
    )

    val state: StateFlow<UiState> = mutableState

    /**
     * An empty audio list asks the server to clear the message. postPaperPlane becomes 1 when
     * sendToAirPlane is true and null otherwise.
     */
    fun resetAudio(sendToAirPlane: Boolean) {
        launch {
            emitUpdate { UiState(isLoading = true) }

            runCatching {
                val res = AppComponent.retrofit().create(UserApi::class.java).updateVoiceMessage(
                    uid = userContext.userId(),
                    body = AudioBody(
                        audios = listOf(),
                    ),
                    postPaperPlane = 1.takeIf { sendToAirPlane },
                )

                // Anything thrown from here goes to onFailure, so the local user info is left as
                // it was.
                res.error.throwIfHandled()

                UserContext.instance().updateUserInfo {
                    it.copy(audio = null)
                }

                emitUpdate {
                    UiState(
                        isLoading = false,
                        isResetSuccess = true,
                        successPrompt = res.data?.prompt,
                    )
                }
            }.onFailure {
                // Unlike the upload path, a reset failure is not passed to showUnhandledError. It
                // is only reported as isResetSuccess = false.
                emitUpdate {
                    UiState(
                        isLoading = false,
                        isResetSuccess = false,
                    )
                }
            }
        }
    }

    fun uploadRecording(
        recordResult: RecordResult,
        sendToAirPlane: Boolean,
    ) {
        // The steps below need a local path from toFile. A URI with any other scheme returns
        // quietly and emits no state.
        if (recordResult.uri.scheme != "file") {
            return
        }

        // This check uses the duration the recorder reported. When it fails, no network call is
        // made. The duration sent to the server is measured again from the file.
        if (recordResult.duration < 10f) {
            emitUpdate { UiState(isAudioTooShort = true) }

            return
        }

        launch {
            emitUpdate { UiState(isLoading = true) }

            runCatching {
                val file = recordResult.uri.toFile()
                val mediaType = "audio/aac"
                // The retriever is released in finally, so it is freed even if reading fails. A
                // missing duration throws through !! and ends in onFailure. Example: 12345 ms
                // becomes 123 after integer division, then 12.3, which rounds up to 13. However,
                // 12050 ms becomes 120, then 12.0, so it stays 12 because the part below 100 ms
                // was already dropped.
                val duration = withContext(Dispatchers.IO) {
                    val metadataRetriever = MediaMetadataRetriever()
                    val durationMs = try {
                        metadataRetriever.setDataSource(file.absolutePath)
                        metadataRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION,
                        )!!.toLong()
                    } finally {
                        metadataRetriever.release()
                    }

                    // Whole seconds, rounded up
                    ceil((durationMs / 100) / 10f)
                }
                val apiCreate = AppComponent.retrofit().create(AudioSignApi::class.java)
                // The signing response carries both s3Endpoint, used for the file upload, and
                // uploadEndpoint, used for the metadata post.
                val resS3 = apiCreate.signAudio(
                    AudioSignBody(
                        mediaType,
                        duration.toInt(),
                    )
                )

                resS3.error.throwIfHandled(false)

                val metaData = withContext(Dispatchers.IO) {
                    // FileUploader returns an exception instead of throwing it. It is rethrown
                    // here so the upload stops and onFailure runs.
                    val exception = FileUploader.upload(
                        file = file,
                        mediaType = mediaType,
                        sigData = resS3.data!!.s3Endpoint,
                    )

                    exception?.let {
                        throw it
                    }

                    val uploadData = resS3.data!!.uploadEndpoint
                    val request = Request.Builder()
                        .url(uploadData.url)
                        .post(MultipartBody.Builder().run {
                            setType(MultipartBody.FORM)
                            addFormDataPart("metadata", uploadData.formData.metadata)

                            build()
                        })
                        .header("NO_AUTH", "true")
                        .build()

                    // This call runs synchronously, which is why it sits inside the IO context.
                    // The body is read once as a string so it can be both logged and parsed.
                    val response = FirebasePerfOkHttpClient.execute(
                        AppComponent.okHttpClient().newCall(request)
                    )
                    val responseBody = response.body?.string()

                    Logger.log { "endPointCall Response: " + responseBody }
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // a Result of AudioS3Data.
                    val s3Result: Result<AudioS3Data> = GsonProvider.gson().fromJson(
                        responseBody, object : TypeToken<Result<AudioS3Data>>() {}.type
                    )

                    s3Result.error.throwIfHandled(false)

                    // This metadata is returned from the IO block and sent as the only entry of
                    // the new audio list.
                    s3Result.data!!.metadata
                }

                val res = AppComponent.retrofit().create(UserApi::class.java).updateVoiceMessage(
                    uid = userContext.userId(),
                    body = AudioBody(
                        audios = listOf(metaData),
                    ),
                    postPaperPlane = 1.takeIf { sendToAirPlane },
                )

                res.error.throwIfHandled(false)

                emitUpdate {
                    UiState(
                        isLoading = false,
                        isUpdateSuccess = true,
                        isSendToAirPlane = sendToAirPlane,
                        successPrompt = res.data?.prompt,
                    )
                }

                UserContext.instance().updateUserInfo {
                    it.copy(audio = res.data?.audios)
                }

                // A failed cleanup of the recording does not fail the upload
                runCatching {
                    withContext(Dispatchers.IO) {
                        // The recording is removed now that the server holds its own copy.
                        recordResult.uri.toFile().delete()
                    }
                }
            }.onFailure {
                // The error is shown to the user before the state reports that the update failed.
                it.showUnhandledError()

                emitUpdate {
                    UiState(
                        isLoading = false,
                        isUpdateSuccess = false,
                    )
                }
            }
        }
    }

    /**
     * Nullable flags let null mean "not part of this emission", which is different from false
     * meaning a failed action.
     */
    data class UiState(
        val isLoading: Boolean? = null,
        val isUpdateSuccess: Boolean? = null,
        val isResetSuccess: Boolean? = null,
        val isAudioTooShort: Boolean? = null,
        val isSendToAirPlane: Boolean? = null,
        val successPrompt: String? = null,
    )

    companion object
}
