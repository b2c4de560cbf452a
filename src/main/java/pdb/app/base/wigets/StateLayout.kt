/*
 * Shows one of three state views (empty, error, loading) in place of a set of content views, and
 * hides the content while a state is shown. changeState records the new state first and then calls
 * the three ensure methods. Each of these creates and adds its view lazily, and only when the
 * state it serves is current, so a state view exists only once its state has been entered or it
 * was set from outside. transitionContent then hides or reveals the content views, fading them in
 * when revealed. Content views come from the XML children in onFinishInflate, from
 * addContentViews, or from attachContent, which also turns on wrapping for findContentChild.
 */
package pdb.app.base.wigets

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import pdb.app.base.R
import pdb.app.base.toast.SoundVibratorHelper
import unnamed.LoadState
import unnamed.Logger
import unnamed.doOnDestroySafely
import unnamed.dpToPxRounded
import unnamed.fadeIn

/**
 * 显示子界面状态的布局<br></br>
 * 1、会在加载中、空数据、数据加载错误时显示对应的Layout<br></br>
 * 2、数据加载中时将隐藏当前子界面布局<br></br>
 * 3、数据加载错误会提示重试<br></br>
 */
class StateLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, style: Int = 0,
        emptyLayoutId: Int? = null,
        errorLayoutId: Int? = null,
        loadingLayoutId: Int? = null,
) : FrameLayout(context, attrs, style) {

    /**
     * When true, changeState sets the background alpha to 255 while a state view is shown and to 0
     * otherwise; this setter applies the same rule at once, whatever value it is given.
     */
    var showBgByState = false
        set(value) {
            field = value
            background?.alpha = if (isShowingState()) 255 else 0
        }

    /**
     * Set only by attachContent; while false, findContentChild returns this layout and contentView
     * is null.
     */
    private var wrapping = false

    /**
     * Top margin given to each state view when it is created; init may read it from sl_top_offset,
     * and setGravityAndTopOffset can push a new value onto existing views.
     */
    private var topOffset: Int = 0
        set

    /**
     * A null id or Int.MAX_VALUE means the built-in view is used instead of an inflated layout.
     * When attrs is given, init runs after these initializers and replaces all three ids with the
     * XML values, or with Int.MAX_VALUE where an attribute is absent.
     */
    var emptyLayoutId: Int? = emptyLayoutId
    var errorLayoutId: Int? = errorLayoutId
    var loadingLayoutId: Int? = loadingLayoutId

    private var defaultLoadingColor: Int? = null

    private val layoutInflater: LayoutInflater by lazy {
        LayoutInflater.from(context)
    }

    /**
     * Each stays null until its state is first entered or setEmptyView is called; after that it is
     * reused and only toggled between VISIBLE and GONE.
     */
    private var emptyView: View? = null
    private var errorView: View? = null
    private var loadingView: View? = null

    /** 重试错误的回调 */
    var onErrorRetryClick: ((View) -> Unit)? = null

    /**
     * Called once with the state view right after it is created and added, so a custom layout can
     * be filled in.
     */
    var emptyBinding: ((View) -> Unit)? = null
    var loadingBinding: ((View) -> Unit)? = null
    var errorBinding: ((View) -> Unit)? = null

    /**
     * Created on first access, which adds it as a child at top center with 14dp margins; the large
     * translationZ draws it above the other children.
     */
    private val overlayLoadingView: LoadingView by lazy {
        LoadingView(context).also {
            it.translationZ = 1080f
            val layoutParams = LayoutParams(-2, -2).also { lp ->
                val margin = dpToPxRounded(14, context)
                lp.topMargin = margin
                lp.gravity = Gravity.CENTER_HORIZONTAL
                lp.bottomMargin = margin
            }
            addView(it, layoutParams)
        }
    }

    private val overlayTranslation = dpToPxRounded(60, context)

    /**
     * Shows the overlay spinner and moves every content view down by overlayTranslation (60dp). An
     * unchanged value returns early, so setting false before any true never creates the overlay
     * view.
     */
    var overlayLoading: Boolean = false
        set(value) {
            if (field == value) return
            overlayLoadingView.visibility = if (value) View.VISIBLE else View.GONE
            contentViews?.forEach {
                it.translationY = if (value) overlayTranslation.toFloat() else 0f
            }
            field = value
        }


    /**
     * Creates the empty view only when the current state is EMPTY and none exists yet; otherwise
     * it returns whatever exists, possibly null. Height comes from the inflated layout's own
     * params, falling back to WRAP_CONTENT for the built-in EmptyView, while width is set to
     * MATCH_PARENT.
     */
    private fun ensureEmptyView(): View? {

        if (currentState == LoadState.EMPTY && emptyView == null) {
            emptyView = if (emptyLayoutId != null && emptyLayoutId != Int.MAX_VALUE) {
                layoutInflater.inflate(emptyLayoutId!!, this, false)
            } else {
                EmptyView(context)
            }
            val height = emptyView?.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height).also {
                it.topMargin = topOffset
                it.gravity = this.gravity
            }
            addView(emptyView, layoutParams)
            emptyBinding?.invoke(emptyView!!)
        }
        return emptyView
    }

    /**
     * Follows the same lazy rule for ERROR. Only the built-in ErrorRetryView gets retry wiring:
     * its button plays a tick and then calls onErrorRetryClick as it is at click time, so the
     * listener may be assigned after creation. A custom layout must hook up its retry through
     * errorBinding.
     */
    private fun ensureErrorView(): View? {
        if (currentState == LoadState.ERROR && errorView == null) {
            errorView = if (errorLayoutId != null && errorLayoutId != Int.MAX_VALUE) {
                layoutInflater.inflate(errorLayoutId!!, this, false)
            } else {
                ErrorRetryView(context).also {
                   it.retryButton.setOnClickListener { view ->
                        SoundVibratorHelper.playTick()
                        onErrorRetryClick?.invoke(view)
                    }
                }
            }
            val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.topMargin = topOffset
                it.gravity = this.gravity
            }
            addView(errorView, layoutParams)
            errorBinding?.invoke(errorView!!)
        }
        return errorView
    }

    /**
     * Follows the same lazy rule for LOADING; a built-in LoadingView picks up defaultLoadingColor
     * if one was set beforehand.
     */
    private fun ensureLoadingView(): View? {
        if (currentState == LoadState.LOADING && loadingView == null) {
            loadingView = if (loadingLayoutId != null && loadingLayoutId != Int.MAX_VALUE) {
                layoutInflater.inflate(loadingLayoutId!!, this, false)
            } else {
                LoadingView(context).also { li ->
                    defaultLoadingColor?.let(li::setColor)
                }
            }

            val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.topMargin = topOffset
                it.gravity = this.gravity
            }
            addView(loadingView, layoutParams)
            loadingBinding?.invoke(loadingView!!)
        }
        return loadingView
    }



    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }


    /** 子内容视图 */
    private var contentViews: ArrayList<View>? = null

    /** 显示/隐藏 子内容视图的方式 */
    var showByFadeOut = true

    /** 重置内容视图的动画, 这个动画定义了透明度 */
    private var currentAnimator: Animator? = null

    /**
     * Every content view's visibility is set first, INVISIBLE when hiding so it keeps its space.
     * On reveal with showByFadeOut, each view calls fadeIn unless the stored animator is still
     * running. currentAnimator is replaced only after the loop, so within one call either all
     * views fade or none do.
     */
    private fun transitionContent(hidden: Boolean) {
        contentViews?.let { views ->
            // 判断所有需要执行的绘制时候是否存在正在运行的动画
            val animators = views.map {
                // 不管怎么样, 起始 视图 需要提前搞定 是否可见
                it.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
                if (!hidden && showByFadeOut) {
                    if (currentAnimator == null || currentAnimator?.isRunning?.not() == true) {
                        it.fadeIn()
                    } else null
                } else null
            }
            // Only the first view's result is stored as currentAnimator; if that result is null,
            // nothing is stored or registered. When the view tree's lifecycle is destroyed, every
            // result from this call is cancelled.
            animators.firstOrNull()?.also { ani ->
                currentAnimator = ani
                // 页面销毁时取消这些动画
                findViewTreeLifecycleOwner()?.lifecycle?.doOnDestroySafely {
                    animators.forEach {
                        it?.cancel()
                    }
                }
            }
            return
        }
    }


    /**
     * Removed views are no longer hidden or shown by later state changes; their current visibility
     * is left as it is.
     */
    fun removeContentViews(vararg views: View) {
        views.forEach {
            contentViews?.remove(it)
        }
    }


    fun addContentViews(vararg views: View) {
        if (contentViews == null) contentViews = arrayListOf()
        contentViews?.addAll(views)
    }

    /** The same as assigning onErrorRetryClick. */
    @JvmName("setOnErrorRetryClickListener")
    fun setOnErrorRetryClick(listener: ((View) -> Unit)?) {
        onErrorRetryClick = listener
    }

    @JvmName("setLoadingViewBinding")
    fun setLoadingBinding(binding: ((View) -> Unit)?) {
        loadingBinding = binding
    }

    @JvmName("setEmptyViewBinding")
    fun setEmptyBinding(binding: ((View) -> Unit)?) {
        emptyBinding = binding
    }

    /** Shows [view], a view placed elsewhere in the layout, as the empty state instead of an inflated one. */
    fun setEmptyView(view: View) {
        // Because emptyView is no longer null, ensureEmptyView will not create one; the view is
        // not added here, and setGravityAndTopOffset skips it unless its params are this layout's
        // type.
        emptyView = view
    }

    /** The same as changeState. */
    fun showState(state: LoadState) = changeState(state)

    /**
     * True for the three states that have their own view; NONE and any other state count as
     * showing content.
     */
    fun isShowingState() =
            currentState == LoadState.EMPTY ||
                    currentState == LoadState.ERROR ||
                    currentState == LoadState.LOADING

    fun isOverlayLoading(): Boolean {
        return this.overlayLoading
    }

    /**
     * Starts as NONE, so the first switch into a state that has a view creates that view; only
     * changeState moves it.
     */
    var currentState: LoadState = LoadState.NONE
        private set

    /**
     * Repeating the current state returns at once, so the content does not fade in again. The
     * state is stored before the ensure calls because each one creates only the view for the
     * current state; going from NONE to ERROR, for example, creates just the error view, while the
     * empty and loading calls return null or their earlier views.
     */
    fun changeState(state: LoadState) {
        if (state == currentState) return
        currentState = state
        when (state) {
            LoadState.LOADING -> {
                ensureEmptyView()?.visibility = View.GONE
                ensureLoadingView()?.visibility = View.VISIBLE
                ensureErrorView()?.visibility = View.GONE
                transitionContent(true)
            }
            LoadState.ERROR -> {
                ensureEmptyView()?.visibility = View.GONE
                ensureLoadingView()?.visibility = View.GONE
                ensureErrorView()?.visibility = View.VISIBLE
                transitionContent(true)
            }
            LoadState.EMPTY -> {
                ensureEmptyView()?.visibility = View.VISIBLE
                ensureLoadingView()?.visibility = View.GONE
                ensureErrorView()?.visibility = View.GONE
                transitionContent(true)
            }
            else -> {
                // NONE and any other state hide all three state views and reveal the content.
                ensureEmptyView()?.visibility = View.GONE
                ensureLoadingView()?.visibility = View.GONE
                ensureErrorView()?.visibility = View.GONE
                transitionContent(false)
            }
        }
        if (showBgByState) {
            background?.alpha = if (isShowingState()) 255 else 0
        }
    }

    /**
     * Applied to each state view's params when the view is created; starts centered.
     */
    private var gravity = Gravity.CENTER

    /**
     * A new gravity on its own affects only views created later; existing views are updated only
     * when topOffset is passed too. The ensure calls here may also create the current state's view
     * if it does not exist yet.
     */
    fun setGravityAndTopOffset(gravity: Int, topOffset: Int? = null) {
        this.gravity = gravity
        if (topOffset != null) {
            this.topOffset = topOffset
            listOfNotNull(ensureEmptyView(), ensureErrorView(), ensureLoadingView()).forEach {
                // A view given by setEmptyView may sit under another parent type; its params are
                // left as they are.
                it.layoutParams = (it.layoutParams as? LayoutParams ?: return@forEach).also { lp ->
                    lp.topMargin = topOffset
                    lp.gravity = gravity
                }
            }
        }
    }


    init {
        // Missing attributes fall back to Int.MAX_VALUE, the same built-in-view marker that the
        // ensure methods check.
        if (attrs != null) {

            val ta = context.obtainStyledAttributes(attrs, R.styleable.StateLayout)

            this.emptyLayoutId = ta.getResourceId(R.styleable.StateLayout_sl_empty_layout, Int.MAX_VALUE)
            this.errorLayoutId = ta.getResourceId(R.styleable.StateLayout_sl_error_layout, Int.MAX_VALUE)
            this.loadingLayoutId = ta.getResourceId(R.styleable.StateLayout_sl_loading_layout, Int.MAX_VALUE)
            this.topOffset = ta.getDimensionPixelSize(R.styleable.StateLayout_sl_top_offset, 0)

            ta.recycle()
        }
    }


    /**
     * Only the children declared in XML become content views. State views are added later by the
     * ensure methods, so they are not in this list. This replaces any list built before inflation
     * finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        contentViews = ArrayList<View>(children.toList())
    }

    /** The view wrapped by attachContent, or null when the layout wraps none. */
    val contentView: View?
        get() = if (wrapping) findContentChild().takeIf { it !== this } else null

    fun contentView(): View? = contentView

    /**
     * Returns the first child that is not a state view, or this layout when not wrapping or when
     * no such child exists. Comparing against the ensure calls can create the current state's view
     * as a side effect.
     */
    fun findContentChild(): View {
        if (wrapping) {
            for (i in 0 until childCount) {
                val v = getChildAt(i)
                if (v == ensureEmptyView()) {
                    continue
                } else if (v == ensureErrorView()) {
                    continue
                } else if (v == ensureLoadingView()) {
                    continue
                }
                return v
            }
        }
        return this
    }

    // 修复视图恢复报错的问题
    override fun restoreHierarchyState(container: SparseArray<Parcelable>) {
        // Any failure during restore is caught: the class names of the parent's children and of
        // this layout's children are logged at debug level, then the exception is logged, and the
        // failure does not propagate.
        runCatching { super.restoreHierarchyState(container) }
            .onFailure { ex ->
                this.parent?.let { parent ->
                    (parent as? ViewGroup)?.let { p ->
                        p.children?.joinToString("-") { it.javaClass.name }?.also {
                            Logger.d { "stateLayout parent: $it" }
                        }
                    }
                }
                Logger.d {
                    "stateLayout: ${this.children.joinToString(",") { it.javaClass.name }}"
                }
                Logger.e(ex)
            }
    }

    /**
     * Stored for a built-in LoadingView created later, and applied at once to one that already
     * exists; a custom loading layout is not recolored.
     */
    fun setDefaultLoadingColor(@ColorInt color: Int) {
        this.defaultLoadingColor = color
        (ensureLoadingView() as? LoadingView)?.setColor(color)
    }

    /**
     * Marks this layout as wrapping and forces its own params to MATCH_PARENT in both directions,
     * creating params if none are set. Returns this layout for chaining.
     */
    fun attachContent(view: View, container: ViewGroup? = null): StateLayout {
        wrapping = true
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(-1, -1)).also {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The wrapped view is both a real child and a content view, so state changes hide and show
        // it. It leaves the parent it was inflated in first.
        (view.parent as? ViewGroup)?.removeView(view)
        addView(view)
        addContentViews(view)
        return this
    }
}
