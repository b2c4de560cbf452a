package pdb.app.user.irl.editor

import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showWarningText
import pdb.app.network.Result
import pdb.app.repo.irl.IRLBody
import pdb.app.repo.irl.Story
import pdb.app.user.irl.editor.stickers.LabelMeta
import pdb.app.wording.R
import unnamed.AppContext
import unnamed.ErrorHandling
import unnamed.GsonProvider
import kotlin.jvm.internal.Ref.ObjectRef
import unnamed.randomUuid
import unnamed.withValue

/**
 * Each call sets manualVerified from irlContentBlock and a fresh random id, so repeated calls
 * never reuse a value.
 */
private fun withLabels(it: StoryEditorViewModel.UiState) = it.copy(
    manualVerified = withValue(it.irlContentBlock, randomUuid())
)

suspend fun publishStory(
    storyId: String?,
    model: StoryEditorViewModel,
    originMetadata: ObjectRef<String?>,
    previewMetadata: String?,
    labelMeta: List<LabelMeta>,
    fromOnBoarding: Boolean
): Result<Story> {
    // A null or empty storyId creates a story; otherwise the same body updates storyId.
    val result = if (storyId.isNullOrEmpty()) {
        model.storyApi.createStory(
            IRLBody(
                mediaId = originMetadata.element,
                coverId = previewMetadata,
                label = GsonProvider.gson().toJson(labelMeta),
                fromOnboarding = fromOnBoarding,
            )
        )
    } else {
        model.storyApi.updateStory(
            storyId,
            IRLBody(
                mediaId = originMetadata.element,
                coverId = previewMetadata,
                label = GsonProvider.gson().toJson(labelMeta),
                fromOnboarding = fromOnBoarding
            )
        )
    }
    // Both listed codes are dealt with here and pass false; any other code passes true.
    val errorHandled =
        when (result.error.code) {
            "E40642" -> {
                model.applyUpdate(::withLabels)
                false
            }

            "E40641" -> {
                // Uses the generic error string when the server sends no message.
                AppToast.showWarningText(
                    result.error.message
                        ?: AppContext.getContext().getString(R.string.common_error_state)
                )
                false
            }

            else -> true
        }

    // Reached on every path, so the result is returned whatever the code.
    ErrorHandling.handleApiError(result.error, errorHandled)
    return result
}
