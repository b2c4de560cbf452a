/*
 * Full-screen pager of reaction comments drawn over a gradient. onCreate binds the view model to
 * the profile id from the intent, an optional BasicProfile under "tag", and any comments left in
 * the companion by the launching screen. onUserReady then draws the list from the view model's
 * state and routes paging, replies, page selection, reporting, blocking and deletion back to the
 * view model. Without an id the activity finishes before binding.
 */
package pdb.app.profilebase.profile.reaction

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import pdb.app.base.R
import pdb.app.common.BaseUserActivity
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.repo.profile.reaction.BasicProfile
import unnamed.ContentType
import unnamed.ReactionCommentList
import pdb.app.repo.profile.reaction.ProfileUserReaction
import unnamed.getColorCompat
import unnamed.setNavBarColorForActivity
import unnamed.toComposeColor
import unnamed.withAlpha

class ReactionCommentListActivity : BaseUserActivity() {

    private val viewModel: ProfileReactionCommentListViewModel by viewModels()

    override fun onUserReady(savedInstanceState: Bundle?) {
        setContent {
            // remember keeps the two gradient colors across recompositions, and each intent extra
            // falls back to a fixed default when it is absent.
            val backgroundBrush = remember {
                val startColor = intent.getIntExtra(
                    "startColor", android.graphics.Color.parseColor("#ADA784")
                ).toComposeColor()
                val endColor = intent.getIntExtra(
                    "endColor", android.graphics.Color.parseColor("#66624E")
                ).toComposeColor()
                listOf(startColor, endColor)
            }
            // Nothing is drawn until the view model publishes its first state.
            val value = viewModel.state.observeAsState().value ?: return@setContent

            // onPagerSelected keeps viewModel.reaction in step with the visible page. The report
            // action relies on that value, and a tap is ignored while no reaction is selected.
            ReactionCommentList(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        brush = Brush.linearGradient(colors = backgroundBrush)
                    ),
                reactionCommentList = value.comments,
                initialIndex = value.currentPosition,
                loadState = value.listState,
                profileCard = null,
                profile = value.profile,
                showInput = value.isNecessaryWriting,
                onRequestFinish = { finish() },
                onRequestComment = { message -> viewModel.reply(message) },
                onRequestLoad = { index -> viewModel.loadPage(index) },
                onPagerSelected = { reaction -> viewModel.setReaction(reaction) },
                onRequestReport = {
                    val reaction = viewModel.reaction ?: return@ReactionCommentList
                    ReportRulesPickerSheet.show(
                        supportFragmentManager,
                        ContentType.PROFILE_REACTION,
                        reaction.id,
                    )
                },
                onRequestBlock = {
                    viewModel.blockUser()
                },
                onRequestDeleteCurrent = {
                    viewModel.deleteReaction()
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation bar color is set before super.onCreate runs.
        setNavBarColorForActivity(
            color = getColorCompat(
                this,
                R.color.content_bg
            ).withAlpha(0.01F)
        )
        super.onCreate(savedInstanceState)
        val model = viewModel
        // Returning here means bind is never called without an id.
        val id = intent.getStringExtra("id") ?: run {
            finish()
            return
        }
        // toList gives the view model its own copy, separate from the companion field that
        // onDestroy clears.
        model.bind(
            profileId = id,
            profile = intent.getParcelableExtra<BasicProfile>("tag"),
            comments = pendingComments?.toList(),
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the handed-over list so a later launch does not reuse it.
        pendingComments = null
    }

    companion object {
        // Comments handed over by the launching screen; cleared again in onDestroy.
        private var pendingComments: List<ProfileUserReaction>? = null

        /**
         * Call this before starting the activity, because onCreate reads the list only once, when
         * binding.
         */
        fun setPendingReactions(comments: List<ProfileUserReaction>?) {
            pendingComments = comments
        }
    }
}
