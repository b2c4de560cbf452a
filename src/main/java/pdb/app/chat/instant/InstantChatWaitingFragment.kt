/*
 * Drives the waiting screen for an instant chat connection. When its view is created it starts the
 * chat in the view model, refreshes InstantChatService, adds a settings icon and asks for
 * notification permission. A collector bound to the view lifecycle then maps the view model's
 * uiState onto the disconnect button and closes the activity on RESET. All taps go through
 * onClick: back closes the activity, the settings icon offers turning the feature off, and the
 * button retries only after an error.
 */
package pdb.app.chat.instant

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import com.google.android.material.shape.MaterialShapeDrawable
import kotlinx.coroutines.flow.collectLatest
import pdb.app.base.R as BaseR
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.BaseActivity
import pdb.app.base.ui.BottomAction
import pdb.app.base.wigets.StateLayout
import pdb.app.chat.R as ChatR
import pdb.app.chat.databinding.FragmentInstantChatWaitingBinding
import pdb.app.common.BaseUserFragment
import pdb.app.common.R as CommonR
import pdb.app.fundation.R as FundationR
import pdb.app.wording.R as WordingR
import unnamed.LoadState as ConnectState
import unnamed.Insets2
import unnamed.SpinnerDrawable as LoadingDrawable
import unnamed.NotificationPermissionDialog
import unnamed.ViewBindingDelegate
import unnamed.colorOf
import unnamed.dp
import unnamed.dpF
import unnamed.runIfChanged
import unnamed.setSize

/**
 * Registers itself as the click listener for the top bar and the disconnect button, so onClick
 * switches on the clicked view's id.
 */
class InstantChatWaitingFragment : BaseUserFragment<InstantChatWaitingViewModel>(
    ChatR.layout.fragment_instant_chat_waiting,
    InstantChatWaitingViewModel::class.java,
    true
),
    View.OnClickListener {

    // Binds to the state layout's content view when present, otherwise to the fragment root.
    private val binding by ViewBindingDelegate<Fragment, FragmentInstantChatWaitingBinding> { fragment: Fragment ->
        val root = fragment.requireView()
        // requireView throws without a view, so the binding is only usable between onViewCreated
        // and onDestroyView.
        if (root is StateLayout) {
            FragmentInstantChatWaitingBinding.bind(root.contentView ?: fragment.requireView())
        } else {
            FragmentInstantChatWaitingBinding.bind(fragment.requireView())
        }
    }

    override fun onNavBarChanged(bottom: Int) {
        super.onNavBarChanged(bottom)

        // Nav bar updates can arrive while no view exists, and touching binding then would throw.
        if (view == null) {
            return
        }

        binding.tvDisconnect.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Keeps the button 45.dp above the nav bar inset, so a 30-pixel inset gives a margin
            // of 30 pixels plus 45.dp.
            bottomMargin = bottom + 45.dp
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            BaseR.id.nav_back -> {
                activity?.finish()
            }

            FundationR.id.ivMore -> {
                val action = BottomAction.newInstance(
                    arrayOf(
                        BottomAction.ActionGroup(arrayOf(
                            BottomAction.TextCell(0, getString(WordingR.string.wonder_chat)),
                            BottomAction.ButtonCell(
                                id = CommonR.id.tvConfirm,
                                text = getString(
                                    WordingR.string.wonder_chat_turn_off,
                                    getString(WordingR.string.wonder_chat)
                                ),
                                textColor = colorOf(BaseR.color.sematic_error),
                            ),
                        )),
                        BottomAction.createCancelGroup(requireContext()),
                    )
                ) { view ->
                    if (view.id == CommonR.id.tvConfirm) {
                        // On confirm, cancels the chat first and then calls
                        // InstantChatService.setEnabled(). Taps in the cancel group do nothing
                        // here.
                        viewModel.cancelChat()
                        InstantChatService.setEnabled()
                    }
                }
                action.show(parentFragmentManager, "BottomAction")
            }

            ChatR.id.tvDisconnect -> {
                // Only the ERROR state restarts the chat. While LOADING the button is disabled,
                // and in other states a tap is ignored.
                when (viewModel.uiState.value.connectState) {
                    ConnectState.ERROR -> {
                        viewModel.startChat()
                    }

                    else -> {

                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appTopBar.setClickListener(this)
        binding.tvDisconnect.setOnClickListener(this)
        // Runs on every view creation, including recreation after a configuration change.
        viewModel.startChat()

        // The toast shows only when enabledState holds exactly true. A false or null value skips
        // it.
        if (InstantChatService.enabledState.value == true) {
            AppToast.show(getString(WordingR.string.wonder_chat_turn_on, getString(WordingR.string.wonder_chat)))
        }

        InstantChatService.refresh()

        binding.appTopBar.addTrailingIconButton(
            FundationR.id.ivMore,
            BaseR.drawable.ic_setting_v2,
            -1
        ).apply {
            // A 44.dp button with 10.dp padding on each side leaves a 24.dp area, and FIT_XY
            // stretches the icon to fill it.
            setSize(44.dp, 44.dp)
            val padding = 10.dp
            setPadding(padding, padding, padding, padding)
            scaleType = ImageView.ScaleType.FIT_XY
        }

        val loadingDrawable = LoadingDrawable(
            24.dp,
            colorOf(BaseR.color.solid_white_100_a95),
        )

        binding.tvDisconnect.apply {
            background = MaterialShapeDrawable().also {
                it.setCornerSize(20.dpF)
                it.setStroke(1.dpF, colorOf(BaseR.color.solid_whitetrans_01))
            }

            // Set as the foreground so the spinner draws over the button's text and rounded
            // outline.
            foreground = loadingDrawable
        }

        // collectLatest drops the handling of an older state once a newer one arrives.
        launchInViewLifecycle {
            viewModel.uiState.collectLatest { state ->
                loadingDrawable.spinning = state.connectState == ConnectState.LOADING
                // Blocks taps while loading, so a retry cannot start a second connection attempt.
                binding.tvDisconnect.isEnabled = state.connectState != ConnectState.LOADING

                when (state.connectState) {
                    ConnectState.LOADING, ConnectState.SUCCESS -> {
                        binding.tvDisconnect.visibility = View.INVISIBLE
                    }

                    ConnectState.ERROR -> {
                        binding.tvDisconnect.visibility = View.VISIBLE
                        binding.tvDisconnect.setText(WordingR.string.common_tap_to_retry)
                    }

                    // RESET closes the whole host activity, not just this fragment.
                    ConnectState.RESET -> {
                        activity?.finish()
                    }

                    else -> {
                        binding.tvDisconnect.visibility = View.INVISIBLE
                    }
                }

                // A loading value of true shows the loading dialog, and false or null releases it.
                state.uiLoading.runIfChanged { loading ->
                    if (loading == true) {
                        showLoading()
                    } else {
                        releaseLoadingDialog()
                    }
                }
            }
        }

        // Passes force = true and relies on the host being a BaseActivity; the cast throws if it
        // is not.
        NotificationPermissionDialog.requestNotification(
            requireContext(),
            permissionLauncher = (requireActivity() as BaseActivity).permissionLauncher,
            force = true
        )
    }

    override fun onVisibilityChanged(isVisibleToUser: Boolean) {
        super.onVisibilityChanged(isVisibleToUser)

        // Applies light status bar content each time the fragment becomes visible, not just once.
        if (isVisibleToUser) {
            activity?.let {
                Insets2.applyStatusBarMode(it, lightContent = true)
            }
        }
    }
}
