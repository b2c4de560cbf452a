/*
 * Turns a picked image into a story by running the upload and submit steps strictly in order,
 * because each step's result feeds SubmitStoryMetadata. It compresses and uploads the original
 * image, then builds a screen-sized composite of a blurred backdrop under a scaled copy and
 * uploads that as the preview. It then submits both upload results and upserts the returned story
 * into the shared IrlFeedViewModel. The nested classes each wrap one step, and run executes them
 * on Dispatchers.IO. The only state they share is HomeUserProfileViewModel, whose irlContentBlock
 * is reset first and may later be set to tempId.
 */
package pdb.app.user

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.util.Size
import com.bumptech.glide.load.ImageHeaderParser
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showWarningText
import pdb.app.network.Result
import pdb.app.repo.irl.IRLBody
import pdb.app.repo.irl.Story
import pdb.app.wording.R
import unnamed.AppContext
import unnamed.BitmapWriter
import unnamed.BlurCircleTransformation
import unnamed.CacheType
import unnamed.ImageKind
import unnamed.ImageLoader
import unnamed.ImageUtil
import unnamed.IrlFeedViewModel
import unnamed.Logger
import unnamed.ScreenInfo
import unnamed.StoryImageTransform
import unnamed.handleApiError
import unnamed.handleThrowable
import unnamed.withValue

class PublishStoryTask(
    val uri: Uri,
    private val viewModel: HomeUserProfileViewModel,
    private val storyId: String?,
    private val tempId: String
) {

    /**
     * Any throwable from any step is logged, passed to handleThrowable and not rethrown, so the
     * later steps are skipped and the caller sees a normal return.
     */
    suspend fun run() {
        val screenSize = ScreenInfo.size()
        val context = AppContext.get()
        try {
            // The current time in millis goes into the file name, so repeated publishes write
            // distinct cache files.
            val originFile =
                Cache.fileFor(Cache.Type.UPLOAD, "origin_${System.currentTimeMillis()}")!!
            ImageUtil.compressToFile(context, uri, originFile)

            // Step 0: clear current state
            viewModel.updateScreenState {
                it.copy(irlContentBlock = withValue(it.irlContentBlock, ""))
            }

            // Step 1: upload original image
            var originMetadata: String? = null
            if (originFile != null) {
                // This upload runs on the caller's dispatcher, and the returned string becomes
                // originMetadata in the request body.
                originMetadata = viewModel.momentStore.uploadImage(
                    Uri.fromFile(originFile),
                    ImageHeaderParser.ImageType.JPEG,
                    ImageKind.IRLOrigin
                )
            }

            // Step 2: generate preview image
            val previewImgBitmap =
                withContext(Dispatchers.IO) {
                    LoadPreviewBitmap(
                        context,
                        uri,
                        screenSize
                    ).run()
                }
            // The canvas is ARGB_8888 and exactly screen-sized, so a 1080x2340 screen gives a
            // 1080x2340 bitmap that both layers are drawn into.
            val genBitmap = Bitmap.createBitmap(
                screenSize.width, screenSize.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(genBitmap)
            // The source rect takes the top-left screen-sized region of the blurred bitmap and
            // draws it as the background layer.
            canvas.drawBitmap(
                previewImgBitmap,
                Rect(0, 0, screenSize.width, screenSize.height),
                RectF(0f, 0f, screenSize.width.toFloat(), screenSize.height.toFloat()),
                null
            )
            val scaledBitmap =
                withContext(Dispatchers.IO) {
                    LoadScaledBitmap(
                        context,
                        uri,
                        screenSize
                    ).run()
                }
            // A null source rect draws the whole scaled bitmap stretched over the full canvas, on
            // top of the blurred layer.
            canvas.drawBitmap(
                scaledBitmap,
                null,
                RectF(0f, 0f, screenSize.width.toFloat(), screenSize.height.toFloat()),
                null
            )

            // Step 3: upload preview image
            val previewFile = Cache.fileFor(
                Cache.Type.UPLOAD,
                "${System.currentTimeMillis()}.jpeg"
            )
            // Encodes the composite to previewFile and uploads it, and the returned string becomes
            // the preview metadata.
            val previewImgFile = withContext(Dispatchers.IO) {
                UploadPreviewImage(
                    genBitmap,
                    previewFile!!,
                    viewModel
                ).run()
            }

            // Step 4: submit the story
            val newStory = withContext(Dispatchers.IO) {
                // isOriginReplace is false here, so SubmitStoryMetadata takes its create branch
                // even when storyId is set.
                SubmitStoryMetadata(
                    storyId,
                    false,
                    viewModel,
                    originMetadata,
                    previewImgFile,
                    tempId
                ).run()
            }

            // Step5: Append new story to feed
            (viewModel.sharedStore()[IrlFeedViewModel::class.java]!! as IrlFeedViewModel).upsertStory(newStory.data)
        } catch (ex: Throwable) {
            Logger.logThrowable(viewModel.TAG, ex)
            ex.handleThrowable()
        }
    }

    /**
     * Sends the story request and maps two error codes to local UI handling before the generic
     * error handler runs.
     */
    class SubmitStoryMetadata(
        private val storyId: String?,
        private val isOriginReplace: Boolean,
        private val viewModel: HomeUserProfileViewModel,
        private val originMetadata: String?,
        private val previewMetadata: String,
        private val tempId: String
    ) {
        /**
         * The update request is chosen only when storyId is non-null, non-empty and
         * isOriginReplace is true; every other case creates a new story. The Result is returned
         * whether or not it holds an error.
         */
        suspend fun run(): Result<Story> {
            val newStory: Result<Story> = if (
                storyId != null &&
                storyId.isNotEmpty() &&
                isOriginReplace
            ) {
                val body = IRLBody(
                    originMetadata = originMetadata,
                    previewMetadata = previewMetadata
                )
                viewModel.momentApi.updateStory(storyId, body)
            } else {
                val body = IRLBody(
                    originMetadata = originMetadata,
                    previewMetadata = previewMetadata
                )
                viewModel.momentApi.createStory(body)
            }

            // handle error
            var needGlobalToast = true
            // Both listed codes turn off the global toast. E40642 writes tempId into
            // irlContentBlock, and E40641 shows a warning with the server message, or the common
            // error string when that message is null.
            when (newStory.error.code) {
                "E40642" -> {
                    // should update the story content
                    needGlobalToast = false
                    viewModel.updateScreenState {
                        it.copy(irlContentBlock = withValue(it.irlContentBlock, tempId))
                    }
                }
                "E40641" -> {
                    needGlobalToast = false
                    AppToast.showWarningText(
                        newStory.error.message ?: AppContext.get().getString(R.string.common_error_state)
                    )
                }
                else -> {
                    // no op
                }
            }
            // This runs after the code switch, so the flag it receives already reflects that
            // handling.
            newStory.error.handleApiError(needGlobalToast)
            return newStory
        }
    }

    /**
     * Loads the image at screen size through BlurCircleTransformation with sampling 10 and no
     * circle crop, which gives the blurred backdrop.
     */
    class LoadPreviewBitmap(
        private val context: Context,
        private val uri: Uri,
        private val screenSize: Size
    ) {
        suspend fun run(): Bitmap {
            return ImageLoader.with(context)
                .asBitmap()
                .load(uri)
                .cacheType(CacheType.Story)
                .sizeHint(screenSize.width, screenSize.height)
                .transform(BlurCircleTransformation(sampling = 10, circleCrop = false, blurEnabled = true))
                .override(screenSize.width, screenSize.height)
                .get()
        }
    }

    /**
     * The bitmap is written to the file first because the upload reads from that file's URI.
     */
    class UploadPreviewImage(
        private val genBitmap: Bitmap,
        val previewFile: File,
        private val viewModel: HomeUserProfileViewModel
    ) {
        suspend fun run(): String {
            BitmapWriter.write(genBitmap, previewFile)
            return viewModel.momentStore.uploadImage(
                Uri.fromFile(previewFile),
                ImageHeaderParser.ImageType.JPEG,
                ImageKind.IRLPreview
            )
        }
    }

    /**
     * Loads the image through StoryImageTransform keyed to the screen width, overridden to screen
     * size, which gives the foreground layer.
     */
    class LoadScaledBitmap(
        private val context: Context,
        private val uri: Uri,
        private val screenSize: Size
    ) {
        suspend fun run(): Bitmap {
            return ImageLoader.with(context)
                .asBitmap()
                .load(uri)
                .cacheType(CacheType.Story)
                .transform(StoryImageTransform(screenSize.width))
                .override(
                    screenSize.width,
                    screenSize.height
                )
                .get()
        }
    }
}
