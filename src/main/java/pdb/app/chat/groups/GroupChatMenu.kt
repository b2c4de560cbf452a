package pdb.app.chat.groups

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import pdb.app.base.R
import pdb.app.base.ui.PDBImageView
import app.base.ui.popup.MenuPopup
import pdb.app.base.wigets.guide.GuideView
import pdb.app.base.wigets.guide.TextArrowGuideView
import pdb.app.chat.ChatFragment
import pdb.app.chat.ChatViewModel
import pdb.app.fundation.R as FundationR
import pdb.app.wording.R as WordingR
import unnamed.CommonDialog
import unnamed.Insets2
import unnamed.dpToPxRounded
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.removeFromParent
import unnamed.startFragment
import unnamed.toColorStateList

class GroupChatMenu(
    private val fragment: ChatFragment,
    private val viewModel: ChatViewModel
) {
    /**
     * The button this object created in addMoreButton, kept so later calls and hideMoreButton can
     * change its visibility; it stays null until the first creation.
     */
    private var moreButton: PDBImageView? = null
    /**
     * Set once by showGuide and never cleared, so the invite guide appears at most once for each
     * GroupChatMenu, however often the group state emits.
     */
    private var guideShown = false

    /**
     * Read again on every access; requireContext throws if the fragment is not attached at that
     * moment.
     */
    val context: Context
        get() = fragment.requireContext()

    fun addMoreButton() {
        // The button is created and added to the top bar once per view of the chat (back from the
        // group's menu the chat's view is new); later calls just make it visible again.
        if (fragment.binding.appTopBar.findViewById<View>(FundationR.id.ivMore) == null) {
            moreButton = PDBImageView(context).apply {
                id = FundationR.id.ivMore
                setImageResource(R.drawable.ic_more)
                imageTintList = context.getColorCompat(R.color.gray_02).toColorStateList()
                scaleType = ImageView.ScaleType.FIT_XY
                val padding = 10.dpToPxSystemRounded()
                setPadding(padding, padding, padding, padding)
                fragment.binding.appTopBar.addTrailingView(this) {
                    val size = context.resources.getDimensionPixelSize(R.dimen.toolbar_height)
                    it.width = size
                    it.height = size
                }
                setOnClickListener {
                    // With no group id the tap does nothing: neither the report popup nor the
                    // group screen opens.
                    val groupId = viewModel.groupId ?: return@setOnClickListener
                    // While the input is locked, the button offers only the report popup instead
                    // of opening group management.
                    if (fragment.isInputLocked()) {
                        showReportPopup(this)
                        return@setOnClickListener
                    }
                    fragment.startFragment(
                        ManageGroupInfoFragment.newInstance(groupId),
                        name = "ManageGroupInfoFragment"
                    )
                }
            }
        } else {
            moreButton?.isVisible = true
        }

        // Shows the invite guide on the more button when the group state asks for it
        fragment.launchOnView {
            // Every emission is checked, and each qualifying one calls showGuide; after the first,
            // showGuide returns at once because of guideShown.
            viewModel.groupStateFlow().collect {
                if (it.groupInfo() != null && it.shouldShowInviteGuide() == true) {
                    // Suspends 250 ms before the guide is attached, so the guide appears only
                    // after this pause following a qualifying emission.
                    delay(250L)
                    showGuide(moreButton!!)
                }
            }
        }
    }

    fun hideMoreButton() {
        moreButton?.isVisible = false
    }

    /**
     * Starts the report chain: this single-item popup calls onReportItemClick, which opens
     * showReportConfirm, whose report button calls onReportConfirmClick and then
     * viewModel.reportGroup. The popup is anchored at the given view and shifted 12 dp toward the
     * start.
     */
    fun showReportPopup(view: View) {
        val ownerContext = view.context
        MenuPopup(view.context).apply {
            showMenusArray(
                menus = arrayOf(
                    MenuPopup.Menu(
                        id = R.id.common_report,
                        text = ownerContext.getString(WordingR.string.chat_report_group),
                        icon = R.drawable.ic_flag,
                        color = ownerContext.getColorCompat(R.color.sematic_error),
                        iconTintColor = ownerContext.getColorCompat(R.color.sematic_error)
                    )
                ),
                gravity = Gravity.END
            ) { item ->
                onReportItemClick(ownerContext, item)
            }.showAt(
                view,
                x = (-12).dpToPxRounded(ownerContext)
            )
        }
    }

    fun showGuide(view: View) {
        if (guideShown) return
        guideShown = true

        fragment.launchOnView {
            val guideView = GuideView(context)
            guideView.attachTo(fragment.binding.root) {
                // Tapping the guide runs the button's own click handler, so it takes the same path
                // as a real tap: the report popup if input is locked, otherwise the group
                // management screen.
                moreButton?.performClick()
            }.setSteps(
                listOf(
                    GuideView.Step(
                        "",
                        target = view,
                        content = TextArrowGuideView(context)
                            .setTexts(WordingR.string.guide_group_invite_friends)
                            .alignArrow()
                    ) { contentParams, _ ->
                        if (context == null) {
                            guideView.removeFromParent()
                        } else {
                            // Places the guide text at the end edge, 26 dp in from it, and below
                            // the status bar. For example, with a 72 px status bar and 64 dp = 192
                            // px at density 3, the top margin is 264 px.
                            contentParams.gravity = Gravity.END
                            contentParams.marginEnd = 26.dpToPxSystemRounded()
                            contentParams.topMargin = Insets2.statusBarHeight() + 64.dpToPxSystemRounded()
                        }
                    }
                )
            )
        }
    }

    /**
     * Shows a two-button dialog; the cancel button shares the same listener but falls into the
     * no-op branch of onReportConfirmClick.
     */
    fun showReportConfirm(context: Context) {
        CommonDialog(
            context = context,
            title = context.getString(WordingR.string.chat_report_group_confirm_title),
            buttonListener = ::onReportConfirmClick
        ).setButtons(
            buttons = arrayOf(
                CommonDialog.DialogButton(
                    id = R.id.common_report,
                    text = context.getString(WordingR.string.common_report),
                    textColor = context.getColorCompat(R.color.sematic_error),
                ),
                CommonDialog.cancelButton()
            )
        ).show()
    }

    private fun onReportItemClick(context: Context, view: View) {
        // The clicked item's view carries the id given to its MenuPopup.Menu, so only the report
        // entry reaches the confirm dialog.
        when (view.id) {
            R.id.common_report -> showReportConfirm(context)
            else -> Unit
        }
    }

    private fun onReportConfirmClick(view: View) {
        when (view.id) {
            // This is the only place in this class that actually files the report, and it runs
            // only after the user confirms in the dialog.
            R.id.common_report -> viewModel.reportGroup()
            else -> Unit
        }
    }
}
