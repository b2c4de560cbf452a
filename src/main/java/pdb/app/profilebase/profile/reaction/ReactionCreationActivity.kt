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
import unnamed.buildRoute
import unnamed.getColorCompat
import unnamed.setNavBarColorForActivity
import unnamed.trackEvent

class ReactionCreationActivity : BaseUserActivity() {
    private val viewModel by viewModels<ProfileReactionCreationViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The navigation bar color is set before super.onCreate, so it is in place before the base
        // activity runs its own setup.
        setNavBarColorForActivity(getColorCompat(R.color.content_bg))
        super.onCreate(savedInstanceState)
        val model = viewModel
        val id = intent.getStringExtra("id")
        // Without an "id" extra there is nothing to create a reaction for, so the screen closes at
        // once and initialize is never called.
        if (id == null) {
            finish()
            return
        }
        // The tag list, token and scene extras may each be absent and are passed through as null.
        model.initialize(
            id,
            intent.getParcelableArrayListExtra("tag"),
            intent.getStringExtra("token"),
            intent.getParcelableExtra<BasicProfile>("scene")
        )
    }

    override fun onLoginCreate(savedInstanceState: Bundle?) {
        setContent {
            // Nothing is drawn until the view model has published a first state; a null state
            // leaves the screen empty.
            viewModel.state.observeAsState().value?.let {
                ReactionCreationScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colorResource(R.color.content_bg)),
                    reactions = it.reactions,
                    text = it.text,
                    icons = it.icons,
                    showDefaultIcon = it.showDefaultIcon,
                    toggleState = it.toggleState,
                    textState = it.textState,
                    reactToUser = it.reactToUser,
                    onBackClick = ::onBackClick,
                    onIconSelected = ::onIconSelected,
                    onSubmitReaction = ::onSubmitReaction,
                    onDeleteClick = ::showDeleteSheet,
                    onFeelingStatusClick = ::showFeelingStatus,
                    onToggleChange = ::onToggleChanged,
                    onTextEntered = ::onTextEntered
                )
            }
        }
    }

    private fun onBackClick() {
        trackEvent("profileReactionBackClick")
        finish()
    }

    private fun onIconSelected(icon: ProfileReactionIcon) {
        viewModel.selectIcon(icon)
    }

    private fun onSubmitReaction(text: String) {
        // The activity closes only through the callback the view model is handed, so a submit that
        // never invokes it keeps the screen open.
        viewModel.submitReaction(text, ::closeActivity)
    }

    private fun closeActivity() {
        finish()
    }

    private fun onToggleChanged(checked: Boolean) {
        viewModel.updateToggle(checked)
    }

    private fun onTextEntered(text: String) {
        viewModel.updateText(text)
    }

    private fun showFeelingStatus() {
        (buildRoute("/user/feeling/status").navigate() as BottomSheetDialogFragment?)?.show(supportFragmentManager, "FeelingStatus")
    }

    private fun showDeleteSheet(id: String) {
        BottomAction.show(
            BottomAction.create(
                BottomAction.ActionGroup(
                    BottomAction.TextCell(0, getString(WordingR.string.profile_reaction_delete_alert_hint)),
                    BottomAction.ButtonCell(CommonR.id.tvConfirm, getString(WordingR.string.common_delete), textColor = getColorCompat(R.color.sematic_error))
                ),
                BottomAction.cancelGroup(this),
                callback = { view -> onDeleteConfirmed(id, view) }
            ),
            supportFragmentManager
        )
    }

    private fun onDeleteConfirmed(id: String, view: View) {
        // The sheet reports every tapped view; only the confirm button deletes, so cancel and the
        // hint text do nothing.
        when (view.id) {
            CommonR.id.tvConfirm -> {
                viewModel.deleteReaction(id)
            }
        }
    }
}
