/*
 * Binds an AwardablePost into the views of one comment row and turns that row's clicks and long
 * presses into navigation, translation or copy actions. The bottom action row is Compose content
 * that observes stateLive, so bind changes that row only by replacing the state value. The
 * constructor sets up the view styling and the Compose content once, and then bind runs for each
 * post shown. onClick and onLongClick take the same post and dispatch on the id of the view that
 * was touched.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import lab.dooze.translator.TranslatorSheet
import pdb.app.base.router.Router
import pdb.app.profilebase.R
import pdb.app.profilebase.comment.BottomActions as bottomActions
import pdb.app.repo.common.VoteType
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import pdb.app.profilebase.databinding.ItemCommentBinding

class NormalCommentBinder(val binding: ItemCommentBinding) {

    val context = binding.root.context

    /**
     * Starts with a non-null state in Timestamp style, so the copy calls in bind always have a
     * value to copy.
     */
    private val stateLive = MutableLiveData(
        BottomActionsState(
            style = ActionsStyle.Timestamp
        )
    )

    fun getState(): MutableLiveData<BottomActionsState> {
        return stateLive
    }

    init {
        binding.ivProfileCover.roundCornersDp(-1)
        binding.ivUserCover.setAvatarSize(12)
        binding.tvDeleted.roundCornersDp(4)
        binding.bgProfile.roundCornersDp(4)
        binding.tvCommentContent.setReadMoreView(binding.tvReadMore)
        // The Compose content recomposes whenever stateLive changes, and it draws nothing while
        // the value is null. It picks dark or light colours from the system theme on each
        // composition.
        binding.bottomActions.setContent {
            stateLive.observeAsState().value?.let { state ->
                CompositionLocalProvider(
                    LocalAppColors provides
                            if (isSystemInDarkTheme()) {
                                DarkAppColors
                            } else {
                                LightAppColors
                            }
                ) {
                    bottomActions(
                        state,
                        {},
                        {},
                        {},
                        {},
                        {},
                        {}
                    )
                }
            }
        }
    }

    /**
     * Resets text, images and visibility on every call, so a recycled row shows nothing from its
     * earlier post. The one exception is the align margin, which is left unchanged when
     * alignMarginDP returns null.
     */
    fun bind(
        data: AwardablePost,
        glideRequest: RequestBuilder<Drawable>,
        showComment: Boolean,
        showVotes: Boolean = true,
        useReadMore: Boolean,
        readMoreMode: ReadMoreMode? = null,
    ) {
        // The dp value is converted to whole pixels, and the modified params are reassigned so the
        // layout picks up the change.
        data.alignMarginDP()?.let { m ->
            (binding.contentAlignLine.layoutParams as ConstraintLayout.LayoutParams).apply {
                marginStart = DisplayUtils.dpToPxRounded(m, context)
                binding.contentAlignLine.layoutParams = this
            }
        }

        // hasVoice is false when the post has no author.
        binding.ivUserCover.hasVoice = data.author()?.let { UserFlags.hasVoice(it) } ?: false
        glideRequest.load(data.authorCoverUrl())
            .into(binding.ivUserCover.cover)

        glideRequest.load(data.profileCoverUrl())
            .into(binding.ivProfileCover)

        glideRequest.load(data.profileCatUrl())
            .into(binding.ivProfileCatIcon)

        if (data.isDeleted()) {
            binding.tvDeleted.visibility = View.VISIBLE
            binding.tvCommentContent.visibility = View.GONE
        } else {
            binding.tvDeleted.visibility = View.GONE
            binding.tvCommentContent.visibility = View.VISIBLE
            // Both branches set the same text. The read-more branch also calls resetState after
            // setting it.
            if (useReadMore) {
                binding.tvCommentContent.text = data.richContent()
                binding.tvCommentContent.resetState()
            } else {
                binding.tvCommentContent.text = data.richContent()
            }

        }
        binding.tvUsername.bindBasicItem(data.author())
        binding.tvUserExtra.visibility = View.GONE

        binding.tvProfileName.text = data.profileName()
        binding.tvProfileSubCat.text = data.profileSubCatName()

        binding.tvCommentCount.text = CoinCountFormatter.format(data.commentCount(), true)

        // Copying keeps the style and any other fields. When showVotes is false the timestamp is
        // set to 0L, and a null isEdited counts as false.
        stateLive.value = stateLive.value?.copy(
            timestamp = if (showVotes) data.timestamp() else 0L,
            isEdited = data.isEdited() == true,
        )
        binding.tvCommentCount.isVisible = showComment
        binding.ivComment.isVisible = showComment

        // The labels are shown only when the list is non-empty and the post is not deleted.
        data.voteLabels()?.let {
            if (it.any() && !data.isDeleted()) {
                binding.votesLabel.updateLabels(it)
                binding.votesLabel.visibility = View.VISIBLE
            } else {
                binding.votesLabel.visibility = View.GONE
            }
        } ?: {
            binding.votesLabel.visibility = View.GONE
        }()

        // A like wins over a dislike when both flags are set. If neither is set, the type is
        // unlikeType.
        if (showVotes) {
            binding.votesView.setVote(
                data.voteUpCount(),
                data.voteDownCount(),
                when {
                    data.isVoteUp() -> VoteType.likeType
                    data.isVoteDown() -> VoteType.dislikeType
                    else -> VoteType.unlikeType
                },
                showComment
            )
        } else {
            binding.votesView.visibility = View.GONE
        }
    }

    fun onClick(view: View, position: Int, comment: AwardablePost) {
        when (view.id) {
            R.id.bgProfile -> {
                comment.profileId()?.let {
                    Router.toProfile(it)
                }
            }
            R.id.ivUserCover, R.id.tvUsername -> {
                comment.authorUserId()?.let {
                    Router.toUser(it)
                }
            }
            // Tapping the comment count opens the analysis page with this comment's id. The cell
            // or text below opens the same page without an id. Both need a non-null sourceId and
            // profileId, or nothing happens.
            R.id.tvCommentCount, R.id.ivComment -> {
                comment.sourceId()?.let { sourceId ->
                    comment.profileId()?.let { profileId ->
                        Router.toAnalysis(sourceId, profileId, comment.id())
                    }
                }
            }
            R.id.layoutCommentCell, R.id.tvCommentContent -> {
                comment.sourceId()?.let { sourceId ->
                    comment.profileId()?.let { profileId ->
                        Router.toAnalysis(sourceId, profileId)
                    }
                }
            }
        }
    }

    /**
     * Consumes the long press only for the cell and the content text, where it opens the copy
     * menu. Every other view returns false.
     */
    fun onLongClick(view: View, position: Int, comment: AwardablePost): Boolean {
        when (view.id) {
            R.id.layoutCommentCell, R.id.tvCommentContent -> {
                GoogleTranslateHelper.showCopyMenu(
                    view, position,
                ) { i1: Int, i2: Int ->
                    onMenuAction(comment, i1, i2)
                }
                return true
            }
        }
        return false
    }

    /**
     * The translate item opens a TranslatorSheet with the content under the "content" key when the
     * current activity is a FragmentActivity. Otherwise it opens Google Translate directly. Any
     * other item id copies the content. translateStyle is not read here.
     */
    private fun onMenuAction(comment: AwardablePost, itemId: Int, translateStyle: Int) {
        if (itemId == pdb.app.base.R.id.translate_via_google) {
            val translator = ActivityHolder.currentActivity() as? FragmentActivity
            if (translator != null) {
                TranslatorSheet().apply {
                    arguments = Bundle().apply {
                        putString("content", comment.content())
                    }
                }.show(translator.supportFragmentManager, "TranslatorSheet")
            } else {
                GoogleTranslateHelper.openGoogleTranslate(context, comment.content().orEmpty())
            }
        } else {
            context.copyToClipboard(comment.content().orEmpty())
        }
    }
}
