/*
 * Creates or updates an IRL story through the view model's story API and reacts in the editor to
 * two specific error codes. It then passes the error to the shared API error handler and returns
 * the result unchanged. Both calls send the same body, with the label metadata serialized to JSON
 * and a null preview sent as an empty string.
 */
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
import unnamed.withValue

/**
 * Marks the story's content as blocked, as a fresh value, so the screen hears of it each time.
 */
private fun withLabels(it: StoryEditorViewModel.UiState) = it.copy(
    irlContentBlock = withValue(it.irlContentBlock, true)
)

suspend fun publishStory(
    storyId: String?,
    model: StoryEditorViewModel,
    originMetadata: String?,
    previewMetadata: String?,
    labelMeta: List<LabelMeta>,
    fromOnBoarding: Boolean
): Result<Story> {
    // A null or empty storyId creates a new story, and any other id updates that story.
    val result = if (storyId.isNullOrEmpty()) {
        model.storyApi.createIrl(
            IRLBody(
                origin = originMetadata,
                preview = previewMetadata.orEmpty(),
                labelMetadata = GsonProvider.gson().toJson(labelMeta),
                onboarding = fromOnBoarding,
            )
        )
    } else {
        model.storyApi.updateIrl(
            storyId,
            IRLBody(
                origin = originMetadata,
                preview = previewMetadata.orEmpty(),
                labelMetadata = GsonProvider.gson().toJson(labelMeta),
                onboarding = fromOnBoarding
            )
        )
    }
    // The flag is false for the two codes acted on here and true for any other code, and it goes
    // to handleApiError as the second argument.
    val errorHandled =
        when (result.error.code) {
            "E40642" -> {
                model.updateUiState(::withLabels)
                false
            }

            "E40641" -> {
                AppToast.showWarningText(
                    result.error.message
                        ?: AppContext.getContext().getString(R.string.common_error_state)
                )
                false
            }

            else -> true
        }

    ErrorHandling.handleApiError(result.error, errorHandled)
    return result
}
