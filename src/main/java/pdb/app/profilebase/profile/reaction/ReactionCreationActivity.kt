/*
 * Shows a screen where the user picks a reaction icon, writes a comment and submits it for a
 * profile, with their earlier reactions listed beneath. onCreate reads the intent extras and
 * starts loading through the view model. onUserReady then draws the Compose screen from the view
 * model's observed state, and each user action is routed back into the view model. Submitting
 * hands over closeActivity as a callback, so the view model decides when the activity finishes.
 * Deleting first asks for confirmation in a bottom sheet.
 */
package pdb.app.profilebase.profile.reaction

import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pdb.app.base.R
import pdb.app.base.ui.BottomAction
import pdb.app.common.BaseUserActivity
import pdb.app.common.R as CommonR
import pdb.app.network.bean.ProfileReactionIcon
import pdb.app.repo.profile.reaction.BasicProfile
import pdb.app.wording.R as WordingR
import unnamed.ReactionCreationScreen
import unnamed.Navigation
import unnamed.getColorCompat
import unnamed.setNavBarColorForActivity
import unnamed.trackEvent

class ReactionCreationActivity : BaseUserActivity() {
    private val viewModel by viewModels<ProfileReactionCreationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        setNavBarColorForActivity(getColorCompat(R.color.content_bg))
        super.onCreate(savedInstanceState)
        val model = viewModel
        val id = intent.getStringExtra("id")
        // Without an "id" extra there is nothing to load, so the activity closes at once; the
        // other extras may be null and are passed on as they are.
        if (id == null) {
            finish()
            return
        }
        model.loadSummaries(
            id,
            intent.getParcelableArrayListExtra("tag"),
            intent.getStringExtra("token"),
            intent.getParcelableExtra<BasicProfile>("scene")
        )
        // The user's earlier reactions on the profile, listed below the input.
        model.loadMore(false)
    }

    override fun onUserReady(savedInstanceState: Bundle?) {
        setContent {
            // Nothing is drawn until the state LiveData emits a value, because a null state skips
            // the screen entirely.
            viewModel.getState().observeAsState().value?.let {
                // The screen's hasNextPage is fed from statusChanged. Loads the user triggers call
                // loadMore with their own flag, while the first load in onCreate passes false.
                ReactionCreationScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.content_bg)),
                    reactionIcons = it.reactions,
                    comment = it.selectedKey,
                    commentHistories = it.userReactions,
                    commentLoadState = it.loadState,
                    confirmState = it.submitState,
                    profile = it.profile,
                    hasNextPage = it.statusChanged,
                    onRequestFinish = ::onBackClick,
                    onPickReaction = ::onIconSelected,
                    onRequestConfirm = ::onSubmitReaction,
                    onRequestDelete = ::showDeleteSheet,
                    onRequestShowTurnOfMeTime = ::showFeelingStatus,
                    onRequestLoadMore = { manual -> viewModel.loadMore(manual) },
                    onInputChanged = ::onTextEntered,
                )
            }
        }
    }

    private fun onBackClick() {
        trackEvent("profileReactionBackClick")
        finish()
    }

    private fun onIconSelected(icon: ProfileReactionIcon) {
        viewModel.selectReaction(icon)
    }

    private fun onSubmitReaction(text: String) {
        // The activity finishes only when the view model invokes closeActivity.
        viewModel.submitReaction(text, ::closeActivity)
    }

    private fun closeActivity() {
        finish()
    }

    private fun onTextEntered(text: String) {
        viewModel.setComment(text)
    }

    /**
     * If create() returns null, nothing is shown; a non-null result that is not a
     * BottomSheetDialogFragment makes the cast throw.
     */
    private fun showFeelingStatus() {
        (Navigation.to("/user/feeling/status").create() as BottomSheetDialogFragment?)?.show(supportFragmentManager, "FeelingStatus")
    }

    private fun showDeleteSheet(id: String) {
        // The sheet holds a hint text cell and a delete button carrying the tvConfirm id, plus a
        // cancel group; the listener gets whichever view was clicked.
        BottomAction.newInstance(
            arrayOf(
                BottomAction.ActionGroup(
                    arrayOf(
                        BottomAction.TextCell(0, getString(WordingR.string.profile_reaction_delete_alert_hint)),
                        BottomAction.ButtonCell(CommonR.id.tvConfirm, getString(WordingR.string.common_delete), textColor = getColorCompat(R.color.sematic_error))
                    )
                ),
                BottomAction.createCancelGroup(this)
            ),
            clickListener = { view -> onDeleteConfirmed(id, view) }
        ).show(supportFragmentManager, "BottomAction")
    }

    private fun onDeleteConfirmed(id: String, view: View) {
        // Only the tvConfirm button deletes; clicks on the text cell or the cancel group fall
        // through and do nothing.
        when (view.id) {
            CommonR.id.tvConfirm -> {
                viewModel.deleteReaction(id)
            }
        }
    }
}
