/*
 * Builds a full-screen overlay of actions for one chat message: a dimmed, tappable backdrop
 * holding a list that shows the message again, followed by a reaction picker and a menu of
 * actions. onViewCreated reads the message from actionState and the caller's role from the "role"
 * argument, then picks which menu entries appear and whether the panel aligns to the end or the
 * start edge. Callers learn the outcome through onReactionSelected, or through onItemSelected,
 * which gets the id of the clicked menu view. A menu tap, a reaction, a tap on the message or a
 * tap anywhere else dismisses the dialog. The companion flag isShown stays true from view creation
 * until onDestroy.
 */
package pdb.app.chat

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.ui.CustomViewAdapter
import pdb.app.base.ui.FullScreenDialogFragment
import app.base.ui.popup.MenuPopup.Menu
import app.base.ui.popup.createMenuView
import pdb.app.chat.message.ChatMassageAdapter
import pdb.app.chat.widgets.ReactionPickerListView
import pdb.app.wording.R.string
import unnamed.DisplayUtils
import unnamed.Insets2
import unnamed.Interpolators
import unnamed.LocalReaction
import unnamed.MessageModel
import unnamed.GroupRole as Role
import unnamed.colorOf as color
import unnamed.PagerInterface
import pdb.app.base.ui.BaseAdapter
import unnamed.getCpuFirst
import unnamed.getCpuSecond

/**
 * The suppression covers the underscore-prefixed local _actionState, a snapshot of actionState
 * used by the lambdas in onViewCreated.
 */
@Suppress("LocalVariableName")
class MessageModActionFragment : FullScreenDialogFragment(), OnClickListener {

    /**
     * Invoked with the reaction picked in the picker just before the dialog dismisses; when it is
     * null the pick is dropped.
     */
    var onReactionSelected: ((LocalReaction) -> Unit)? = null
    /**
     * The message the overlay acts on; it must be set before the view is created, otherwise
     * onViewCreated dismisses at once. Its isSelf and status fields decide the alignment and which
     * menu entries appear.
     */
    var actionState: MessageModel.MessageItem? = null
    /**
     * Receives the id of the clicked menu view; onClick and onDestroyView clear it, so it fires at
     * most once per dialog.
     */
    var onItemSelected: ((Int) -> Unit)? = null

    private val anchorBounds = Rect()

    /**
     * Keeps the running scrim fade so that onDestroyView can cancel it.
     */
    private var fadeAnimator: Animator? = null

    override fun onClick(v: View?) {
        // A null view, or one reported with no id, reports nothing to the callback but still
        // dismisses.
        v?.id?.let { onItemSelected?.invoke(it) }
        // Cleared before dismissing, so a second quick tap cannot report another item.
        onItemSelected = null
        dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A bare ConstraintLayout; all content is built in code in onViewCreated, which casts the
        // view back to ConstraintLayout.
        return ConstraintLayout(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the early exit, so the flag is true even when the dialog dismisses at once;
        // onDestroy clears it in either case.
        isShown = true
        // Copied into a local val so the smart cast to non-null holds inside the lambdas below,
        // which a mutable property would not allow.
        val _actionState = actionState
        if (_actionState == null) {
            dismissAllowingStateLoss()
            return
        }

        if (anchorBounds.isEmpty) {
            anchorBounds.offset(0, getCpuFirst() / 2)
        } else {
            anchorBounds.offset(0, -Insets2.navigationBarHeight())
        }

        with(view as ConstraintLayout) {
            val colorScrim = color(pdb.app.base.R.color.black)
            val scrim = ColorDrawable(colorScrim).apply {
                alpha = 0
            }
            // Fades the black scrim's alpha from 0 to 76 out of 255, about 30% opacity, over 250
            // ms.
            ValueAnimator.ofInt(0, 76).apply {
                addUpdateListener { scrim.alpha = it.animatedValue as Int }
                fadeAnimator = this
                duration = 250
                interpolator = Interpolators.standard
                start()
            }
            background = scrim
            // A tap on the backdrop outside the list dismisses.
            setOnClickListener { dismissAllowingStateLoss() }
        }

        val container = with(requireContext()) {
            FrameLayout(this).apply {
                addView(with(requireContext()) {
                    LinearLayout(this).apply {
                        orientation = LinearLayout.VERTICAL

                        // A missing "role" value gives null, so neither isAdmin nor isMod is true
                        // and only the base entries for the message remain.
                        val role = requireArguments().getString("role")
                        val isAdmin = role == Role.Admin.role
                        val isMod = role == Role.Mod.role
                        // Entries whose takeIf condition fails become null and filterNotNull drops
                        // them, keeping a fixed order. Example: an own message with status 0 seen
                        // by a plain member gives reply, copy, translate and delete; another
                        // user's message seen by an admin gives reply, copy, translate when status
                        // is 0, report, delete, remove user and ban user.
                        val menus = listOf(
                            Menu(
                                id = pdb.app.base.R.id.common_reply,
                                text = getString(string.common_reply),
                                icon = R.drawable.ic_action_comment,
                                color(pdb.app.base.R.color.gray_01),
                                0
                            ),
                            Menu(
                                id = pdb.app.base.R.id.common_copy,
                                text = getString(string.common_copy),
                                icon = R.drawable.ic_action_copy,
                                color(pdb.app.base.R.color.gray_01),
                                DisplayUtils.dpToPxRounded(1, context)
                            ),
                            Menu(
                                id = pdb.app.base.R.id.common_translate,
                                text = getString(string.chat_action_translate),
                                icon = pdb.app.base.R.drawable.ic_translate,
                                color(pdb.app.base.R.color.gray_01),
                                DisplayUtils.dpToPxRounded(1, context)
                            ).takeIf { _actionState.status == 0 },
                            Menu(
                                id = pdb.app.base.R.id.common_report,
                                text = getString(string.chat_report_block),
                                icon = pdb.app.base.R.drawable.ic_flag,
                                color(pdb.app.base.R.color.sematic_error),
                                DisplayUtils.dpToPxRounded(10, context)
                            ).takeIf { !_actionState.isSelf },
                            Menu(
                                id = pdb.app.base.R.id.common_delete,
                                text = getString(string.common_delete),
                                icon = R.drawable.ic_action_delete,
                                color(pdb.app.base.R.color.sematic_error),
                                DisplayUtils.dpToPxRounded(10, context)
                            ).takeIf { _actionState.isSelf || isAdmin || isMod },
                            Menu(
                                id = R.id.chat_remove_user,
                                text = getString(string.chat_admin_remove_user),
                                icon = pdb.app.base.R.drawable.ic_user_remove,
                                color(pdb.app.base.R.color.sematic_error),
                                DisplayUtils.dpToPxRounded(10, context)
                            ).takeIf { isAdmin && !_actionState.isSelf },
                            Menu(
                                id = R.id.chat_ban_user,
                                text = getString(string.chat_admin_ban_user),
                                icon = pdb.app.base.R.drawable.ic_ignore,
                                color(pdb.app.base.R.color.sematic_error),
                                DisplayUtils.dpToPxRounded(1, context)
                            ).takeIf { isAdmin && !_actionState.isSelf },
                        ).filterNotNull()

                        // A picker tap forwards the reaction and dismisses; onItemSelected is not
                        // called on this path.
                        fun reactions(): View {
                            return ReactionPickerListView(context).apply {
                                onReactionClick = {
                                    onReactionSelected?.invoke(it)
                                    dismissAllowingStateLoss()
                                }
                                setReactions(LocalReaction.getAll())
                            }
                        }

                        fun menu(): View {
                            // The fragment is passed as the click listener, so each menu view's
                            // click lands in onClick.
                            return menus.createMenuView(requireContext(), null, this@MessageModActionFragment)
                        }

                        addView(
                            reactions(),
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                .also {
                                    // Own messages push the picker to the end with a start margin
                                    // of 0.3 × getCpuSecond(); other messages align it to the
                                    // start with an end margin of that value minus 52dp, the same
                                    // 32 + 20 dp the whole panel is already inset from the start.
                                    if (_actionState.isSelf) {
                                        it.marginStart = (getCpuSecond() * 0.3).toInt()
                                        it.gravity = Gravity.END
                                    } else {
                                        it.marginEnd = (getCpuSecond() * 0.3).toInt() - DisplayUtils.dpToPxRounded(32 + 20, context)
                                        it.gravity = Gravity.START
                                    }
                                }
                        )
                        addView(
                            menu(),
                            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                .also {
                                    // Leaves a 12dp gap between the picker and the menu, which
                                    // follows the picker's alignment.
                                    it.topMargin = DisplayUtils.dpToPxRounded(12, context)
                                    if (_actionState.isSelf) {
                                        it.gravity = Gravity.END
                                    } else {
                                        it.gravity = Gravity.START
                                    }
                                }
                        )
                    }
                },
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .also {
                            // The whole panel sits 12dp from the end edge for own messages and
                            // 52dp from the start edge for others.
                            if (_actionState.isSelf) {
                                it.gravity = Gravity.END
                                it.marginEnd = DisplayUtils.dpToPxRounded(12, context)
                            } else {
                                it.gravity = Gravity.START
                                it.marginStart = DisplayUtils.dpToPxRounded(32 + 20, context)
                            }
                        }
                )
            }
        }

        // Taps on empty parts of the panel's frame dismiss as well.
        container.setOnClickListener { dismissAllowingStateLoss() }

        // A single vertical list: the message row from ChatMassageAdapter followed by the panel
        // through CustomViewAdapter, so the panel sits directly under the message and scrolls with
        // it.
        val root = RecyclerView(requireContext()).apply {
            id = R.id.common_list
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ConcatAdapter(
                ChatMassageAdapter(requireContext()).also {
                    it.setOnItemClickListener(object : PagerInterface {
                        // A tap on the repeated message closes the overlay.
                        override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) = dismissAllowingStateLoss()
                    })
                    // The row shows a copy of the message with hideMenu set to true for other
                    // users' messages and false for own ones.
                    it.setDatas(
                        mutableListOf(
                            _actionState.copy(hideMenu = !_actionState.isSelf)
                        )
                    )
                },
                CustomViewAdapter {
                    container
                }
            )
            // Clipping is off here and on the root so that children drawn past their bounds are
            // not cut off.
            clipToPadding = false
            clipChildren = false
        }

        with(view) {
            clipChildren = false
            // With top and bottom both tied to the parent and a wrap-content height,
            // ConstraintLayout centres the list vertically when it is shorter than the screen.
            addView(root, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            })
        }
    }

    override fun onDestroyView() {
        onItemSelected = null
        // Cancelling stops the update listener from changing the scrim after the view is gone.
        fadeAnimator?.cancel()
        fadeAnimator = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reset only once the fragment itself is destroyed, not when its view is.
        isShown = false
    }

    companion object {
        /**
         * Exposed as a plain static field to Java; it is shared by every instance, so if two are
         * open, the first one destroyed resets it.
         */
        @JvmField
        var isShown: Boolean = false
    }
}
