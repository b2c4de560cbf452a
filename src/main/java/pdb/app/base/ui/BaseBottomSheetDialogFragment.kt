/*
 * Configures a Material bottom sheet dialog from constructor flags: fullscreen layout, a top
 * drag-indicator strip, cancel and drag rules, starting expansion and dimming. onCreateDialog
 * builds the dialog and, for fullscreen, widens its window flags. onCreateView and onViewCreated
 * then size the content and apply behavior settings through getBehavior, which finds the sheet
 * view and caches its behavior. onStart caps the height, adds the indicator strip once per sheet
 * view and feeds the host activity's navigation bar height into applyBottomPadding. A lazily made
 * LoadingDialog backs the loading calls and is disposed in onDestroy.
 */
package pdb.app.base.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import pdb.app.base.R
import unnamed.cpuSecond as CpuSecond
import unnamed.DisplayUtils
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.PageContract
import unnamed.roundCornersDefault
import unnamed.roundCornersExpandHeight
import unnamed.setImmersiveNavBar
import com.google.android.material.R as MaterialR
import pdb.app.wording.R as WordingR

/**
 * cancelable feeds both cancel arguments in onCreateDialog and the behavior's hideable flag in
 * onViewCreated. indicatorBgColor is evaluated with the window's context each time a strip is
 * built.
 */
abstract class BaseBottomSheetDialogFragment(
    private val fullscreen: Boolean = false,
    private val indicatorTop: Boolean = false,
    private val cancelable: Boolean = true,
    private val indicatorBgColor: (context: Context) -> Int = { Color.TRANSPARENT },
    private val isDraggable: Boolean = true,
    /** Opens the sheet fully expanded. */
    private val expanded: Boolean = false,
    /** Leaves the screen behind the sheet undimmed. */
    private val dimDisable: Boolean = false,
) : BottomSheetDialogFragment(), PageContract {

    // Lazy on the runtime class, so each subclass logs under its own simple name.
    val TAG: String by lazy { this.javaClass.simpleName }

    // Filled by getBehavior on the first successful lookup; it stays null until the dialog window
    // contains the sheet view.
    private var sheetBehavior: BottomSheetBehavior<*>? = null

    /** The sheet's behavior, once the dialog and its sheet view exist. */
    val behavior: BottomSheetBehavior<*>?
        @JvmName("behaviorOrNull") get() = getBehavior()
    private var loader: LoadingDialog? = null
    private var indicatorStrip: View? = null
    // The view lifecycle owner last subscribed to navBarHeight, so a repeated onStart for the same
    // view adds no second observer.
    private var navBarObserverOwner: LifecycleOwner? = null

    // Cap applied in onStart. Outside fullscreen it is the display height less 24dp as
    // DisplayUtils converts it; if that is 72px, a 2400px screen gives 2328. An override returning
    // null leaves the behavior's max height as it was.
    open fun getMaxHeight(): Int? {
        return if (fullscreen) CpuSecond else resources.displayMetrics.heightPixels - DisplayUtils.dpToPxSystemRounded(24)
    }

    // Called from onViewCreated with 18dp when indicatorTop is set, which matches the strip height
    // added in onStart, so content starts below the strip.
    open fun setTopPadding(otherTopPanel: View, topPadding: Int) {
        otherTopPanel.updatePadding(top = topPadding)
    }

    // Runs on each navBarHeight emission and pads the root view by the bar height plus 24dp; it
    // does nothing while the view is null.
    open fun applyBottomPadding(bottomPadding: Int) {
        view?.updatePadding(bottom = bottomPadding + DisplayUtils.dpToPxSystemRounded(24))
    }

    // A null result is not cached, so calls made before the dialog or sheet view exists are
    // retried on the next call.
    fun getBehavior(): BottomSheetBehavior<*>? {
        return sheetBehavior ?: dialog?.window
            ?.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
            ?.let { BottomSheetBehavior.from(it).apply { sheetBehavior = this } }
    }

    // Returns quietly once detached; otherwise it may create the loader just to dismiss it.
    fun dismissLoading() {
        if (context == null) return
        ensureLoader()
        loader?.dismissLoading()
    }

    // Needs a context, so after detach the loader stays null and the loading calls do nothing.
    private fun ensureLoader() {
        if (context == null) return
        if (loader == null) loader = LoadingDialog(requireContext())
    }

    override fun reset() {}

    /** Called when the sheet is cancelled (a touch outside it, or back), before it closes. */
    open fun onDismissed() {}

    // Routes the contract's cancel notification to the onDismissed hook.
    override fun notifyCancel() = onDismissed()

    override fun onDestroy() {
        ensureLoader()
        loader?.dispose()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Any throwable from the window setup is logged under TAG instead of failing onStart, and
        // the nav-bar subscription below still runs.
        try {
            dialog?.window?.also { window ->
                if (dimDisable) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                val bottomSheet = window.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
                // Without the sheet view, both the height cap and the strip are skipped.
                if (bottomSheet == null) {
                    Logger.logger.warn("BottomSheet") { "can't find view for R.id.design_bottom_sheet" }
                    return@also
                }
                getMaxHeight()?.let { BottomSheetBehavior.from(bottomSheet).setMaxHeight(it) }

                // Adds a strip only when the current one isn't already a child of this sheet view,
                // so repeated onStart calls don't stack strips, while a new sheet view gets a
                // fresh one.
                if (indicatorTop && indicatorStrip?.parent !== bottomSheet) {
                    val verticalLayout = FrameLayout(window.context)
                        .apply {
                            setBackgroundColor(indicatorBgColor(window.context))

                            // The content area spans 6 to 18dp of the 18dp strip, so the centered
                            // 4dp handle sits at 10 to 14dp.
                            updatePadding(top = DisplayUtils.dpToPxSystemRounded(6))

                            roundCornersExpandHeight(DisplayUtils.dpToPxSystem(16))
                        }

                    val indicatorView = View(window.context)
                        .apply {
                            alpha = 0.1f
                            setBackgroundResource(R.color.gray_01)
                            roundCornersDefault()
                        }
                    verticalLayout.addView(
                        indicatorView,
                        FrameLayout.LayoutParams(
                            DisplayUtils.dpToPxRounded(32, window.context),
                            DisplayUtils.dpToPxRounded(4, window.context)
                        ).apply {
                            gravity = Gravity.CENTER
                        }
                    )

                    // Added last to the sheet's FrameLayout, so it draws over the top of the
                    // content; setTopPadding keeps the content out from under it.
                    bottomSheet.addView(
                        verticalLayout,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtils.dpToPxSystemRounded(18)
                        )
                    )
                    indicatorStrip = verticalLayout
                }
            }
        } catch (throwable: Throwable) {
            Logger.logger.error(TAG, throwable)
        }
        // A recreated view brings a new owner and therefore a new subscription.
        val owner = viewLifecycleOwner
        if (navBarObserverOwner !== owner) {
            navBarObserverOwner = owner
            (activity as? BaseActivity)?.navBarHeight?.observe(owner) { navBarHeight ->
                this.applyBottomPadding(navBarHeight)
            }
        }
    }

    fun showBlockAlert(content: String = getString(WordingR.string.loading)) {
        ensureLoader()
        loader?.showMessage(content)
    }

    /** The blocking loading dialog, under the name its callers use. */
    fun showLoading(content: String = getString(WordingR.string.loading)) = showBlockAlert(content)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (fullscreen) {
            // Fullscreen sets the root height to CpuSecond, the same value getMaxHeight returns.
            view.updateLayoutParams { height = CpuSecond }
        }
        // A non-cancelable sheet is also not hideable, so it can't be swiped away.
        isCancelable = cancelable
        getBehavior()?.setHideable(cancelable)
        if (!isDraggable) getBehavior()?.isDraggable = false
        if (expanded) getBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
        if (indicatorTop) {
            setTopPadding(view, DisplayUtils.dpToPxRounded(18, view.context))
        }
    }

    // The theme follows fullscreen. The window changes below apply only to fullscreen dialogs.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialogWithOutsideCall(
        requireContext(),
        if (fullscreen) R.style.AppSheet_Fullscreen else R.style.AppSheet,
        cancelable,
        cancelable,
        this,
    ).also {
        if (!fullscreen) return@also
        val window = it.window ?: return@also

        val attributes = window.attributes
        // Lets the window lay out over the whole screen, including the system bar areas.
        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_FULLSCREEN

        // The ALWAYS cutout mode constant exists from API 30, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
        }
        // Reassigning the attributes is what makes the window apply the changed flags.
        window.attributes = attributes
        window.setImmersiveNavBar()
        window.navigationBarColor = Color.TRANSPARENT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
        // Lets the fullscreen content take system window insets as padding.
        if (fullscreen) {
            view.fitsSystemWindows = true
        }
        return view
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
