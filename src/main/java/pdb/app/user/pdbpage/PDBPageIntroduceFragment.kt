/*
 * Runs a user's PDB page screen, which shows an intro with a start button until the page exists
 * and a panel of switches once it does. onViewCreated checks that there is a current user, starts
 * collectors on the view model's status flow and loading flow, and only then passes the user id to
 * the view model. A status that reports a created page, or a loading result of true, calls
 * initIntroViews, which moves the layout to the settings panel. bindCreatedStatus then copies the
 * status flags onto the switches. A tap on a switch sends the inverted value to the view model
 * without changing the switch itself. The collectors, the click handler and the touch handler
 * share isFirstShow and autoScrollJob.
 */
package pdb.app.user.pdbpage

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.base.wigets.StateLayout
import pdb.app.common.BaseUserFragment
import pdb.app.common.track.Track
import pdb.app.repo.pdbpage.PDBPageStatus
import pdb.app.repo.user.PdbPageInfo
import pdb.app.repo.user.UserInfo
import pdb.app.user.R
import pdb.app.user.databinding.FragmentPdbPageIntroduceBinding
import pdb.app.user.databinding.ViewPdbPageCreatedBinding
import pdb.app.user.setting.UserProfileSettingActivity
import unnamed.CommonDialog
import unnamed.EventBus
import unnamed.LoadState
import unnamed.Logger
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.UserRefreshEvent
import unnamed.ViewBindingDelegate
import unnamed.adjustForInsets
import unnamed.disableBriefly
import unnamed.isCreated
import unnamed.isDarkMode
import unnamed.isViewEnabled
import unnamed.setEnabledWithAlpha
import pdb.app.base.R as BaseR
import pdb.app.common.R as CommonR
import pdb.app.wording.R as WordingR

internal class PDBPageIntroduceFragment :
    BaseUserFragment<PDBPageIntroduceViewModel>(R.layout.fragment_pdb_page_introduce, PDBPageIntroduceViewModel::class.java), View.OnClickListener {

    /**
     * When the root is a StateLayout, the binding is built on its content view, or on the root if
     * contentView returns null. Otherwise it is built on the root directly.
     */
    private val binding by ViewBindingDelegate {
        val root = it.requireView()
        if (root is StateLayout) {
            val view = root.contentView() ?: it.requireView()
            FragmentPdbPageIntroduceBinding.bind(view)
        } else {
            FragmentPdbPageIntroduceBinding.bind(it.requireView())
        }
    }

    /**
     * Holds the one-time auto-scroll coroutine so that the first touch can cancel it.
     */
    private var autoScrollJob: Job? = null
    /**
     * Starts true and becomes false on the first call to initIntroViews. After that, a status
     * whose page is not created no longer reveals the not-created view.
     */
    private var isFirstShow = true

    /**
     * Sets the four switches from the status flags, animating them when updateCheckWithAnim is
     * set.
     */
    private fun bindCreatedStatus(binding: ViewPdbPageCreatedBinding, it: PDBPageStatus) {
        binding.actionPdbStatus.switcher.setCheckedAnimated(it.pdbPageStatus, it.updateCheckWithAnim)
        binding.actionContributorStatus.switcher.setCheckedAnimated(it.pdbCommentAccess, it.updateCheckWithAnim)
        binding.actionVotingStatus.switcher.setCheckedAnimated(it.pdbAllowVoting, it.updateCheckWithAnim)
        binding.actionAccessStatus.switcher.setCheckedAnimated(it.pdbPublicAccess, it.updateCheckWithAnim)
        // The enabled state of the voting row tells whether the rows already match pdbPageStatus,
        // so the loop runs only when that flag changes. For example, if pdbPageStatus is false
        // while voting is enabled, every row except actionPdbStatus is disabled and dimmed.
        if (it.pdbPageStatus != binding.actionVotingStatus.isViewEnabled()) {
            binding.actionsLayout.also { view ->
                val cnt = view.childCount
                for (idx in 0 until cnt) {
                    val child = view.getChildAt(idx)
                    // actionPdbStatus is skipped so that the page can always be switched back on.
                    if (child.id == R.id.actionPdbStatus) {
                        continue
                    }
                    child.setEnabledWithAlpha(it.pdbPageStatus)
                }
            }
        }
    }

    /**
     * Only the confirm button acts here. It calls fetchStatus behind a loading dialog, then shows
     * a success toast and posts UserRefreshEvent. A failure is only logged, and the dialog is
     * released in every case.
     */
    private fun onClearAllConfirmed(it: View) {
        if (it.id == CommonR.id.tvConfirm) {
            launchUI {
                showLoadingDialog()
                try {
                    viewModel.fetchStatus()
                    AppToast.showToast(getString(WordingR.string.common_succes))
                    EventBus.post(UserRefreshEvent(userContext.currentUserId))
                } catch (e: Throwable) {
                    Logger.error("Base", e)
                } finally {
                    releaseLoadingDialog()
                }
            }
        }
    }

    /**
     * Passes the same user id to the view model again, as onViewCreated does at the start.
     */
    private fun onRetryClick(user: UserInfo, it: View) {
        viewModel.setUserId(user.id)
    }

    /**
     * The first touch down cancels a pending auto-scroll. Returning false leaves the touch
     * unconsumed.
     */
    private fun onTouchDown(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            autoScrollJob?.cancel()
            autoScrollJob = null
        }
        return false
    }

    /**
     * This can run many times, once for each created status and each successful loading result, so
     * its one-time work is guarded below.
     */
    private fun initIntroViews() {
        isFirstShow = false
        binding.actionsContainer.also { view ->
            val lp = view.layoutParams as ConstraintLayout.LayoutParams
            // -1 clears bottomToTop. A height of 0 with bottomToBottom 0, the parent id, stretches
            // the container from below ivIntro to the bottom of the parent.
            lp.bottomToTop = -1
            lp.topToBottom = R.id.ivIntro
            lp.height = 0
            lp.bottomToBottom = 0
            view.layoutParams = lp
        }
        binding.vsNotCreated.root.visibility = View.GONE
        // An existing click listener on actionPdbStatus marks that this setup has already run for
        // the view. The guard keeps the listeners, the touch handler and the auto-scroll from
        // being installed twice.
        if (!binding.vsCreated.actionPdbStatus.hasOnClickListeners()) {
            // 第一次初始化创建 PDBPage 的视图
            binding.root.setOnTouchListener { v, event ->
                onTouchDown(v, event)
            }

            binding.vsCreated.run {
                actionPdbStatus.setOnClickListener(this@PDBPageIntroduceFragment)
                actionEditProfile.setOnClickListener(this@PDBPageIntroduceFragment)
                actionVotingStatus.setOnClickListener(this@PDBPageIntroduceFragment)
                actionAccessStatus.setOnClickListener(this@PDBPageIntroduceFragment)
                actionClearAllVote.setOnClickListener(this@PDBPageIntroduceFragment)
                actionContributorStatus.setOnClickListener(this@PDBPageIntroduceFragment)
            }

            binding.tvPDBGo.visibility = View.INVISIBLE
            binding.tvAccountDayIntro.visibility = View.INVISIBLE

            // The flag is stored before the scroll begins. The demo therefore runs once while the
            // stored flag lasts and is not retried if a touch cancels it.
            if (PreferenceStore.store.getBoolean("PDBPageAutoScrolled", false)) {
                // do nothing
            } else {
                PreferenceStore.store.putBoolean("PDBPageAutoScrolled", true)
                // 自动滚动一次
                autoScrollJob = launchUI {
                    // The job pauses 200 ms, scrolls to the bottom, holds for 1000 ms, then
                    // scrolls back to the top. Cancelling the job during either delay stops the
                    // rest of the sequence.
                    delay(200)
                    // 自动滚动到底
                    binding.vsCreated.root.fullScroll(View.FOCUS_DOWN)
                    delay(1000)
                    // 自动滚动回到顶部
                    binding.vsCreated.root.fullScroll(View.FOCUS_UP)
                }
            }
        }
        binding.tvTitle.setText(WordingR.string.pdb_page_config_title)
        // Binds the latest status right away, because this method is also called from the loading
        // collector, which carries no status.
        val status = viewModel.statusFlow.value.value
        if (status != null) {
            binding.vsCreated.root.visibility = View.VISIBLE
            bindCreatedStatus(binding.vsCreated, status)
        }
    }

    /**
     * The bottom padding follows the navigation bar height after adjustForInsets.
     */
    override fun onNavBarChanged(height: Int) {
        super.onNavBarChanged(height)
        binding.root.also {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, height.adjustForInsets())
        }
    }

    /**
     * Each action first calls disableBriefly on the tapped view. Each switch action sends the
     * negation of its switch's current checked value; the switch itself is changed only by
     * bindCreatedStatus.
     */
    override fun onClick(it: View?) {
        when (it?.id) {
            BaseR.id.nav_back -> {
                requireActivity().finish()
            }

            R.id.tvPDBGo -> {
                it.disableBriefly(lifecycle)
                // The go button is ignored until a status has loaded.
                if (viewModel.statusFlow.value.value == null) {
                    return
                }
                viewModel.loadStatus()
            }

            R.id.actionAccessStatus -> {
                it.disableBriefly(lifecycle)
                viewModel.updateShowInSearch(!binding.vsCreated.actionAccessStatus.switcher.checked)
            }

            R.id.actionContributorStatus -> {
                it.disableBriefly(lifecycle)
                viewModel.updateAllowComment(!binding.vsCreated.actionContributorStatus.switcher.checked)
            }

            R.id.actionPdbStatus -> {
                it.disableBriefly(lifecycle)
                viewModel.updatePdbPageStatus(!binding.vsCreated.actionPdbStatus.switcher.checked)
            }

            R.id.actionVotingStatus -> {
                it.disableBriefly(lifecycle)
                viewModel.updateAllowVote(!binding.vsCreated.actionVotingStatus.switcher.checked)
            }

            // Clearing all votes needs confirmation. The dialog's cancel button is bold, the
            // confirm button carries tvConfirm, and onClearAllConfirmed receives the tapped
            // button.
            R.id.actionClearAllVote -> {
                it.disableBriefly(lifecycle)
                CommonDialog(
                    requireContext(),
                    title = getString(WordingR.string.pdb_page_clear_all_vote_alert_title),
                    content = getString(WordingR.string.pdb_page_clear_all_vote_alert_content),
                    buttonListener = ::onClearAllConfirmed
                )
                    .setButtons(
                        arrayOf(
                            CommonDialog.cancelButton().copy(isBold = true),
                            CommonDialog.DialogButton(
                                CommonR.id.tvConfirm,
                                getString(WordingR.string.common_confirm),
                                isBold = false,
                            )
                        ),
                        true
                    )
                    .show()
            }

            R.id.actionEditProfile -> {
                it.disableBriefly(lifecycle)
                startActivity(
                    Intent(
                        requireActivity(),
                        UserProfileSettingActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * With no current user the activity finishes before any subscription starts. setUserId is
     * called last, after both collectors have been launched.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appTopBar.setClickListener(this)
        stateLayout.setBackgroundResource(BaseR.color.content_bg)
        val user = userContext.userInfo.value
        if (user == null) {
            requireActivity().finish()
            return
        }

        binding.ivIntro.setImageResource(
            R.drawable.img_light_pdbpage.let {
                if (requireContext().isDarkMode()) {
                    R.drawable.img_dark_pdbpage
                } else {
                    it
                }
            }
        )

        PdbPageInfo.tracker.markPageCreateSeen(user.id)

        binding.tvAccountDayIntro.visibility = View.VISIBLE

        binding.tvPDBGo.setOnClickListener(this)
        binding.tvPDBGo.visibility = View.VISIBLE

        // 建立订阅
        launchUI {
            // The state layout follows every emission, and a null value stops there. A created
            // page switches to the panel. A page that is not created shows the not-created view
            // only before the first switch. The status is bound in both cases.
            viewModel.statusFlow.collect {
                stateLayout.changeState(it.state)
                val status = it.value ?: return@collect

                if (status.isCreated()) {
                    initIntroViews()
                } else if (isFirstShow) {
                    binding.vsNotCreated.root.visibility = View.VISIBLE
                }
                bindCreatedStatus(binding.vsCreated, status)
            }
        }

        launchUI {
            // LOADING shows the dialog and any other state releases it. A value of true records
            // the page creation event and switches to the panel.
            viewModel.loadingFlow.collect {
                if (it.state == LoadState.LOADING) {
                    showLoadingDialog()
                } else {
                    releaseLoadingDialog()
                }
                if (it.value == true) {
                    Track.trackPdbPageCreated()
                    initIntroViews()
                }
            }
        }

        // The retry handler reuses the user captured above.
        stateLayout.onErrorRetryClick = { onRetryClick(user, it) }
        viewModel.setUserId(user.id)
    }
}
