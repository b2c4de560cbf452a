package pdb.app.user.irl.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.ImageHeaderParser
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.common.UserContext
import pdb.app.repo.irl.Story
import pdb.app.repo.user.UserInfo
import pdb.app.user.irl.editor.widgets.StoryMaskEditorView
import pdb.app.wording.R
import unnamed.EventBus
import unnamed.ImageKind
import unnamed.ImageUtil
import unnamed.IrlFeedViewModel
import unnamed.LabelSticker
import unnamed.Logger
import unnamed.ProfileStory
import unnamed.StoryAdded
import unnamed.StoryEvent
import unnamed.StoryItem
import unnamed.screenWidth
import unnamed.showUnhandledError
import unnamed.storySize
import unnamed.trackEvent
import unnamed.withValue

class StoryEditorViewModel() {

    fun saveStory(
        maskEditorView: StoryMaskEditorView,
        story: ProfileStory,
        bitmap: Bitmap?,
        fromOnBoarding: Boolean,
        context: Context,
        fromBitmap: Bitmap?
    ) {
        viewModelScope.launch {
            val size = storySize()
            Logger.info(msg = "createOrUpdateStory size = $size")
            try {
                val labels = maskEditorView
                    .stickers.filterIsInstance<LabelSticker>()
                    .map { it.toLabelMeta() }

                var originFile: File? = null
                val uri = story.uri

                // An empty story counts as having no previous story, so publishing creates a new
                // one instead of updating.
                val oldStory = story.story.takeIf { !it.isEmpty }
                val storyId = oldStory?.id

                var fromBitmapCopied = false
                var fromBitmapCopy: Bitmap? = null

                if (uri != null) {
                    originFile = Cache.newFile(
                        Cache.Type.UPLOAD,
                        "origin_${System.currentTimeMillis()}"
                    )

                    runCatching { ImageUtil.compressToFile(context, uri, originFile!!) }
                        .onFailure {
                            // Fall back to the bitmap already in memory when the picked image can't be copied
                            if (fromBitmap != null) {
                                // An immutable ARGB_8888 copy is kept so the foreground can be
                                // drawn later even if the caller recycles or changes fromBitmap
                                // meanwhile.
                                fromBitmapCopy = fromBitmap.copy(Bitmap.Config.ARGB_8888, false)
                                fromBitmapCopied = true
                                withContext(Dispatchers.IO) {
                                    originFile?.outputStream()?.use {
                                        // JPEG at quality 100 matches the JPEG type declared at
                                        // upload time and keeps the fallback origin as close to
                                        // the source as possible.
                                        fromBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                    }
                                }
                            }
                        }
                }

                var originImage: String? = null
                // The origin upload runs only when a file was created from a URI; if both the URI
                // copy and the fallback failed, an empty or partial file may still be uploaded.
                originFile?.let {
                    val body = Uri.fromFile(it)

                    originImage = imageUploader.upload(
                        body,
                        ImageHeaderParser.ImageType.JPEG,
                        ImageKind.IRLOrigin
                    )
                }

                // A screenshot narrower than half the screen width is reported but not rejected;
                // saving carries on with it.
                if (bitmap != null && bitmap.width < screenWidth() / 2) {
                    Logger.report(
                        throwable = IllegalStateException(
                            "Invalid screenShotBitmap ${bitmap.width} * ${bitmap.height}"
                        )
                    )
                }
                // A screenshot whose corners all match its centre pixel is most likely blank
                val isBlank = runCatching {
                    bitmap?.let {
                        val cx = it.width / 2
                        val cy = it.height / 2
                        val center = it.getPixel(cx, cy)
                        it.getPixel(0, 0) == center
                                && it.getPixel(it.width - 1, it.height - 1) == center
                                && it.getPixel(0, it.height - 1) == center
                                && it.getPixel(it.width - 1, 0) == center
                    }
                }.getOrNull()
                if (isBlank == true) {
                    Logger.report(
                        throwable = IllegalStateException("Invalid screenShotBitmap")
                    )
                }

                // The background is rendered at 1/10 of the story size and scaled up, which keeps
                // the blurred backdrop cheap to produce.
                val scale = 10
                val background = withContext(Dispatchers.IO) {
                    ImageUtil.renderStoryBitmap(
                        context,
                        story,
                        size,
                        scale
                    )
                }

                val storyBitmap = Bitmap.createBitmap(
                    size.width, size.height, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(storyBitmap)

                Logger.debug {
                    "sourceBitmap size: ${background.width}*${background.height}" + " -> $size"
                }

                // When the background came back at 1/scale of the target width, its whole bitmap
                // is the source rect; otherwise the source rect is the full story size. For a
                // 1080-wide story with scale 10, a 108-wide background is stretched tenfold to
                // fill the canvas.
                canvas.drawBitmap(
                    background,
                    if (background.width == size.width / scale)
                        Rect(
                            0,
                            0,
                            background.width,
                            background.height
                        )
                    else Rect(0, 0, size.width, size.height),
                    RectF(0f, 0f, size.width.toFloat(), size.height.toFloat()),
                    null
                )

                // The in-memory copy replaces the rendered foreground only when the URI copy
                // failed and a fallback bitmap existed; otherwise the story is rendered again at
                // full size.
                val copied = if (fromBitmapCopied) fromBitmapCopy else null

                val foreground = copied
                    ?: withContext(Dispatchers.IO) {
                        ImageUtil.renderStoryBitmap(
                            context,
                            story,
                            size
                        )
                    }
                canvas.drawBitmap(
                    foreground,
                    null,

                    RectF(
                        0f,
                        0f,
                        size.width.toFloat(),
                        size.height.toFloat()
                    ),
                    null
                )
                // The copy is recycled only after it has been drawn onto the canvas, since drawing
                // a recycled bitmap throws.
                fromBitmapCopy?.recycle()

                // Stickers and masks are drawn last so they sit above both background and
                // foreground in the saved image.
                maskEditorView.drawOn(canvas)

                val cacheFile = Cache.newFile(
                    Cache.Type.UPLOAD,
                    "${System.currentTimeMillis()}.jpeg"
                )
                val imageUrl = withContext(Dispatchers.IO) {
                    ImageUtil.saveEditedImage(
                        storyBitmap,
                        cacheFile,
                        this@StoryEditorViewModel
                    )
                }
                val result = withContext(Dispatchers.IO) {
                    ImageUtil.publishStory(
                        storyId,
                        this@StoryEditorViewModel,
                        originImage,
                        imageUrl,
                        labels,
                        fromOnBoarding
                    )
                }

                val data = result.data
                // When the server expects a clearer face, the result is shown as a preview and
                // none of the success events, toasts, tracking or user updates run.
                if (data.clearFaceExpected == true) {
                    applyUpdate { expectClearFace(data, it) }
                    return@launch
                }

                EventBus.post(
                    StoryEvent(data)
                )
                if (fromOnBoarding) {
                    trackEvent("changePhotoDone_v3")
                    EventBus.post(
                        StoryAdded(data)
                    )
                } else {
                    AppToast.show(R.string.irl_updated_success_toast)
                }

                // A null or empty id means the story was new, so it counts as a creation rather
                // than an edit.
                if (storyId.orEmpty().isEmpty()) {
                    trackEvent("createIRL")
                } else {
                    trackEvent("editIRL")
                }

                UserContext.instance()
                    .component(IrlFeedViewModel::class.java)
                    .onStoryUpdated(data)

                UserContext.instance()
                    .updateUserInfo { withVerification(data, it) }

                UserContext.instance()
                    .markStoryChanged(true)

                applyUpdate { finishSaving(it) }
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                e.showUnhandledError()
                applyUpdate { stopLoading(it) }
            }
        }
    }
}

private fun stopLoading(state: StoryEditorViewModel.UiState): StoryEditorViewModel.UiState = state.copy(
    isLoading = state.isLoading.withValue(false),
    isDone = state.isDone.withValue(false)
)

private fun finishSaving(state: StoryEditorViewModel.UiState): StoryEditorViewModel.UiState = state.copy(
    isLoading = state.isLoading.withValue(false),
    isDone = state.isDone.withValue(true)
)

private fun expectClearFace(result: Story, state: StoryEditorViewModel.UiState): StoryEditorViewModel.UiState = state.copy(
    isLoading = state.isLoading.withValue(false),
    previewFeed = state.previewFeed.withValue(StoryItem(result))
)

/**
 * Verification flags missing from the result keep their current values instead of being cleared.
 */
private fun withVerification(result: Story, it: UserInfo): UserInfo = it.copy(
    manualVerified = result.manualVerified ?: it.manualVerified,
    autoVerified = result.autoVerified ?: it.autoVerified
)
