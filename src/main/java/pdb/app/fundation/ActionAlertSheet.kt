/*
 * Shows a bottom-sheet dialog whose content is a Compose ActionSheetView built from a Style
 * holding an image, a title, a subtitle and a list of actions. The companion show closes any sheet
 * already under the same tag, then puts the style and both callbacks on the new instance before
 * showing it. onViewCreated hands these to the view. An action tap, or an outside tap the style
 * allows, runs the caller's callback and then dismisses the sheet. onDestroyView clears them
 * again.
 */
package pdb.app.fundation

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import unnamed.setSize
import unnamed.withAlpha

class ActionAlertSheet(cancelable: Boolean = true) :
    BaseBottomSheetDialogFragment(cancelable = cancelable) {

    companion object {

        /**
         * The previous sheet is closed first, so repeated calls replace the sheet rather than
         * stack them. dismissAllowingStateLoss lets this run even after the host's state has been
         * saved.
         */
        fun show(
            fm: FragmentManager, style: Style,
            onOutsideClick: (() -> Unit)? = null,
            cancelable: Boolean = true,
            onActionClick: ((Action) -> Unit)? = null
        ) {

            (fm.findFragmentByTag("ActionAlertSheet") as? ActionAlertSheet)
                ?.dismissAllowingStateLoss()

            ActionAlertSheet(cancelable).also {
                it.style = style
                it.onOutsizeClick = onOutsideClick
                it.onActionClick = onActionClick
            }.show(fm, "ActionAlertSheet")
        }
    }

    data class Action(
        val id: Int,
        val text: AnnotatedString,
        val color: Color = Color.Unspecified,
    )

    data class Style(
        val imageModel: Any,
        val title: AnnotatedString,
        val subtitle: AnnotatedString? = null,
        val actions: List<Action>,
        val imageTint: Color = Color.Unspecified,
        val cancelByOutsize: Boolean = true
    )

    private var onActionClick: ((Action) -> Unit)? = null
    private var onOutsizeClick: (() -> Unit)? = null
    private var style: Style? = null


    /**
     * A cancel (back, or a touch outside the sheet) reaches both onDismissed and onCancel; the
     * outside-click callback fires once, from onDismissed.
     */
    override fun onDismissed() {
        super.onDismissed()
        onOutsizeClick?.invoke()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(requireContext())
        frame.setSize(-1, -1)
        return frame
    }

    /**
     * This drops the caller's lambdas and style once the view is gone, so the fragment no longer
     * keeps references to them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onActionClick = null
        onOutsizeClick = null
        style = null
    }

    override fun onStart() {
        super.onStart()
        // Nearly transparent black navigation bar
        dialog?.window?.navigationBarColor = android.graphics.Color.BLACK.withAlpha(0.01f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast relies on onCreateView returning a FrameLayout.
        view as FrameLayout

        val composeView = ActionSheetView(requireContext()).also {
            // Setting this state value is what lets the Compose content render; while it stays
            // null, the view draws nothing.
            it.styleState.value = style
            // An action tap always dismisses the sheet, and it does so after the caller's callback
            // has run.
            it.onActionClick = { action ->
                onActionClick?.invoke(action)
                dismissAllowingStateLoss()
            }
            it.onOutsizeClick = {
                val style = style

                if (style != null && style.cancelByOutsize) {
                    onOutsizeClick?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }

        // Here -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the content spans the frame's width,
        // takes its own height and sits centered.
        val setting = FrameLayout.LayoutParams(-1, -2).apply {
            gravity = Gravity.CENTER
        }
        view.addView(composeView, setting)

        // The sheet opens expanded and skips the collapsed state.
        behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
