/*
 * Bottom sheet that shows a board's join details, sends the join or application, and then may
 * prompt for notification permission. The companion entry point decides, for each board item,
 * whether to show a Leave menu, submit a direct join task, or open this sheet with the id,
 * content, fromIndex and name arguments. Inside the sheet, onViewCreated starts loading the board,
 * then attaches two collectors. BoardInfoCollector fills the views from viewModel.info.
 * JoinStateCollector reacts to viewModel.loadState by showing loading, hiding it, or tracking and
 * dismissing on success.
 */
package pdb.app.profilebase.board.join

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import app.base.ui.popup.MenuPopup
import pdb.app.common.UserContext
import pdb.app.common.rate.InAppRateSheet
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.FragmentSheetJoinBoardBinding
import unnamed.BoardJoinPolicy
import unnamed.BoardState
import unnamed.JoinBoardDirectTask
import unnamed.LeaveBoardTask
import unnamed.NotificationAlert
import unnamed.NotificationPermissionDialog
import unnamed.dpToPxRounded
import unnamed.launchInLifecycle
import unnamed.roundCornersDp
import unnamed.setEnabledWithAlpha
import unnamed.withArgs

class JoinBoardSheet : BaseBottomSheetDialogFragment(dimDisable = true), View.OnClickListener {
    companion object {
        /**
         * The argument keys written here are the ones read back in onViewCreated, onClick and
         * JoinStateCollector, so renaming one means changing every reader.
         */
        fun showSheet(fm: FragmentManager, boardId: String, content: String?, boardName: String, index: Int) {
            val sheet = JoinBoardSheet()
            sheet.withArgs {
                putString("id", boardId)
                putString("content", content)
                putInt("fromIndex", index)
                putString("name", boardName)
            }
            sheet.show(fm, "BoardWikiDetailSheet")
        }

        /**
         * Returns true only when a direct join was submitted. The Leave menu, boards that cannot
         * be joined, and opening the sheet all return false.
         */
        fun onJoinBoardItem(fm: FragmentManager, userContext: UserContext, boardItem: BoardState, view: View?, index: Int = -1): Boolean {
            // Join state 2 leads to the Leave menu only when an anchor view exists. With a null
            // view the item falls through to the canJoin check instead.
            if (boardItem.joinState() == 2 && view != null) {
                val menus = arrayOf(
                    MenuPopup.Menu(
                        pdb.app.base.R.id.common_ok,
                        view.context.getString(pdb.app.wording.R.string.common_Leave),
                        pdb.app.base.R.drawable.ic_leave,
                        view.context.getColor(pdb.app.base.R.color.sematic_error)
                    )
                )
                MenuPopup(view.context)
                    .showMenusArray(menus, gravity = Gravity.END) {
                        val task = LeaveBoardTask(boardItem, index)
                        userContext.collectionQM().submit(task)
                    }.showAt(view, y = dpToPxRounded(12, view.context))
                return false
            }
            if (!boardItem.canJoin()) return false

            if (BoardJoinPolicy.isDirectJoin(boardItem)) {
                val task = JoinBoardDirectTask(boardItem, index)
                userContext.collectionQM().submit(task)
                NotificationAlert.show(pdb.app.wording.R.string.open_notification_by_join_board_alert_hint)
                return true
            }
            // A null board name is passed as an empty string, and the default index of -1 reaches
            // the sheet as fromIndex.
            showSheet(fm, boardItem.id, boardItem.desc(), boardItem.name().orEmpty(), index)
            return false

        }
    }


    private val viewModel by viewModels<JoinBoardViewModel>()
    private var _binding: FragmentSheetJoinBoardBinding? = null
    /**
     * Throws if read before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    /**
     * Lets notifyJoin start its prompt only once per sheet instance, because nothing in this class
     * sets the flag back to false.
     */
    private var isNotifying = false
    /**
     * Matches the full screen height that onViewCreated forces on the root view.
     */
    override fun getMaxHeight(): Int? {
        return resources.displayMetrics.heightPixels
    }

    private fun onPermissionResult(granted: Boolean) {
        if (!granted) {
            NotificationPermissionDialog.markDoNotAllow()
        }
    }

    /**
     * Registered as a property at construction, because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onPermissionResult)

    /**
     * Used as the error-retry action. It reloads the board info for the same id.
     */
    private fun onJoinClick(boardId: String, view: View) {
        viewModel.loadBoard(boardId)
    }

    fun notifyJoin(content: String? = null, checkInAppRate: Boolean = false, defaultToNotifySetting: Boolean = false) {
        if (isNotifying) return
        isNotifying = true
        launchInLifecycle {
            delay(150)
            // When the in-app rate sheet should be shown, the permission request is skipped. Only
            // with defaultToNotifySetting are the notification settings opened in its place.
            if (checkInAppRate && InAppRateSheet.shouldShowRateSheet()) {
                if (defaultToNotifySetting) {
                    // A null context, for example once the fragment is detached, ends the
                    // coroutine without opening settings.
                    NotificationPermissionDialog.openNotificationSettings(context ?: return@launchInLifecycle, "join_board")
                }
                return@launchInLifecycle
            }

            // A null content falls back to the generic guide text. A false result can fall back to
            // the settings screen, but only when defaultToNotifySetting is set.
            if (!NotificationPermissionDialog.requestNotification(requireContext(), content ?: getString(pdb.app.wording.R.string.comment_notification_guide_alert), permissionLauncher)) {
                if (defaultToNotifySetting) {
                    NotificationPermissionDialog.openNotificationSettings(context ?: return@launchInLifecycle, "join_board")
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvConfirm -> {
                // The reason text is null when the binding is gone. The notification prompt starts
                // right after the join request, without waiting for its outcome.
                viewModel.join(_binding?.etInputReason?.text?.toString(), requireArguments().getInt("fromIndex"))
                notifyJoin(getString(pdb.app.wording.R.string.open_notification_by_join_board_alert_hint))
            }
        }
    }

    // Lets the join state collector close the loading indicator of this sheet.
    internal fun hideLoading() {
        dismissLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSheetJoinBoardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root gets rounded corners and its height is set to the full screen height.
        view.roundCornersDp(16)
        val layoutParams = view.layoutParams
        layoutParams.height = resources.displayMetrics.heightPixels
        view.layoutParams = layoutParams

        // A missing id argument throws here, before any loading starts.
        val boardId = requireNotNull(requireArguments().getString("id"))
        val binding = requireNotNull(_binding)

        binding.apply {
            // The confirm button stays disabled until BoardInfoCollector decides between direct
            // join and approval.
            tvConfirm.setEnabledWithAlpha(false)
            tvConfirm.setOnClickListener(this@JoinBoardSheet)
            ivBoardCover.roundCornersDp(4)
            etInputReason.roundCornersDp(8)
            tvConfirm.roundCornersDp(-1)

            rvBoardRules.layoutManager = LinearLayoutManager(requireContext())
            // Shows the description passed in the arguments until the loaded info replaces it.
            tvDescContent.text = requireArguments().getString("content")
            stateLayout.addContentViews(scrollContent, actionLayout)
        }

        viewModel.loadBoard(boardId)

        binding.stateLayout.setOnErrorRetryClick { view1 -> onJoinClick(boardId, view1) }
        // Both collectors run in lifecycleScope, so they are cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            viewModel.info.collect(BoardInfoCollector(binding, this@JoinBoardSheet))
        }
        lifecycleScope.launch {
            viewModel.loadState.collect(JoinStateCollector(boardId, this@JoinBoardSheet))
        }

    }
}
