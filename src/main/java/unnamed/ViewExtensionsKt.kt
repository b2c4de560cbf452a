/*
 * Extension helpers for Android views cover outline-based corner clipping, blur, animations,
 * keyboard focus, tab selection and child binding. Each corner helper installs a
 * ViewOutlineProvider that computes the rounded rect whenever the outline is requested, so a
 * negative radius always means half the current height, and each sets clipToOutline. For blur,
 * loadWithBlur either adds a BlurTransformation to the Glide request or uses RenderEffect through
 * applyBlurEffect. It records progress in the view tag R.id.blurTag and adds a RequestListener
 * that reapplies the effect once an image is ready. The coroutine helpers run on a scope or
 * lifecycle supplied by the caller.
 */
@file:JvmName("ViewExtensionsKt")

package unnamed

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.tabs.TabLayout

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.min

import pdb.app.base.R

/**
 * 让视图变模糊，需要用SDK 31或更高版本
 * 失败时改为给imageLoader设置模糊变换。
 * @param radiusFactor - 模糊半径系数
 * @return true: 成功，false: 失败
 */
@SuppressLint("NewApi")
fun View.applyBlurEffect(
    radiusFactor: Float,
    imageResolutionFactor: Int,
    imageLoader: RequestBuilder<*>
): Boolean {
    // runCatching catches any Throwable from building or setting the effect, including on API
    // levels without RenderEffect, so the caller can fall back.
    val result = runCatching {
        // The radius is the smaller measured side divided by radiusFactor, on both axes; for
        // example, 300x200 with factor 24 gives about 8.3 px. A view not yet measured gives radius
        // 0.
        val effect = RenderEffect.createBlurEffect(
            min(this.measuredWidth, this.measuredHeight).toFloat() / radiusFactor,
            min(this.measuredWidth, this.measuredHeight).toFloat() / radiusFactor,
            Shader.TileMode.MIRROR
        )
        setRenderEffect(effect)
    }
    if (result.isFailure) {
        // On failure the blur moves into the image request as a BlurTransformation at
        // imageResolutionFactor.
        imageLoader.transform(BlurTransformation(imageResolutionFactor))
    }
    // The result tells callers which path took effect: true means RenderEffect and false means
    // transformation.
    return result.isSuccess
}

/**
 * 将圆角设置相对于视图的半径。指定负数或不指定则按高度的一半设置半径。
 */
fun View.roundCorners(radius: Float = -1f) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (outline == null || view == null) return
            // A negative radius gives a pill shape; for example, a 48 px tall view gets a 24 px
            // radius.
            val radius = if (radius < 0) {
                view.height / 2f
            } else {
                radius
            }
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without clipToOutline the outline would only shape shadows and would not clip the content.
    clipToOutline = true
}

/** roundCorners with a radius in whole px. */
fun View.roundCorners(radius: Int) = roundCorners(radius.toFloat())

/**
 * 设置圆角，轮廓顶部向上偏移一个半径（只保留下方圆角）。指定负数则按高度的一半设置半径。
 */
fun View.roundCornersOffsetTop(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (outline == null || view == null) return
            val radius = if (radius < 0) {
                view.height / 2f
            } else {
                radius
            }
            // The top edge sits at -radius, so the top rounded corners fall above the view and
            // only the bottom corners show; radius 16 spans y = -16 to height.
            outline.setRoundRect(0, -radius.toInt(), view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

/** Rounds only the top corners: the outline reaches a radius below the view, so the bottom stays square. */
fun View.clipTopCorners(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (outline == null || view == null) return
            // The bottom edge is extended by the radius, which is truncated to whole pixels. A
            // negative radius gets no half-height handling here.
            outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
        }
    }
    clipToOutline = true
}

/**
 * 设置圆角，轮廓宽度增加一个半径（只保留左侧圆角）。指定负数或不指定则按高度的一半设置半径。
 */
fun View.roundCornersExpandWidth(radius: Float = -1f) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (outline == null || view == null) return
            val radius = if (radius < 0) {
                view.height / 2f
            } else {
                radius
            }
            // Extending the right edge by the radius pushes the right corners outside the view,
            // leaving only the left corners visible.
            outline.setRoundRect(0, 0, view.width + radius.toInt(), view.height, radius)
        }
    }
    clipToOutline = true
}

/**
 * 设置圆角，轮廓高度增加一个半径（只保留上方圆角）。指定负数则按高度的一半设置半径。
 */
fun View.roundCornersExpandHeight(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (outline == null || view == null) return
            val radius = if (radius < 0) {
                view.height / 2f
            } else {
                radius
            }
            // This matches clipTopCorners but adds the negative-radius half-height case.
            outline.setRoundRect(0, 0, view.width, view.height + radius.toInt(), radius)
        }
    }
    clipToOutline = true
}

/**
 * 使用确切的dp值设置圆角半径。指定负数则接按高度的一半设置半径。
 */
fun View.roundCornersDp(radius: Int) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (outline == null || view == null) return
            val radius = if (radius < 0) {
                view.height / 2f
            } else {
                // The dp radius is converted with the receiver view's context.
                radius.dpToPx(context)
            }
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    clipToOutline = true
}

/**
 * 按高度的一半设置圆角。
 */
fun View.roundCornersDefault() {
    // -1 selects the half-height branch of roundCornersDp.
    roundCornersDp(-1)
}

/** 在特定层级查找的匹配视图 */
fun View.findViewOf(id: Int) = findViewById<View?>(id)

/** 惰性查找当前视图层级以匹配视图。 */
fun <T : View> View.findViewLazy(id: Int): Lazy<T> = lazy { findViewById<T>(id)!! }

/**
 * 获取包含上下外边距的测量高度，视图不可见时返回0
 */
fun View.getMeasuredHeightWithMargins(): Int {
    // Both INVISIBLE and GONE return 0, even though an INVISIBLE view still occupies layout space.
    if (visibility != View.VISIBLE) return 0
    // Margins count only for MarginLayoutParams; with any other params each margin adds 0.
    return measuredHeight + ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
        ?: 0) + ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
}

/** 设置自定义的enabled的alpha值。 */
fun View.setEnabledWithAlpha(enabled: Boolean) {
    // A disabled view is drawn at 30% opacity.
    alpha = if (enabled) 1f else 0.3f
    isEnabled = enabled
}

/** 返回视图当前是否可用。 */
fun View.isViewEnabled(): Boolean = isEnabled

/**
 * 停止GIF或WebP动画
 */
fun ImageView.stopAnimatedDrawable() {
    // Only Glide's GifDrawable and WebpDrawable are handled; any other drawable is left alone.
    if (drawable is GifDrawable) {
        (drawable as GifDrawable).stop()
    } else if (drawable is WebpDrawable) {
        (drawable as WebpDrawable).stop()
    }
}

/**
 * 开始GIF或WebP动画
 */
fun ImageView.startAnimatedDrawable() {
    // A failure while starting the animation is swallowed.
    runCatching {
        if (drawable is GifDrawable) {
            (drawable as GifDrawable).start()
        } else if (drawable is WebpDrawable) {
            (drawable as WebpDrawable).start()
        }
    }
}

/**
 * 将TabLayout的tab设置为指定索引。如果Tab已经被选择过或者下标不合法，则返回false.
 */
fun TabLayout.selectTabAt(index: Int): Boolean {
    // An already-selected index returns false without calling selectTab again.
    if (selectedTabPosition == index) return false
    // getTabAt returns null for an out-of-range index, which produces false.
    val desiredTab = getTabAt(index) ?: return false
    selectTab(desiredTab)
    return true
}

/** 立即获取TabLayout当前的tab. */
fun TabLayout.getCurrentTab(): TabLayout.Tab? {
    // With no selection, selectedTabPosition is -1, so this returns null.
    return getTabAt(selectedTabPosition)
}

/** 按下标获取子视图，下标越界时返回null。 */
fun ViewGroup.getChildAtOrNull(index: Int): View? {
    if (index >= 0 && index < childCount) return getChildAt(index)
    return null
}

/**
 * 删除当前的视图
 */
fun View.removeFromParent() {
    // A view with no ViewGroup parent is left as is.
    if (parent is ViewGroup) (parent as ViewGroup).removeView(this)
}

/**
 * 设置可见性并设置文本，如果文本为空则不可见
 */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    // A null or empty text hides the view (GONE).
    this.isVisible = text.isNullOrEmpty().not()
}

fun TextView.clearCompoundDrawables() {
    // All four compound drawables are cleared.
    setCompoundDrawables(null, null, null, null)
}

/** 设置视图的大小。*/
fun View.setSize(
    width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) {
    // 防止不必要的更改
    if (this.width == width && this.height == height) return
    // Without layout params, fresh ViewGroup.LayoutParams are created and nothing else is
    // compared.
    if (this.layoutParams == null) {
        this.layoutParams = ViewGroup.LayoutParams(width, height)
        return
    }
    // When the params already hold the requested size, nothing is reassigned.
    if (this.layoutParams.width == width && this.layoutParams.height == height) return
    val params = this.layoutParams as ViewGroup.LayoutParams
    params.width = width
    params.height = height
    // Reassigning layoutParams makes the view request a new layout with the new size.
    this.layoutParams = params
}

/**
 * 请求EditText的焦点并显示软键盘。
 */
fun EditText.focusAndShowKeyboard() {
    // Focus is requested before the keyboard call so the keyboard has a focused target.
    requestFocus()
    KeyboardUtils.showKeyboard(this)
}

/**
 * 隐藏软键盘。
 */
fun EditText.hideKeyboard() {
    KeyboardUtils.hideKeyboard(this)
}

/** 立即显示软键盘，并在延迟后再显示一次。 */
fun EditText.delayShowIme(mainScope: CoroutineScope, delay: Long = 300) {
    // The keyboard is shown once immediately and again after delay ms (300 by default). Cancelling
    // mainScope during the wait skips the second call.
    mainScope.launch {
        focusAndShowKeyboard()
        delay(delay)
        focusAndShowKeyboard()
    }
}

/** 暂时禁用视图，500毫秒后恢复可用。 */
fun View.calmDown(lifecycle: Lifecycle) {
    // The view is re-enabled after 500 ms in the lifecycle's scope. If that scope is cancelled
    // first (on destroy), the view stays disabled.
    isEnabled = false
    lifecycle.coroutineScope.launch {
        delay(500)
        isEnabled = true
    }
}

/**
 * 将视图与自定义缩放一起伸缩
 */
fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

/**
 * 为图片加载设置模糊：SDK 31及以上对目标视图使用RenderEffect，否则使用模糊变换。
 * @param useFallback 为true时直接使用模糊变换。
 */
fun <T> RequestBuilder<T>.loadWithBlur(
    targetView: ImageView,
    imageResolutionFactor: Int = 2,
    useFallback: Boolean = false,
): RequestBuilder<T> {
    // The fallback path mutates this builder and returns it without touching targetView.
    if (useFallback || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        transform(
            BlurTransformation(imageResolutionFactor)
        )
        return this
    }
    return this.apply {
        // A tag of null or false means the blur has not been set up on this view, so repeat loads
        // into the same view skip the setup.
        val blurTagKey = R.id.blurTag
        val blurTagValue = targetView.getTag(blurTagKey)
        // 标记已设置过模糊的视图，避免重复处理
        if (blurTagValue == null || blurTagValue == false) {
            // A larger resolution factor gives a smaller divisor and a stronger blur. Factor 2
            // gives (10-2)*3 = 24; factor 9 or more is clamped to 1*3 = 3.
            val radius = (10 - imageResolutionFactor).coerceAtLeast(1).toFloat() * 3
            // A laid-out view is blurred now; otherwise the pre-draw listener waits until measured
            // sizes are available.
            if (targetView.isLaidOut) {
                // On an immediate failure the tag stays unset and no listener is added;
                // applyBlurEffect has already added the BlurTransformation.
                if (!targetView.applyBlurEffect(radius, imageResolutionFactor, this)) return@apply
            } else {
                // The deferred attempt runs after the tag is set to true below. A failure there
                // resets the tag to false, but the listener stays registered.
                OneShotPreDrawListener.add(targetView) {
                    if (!targetView.applyBlurEffect(
                            radius,
                            imageResolutionFactor,
                            this
                        )
                    ) {
                        targetView.setTag(blurTagKey, false)
                    }
                }
            }
            targetView.setTag(blurTagKey, true)
            // The listener reapplies the RenderEffect to targetView every time a resource becomes
            // ready.
            addListener(object : RequestListener<T> {
                override fun onResourceReady(
                    resource: T & Any,
                    model: Any,
                    target: Target<T>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean = targetView.run {
                    // The radius math is the same as in applyBlurEffect: the smaller measured side
                    // divided by radius.
                    setRenderEffect(
                        RenderEffect.createBlurEffect(
                            min(
                                measuredWidth,
                                measuredHeight,
                            ).toFloat() / radius,
                            min(
                                measuredWidth,
                                measuredHeight,
                            ).toFloat() / radius,
                            Shader.TileMode.MIRROR
                        )
                    )
                    // Returning false lets Glide go on and deliver the resource to its target.
                    false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<T>,
                    isFirstResource: Boolean
                ): Boolean = false
            })
        }
    }
}

/** 在下一次绘制前清除视图的渲染效果（仅SDK 31及以上）。 */
fun View.clearRenderEffect() {
    // RenderEffect exists only from SDK 31, so on older versions nothing is cleared. On newer
    // versions the effect is removed just before the next draw.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
    OneShotPreDrawListener.add(this) {
        setRenderEffect(null)
    }
}


/**
 * The view is drawn at its current width and height into a new bitmap. It throws
 * IllegalStateException if the view is not laid out.
 */
fun View.drawToBitmap2(config: Bitmap.Config = Bitmap.Config.ARGB_8888): Bitmap {
    if (!ViewCompat.isLaidOut(this)) {
        throw IllegalStateException("View needs to be laid out before calling drawToBitmap()")
    }
    val bitmap = Bitmap.createBitmap(width, height, config)
    val canvas = Canvas(bitmap)
    // The scroll offset is undone so the visible scrolled region lands at the bitmap's origin.
    canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
    draw(canvas)
    return bitmap
}

/** 让背景的透明度闪烁一次。 */
fun View.pulseBackground(): ObjectAnimator {
    // background!! throws if the view has no background. The drawable alpha goes 255, 127, 255
    // over 1500 ms.
    return ObjectAnimator.ofInt(background!!, AnimatorProperties.drawableAlpha, 255, 127, 255).apply {
        interpolator = Interpolators.standard
        duration = 1500
        start()
    }
}

fun View.fadeIn(): ObjectAnimator {
    // The alpha always restarts at 0, whatever its current value, and animates to 1 over 250 ms.
    return ObjectAnimator.ofFloat(
        this@fadeIn,
        View.ALPHA,
        0f,
        1f
    ).apply {
        duration = 250
        interpolator = Interpolators.standard
        start()
    }
}

fun View.fadeOut(completion: (() -> Unit)? = null): ObjectAnimator {
    // The fade starts from the current alpha, so a half-faded view continues smoothly down to 0.
    return ObjectAnimator.ofFloat(
        this@fadeOut,
        View.ALPHA,
        alpha,
        0f
    ).apply {
        duration = 250
        interpolator = Interpolators.standard
        completion?.let {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(p0: Animator) {
                }

                override fun onAnimationEnd(p0: Animator) {
                    // onAnimationEnd also follows a cancel, so completion runs even when the fade
                    // is cancelled.
                    completion.invoke()
                }

                override fun onAnimationRepeat(p0: Animator) {
                }

                override fun onAnimationStart(p0: Animator) {
                }
            })
        }
        start()
    }
}

fun View.applyBlur(
    radiusFactor: Float,
    imageResolutionFactor: Int,
    imageLoader: RequestBuilder<*>
): Boolean {
    // This delegates directly to applyBlurEffect with the same arguments and result.
    return this.applyBlurEffect(radiusFactor, imageResolutionFactor, imageLoader)
}

fun BadgeDrawable.setBadgeCount(count: Int) {
    this.number = count
    // The badge is hidden when count is 0 or negative.
    this.isVisible = count > 0
}

fun ViewGroup.bindChildren(
    items: List<Any?>,
    requireChild: (parent: ViewGroup) -> View,
    binder: (child: View, item: Any?) -> Unit,
    onViewRemoved: ((child: View) -> Unit)? = null,
) {
    // Existing children are rebound by index, and extras come from requireChild. The returned view
    // is never added here, so childCount grows only if requireChild attaches it to this parent.
    items.forEachIndexed { index, item ->
        val child = when {
            index < childCount -> getChildAt(index)
            else -> requireChild(this)
        }
        binder(child, item)
    }
    // For example, 5 children and 3 items give a difference of 2: children 3 and 4 go to
    // onViewRemoved and are then removed.
    val difference = childCount - items.size

    if (difference > 0) {
        // Remove all views out range of [itemsSize, childCount)
        when {
            onViewRemoved != null -> {
                for (childIndex in items.size until childCount) {
                    onViewRemoved(getChildAt(childIndex))
                }
            }
        }
        removeViews(items.size, difference)
    }
}

fun wrapInFrameLayout(
    context: Context,
    child: (parent: FrameLayout) -> View,
    layoutParams: (() -> FrameLayout.LayoutParams?)?,
): FrameLayout {
    // When layoutParams is null or returns null, the child gets WRAP_CONTENT in both directions.
    return FrameLayout(context).also { parent ->
        parent.addView(
            child(parent),
            layoutParams?.invoke() ?: FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
        )
    }
}

fun Context.getColorCompat(@ColorRes id: Int): Int {
    // This calls Context.getColor directly.
    return getColor(id)
}

fun Drawable.setDrawableAlpha(alpha: Float) {
    // The 0..1 alpha maps to 0..255 with truncation, so 0.5 becomes 127.
    this.alpha = (alpha * 255).toInt()
}

fun EditText.setTextAndMoveCursorToEnd(text: CharSequence?) {
    if (text is Spannable) {
        // The SPANNABLE buffer type keeps the spans of Spannable input.
        setText(text, TextView.BufferType.SPANNABLE)
    } else {
        setText(text)
    }
    setSelection(length())
}

fun EditText.moveCursorToEnd() {
    // A failure while setting the selection is swallowed.
    runCatching {
        setSelection(length())
    }
}

/** The translationY that puts the view just below its parent's bottom edge (its own height when it has no parent). */
fun View.offscreenY(): Float {
    // Parent height 1000, top 800 and height 100 give max(200, 100) = 200. A parent of height 0
    // falls back to the view's own height.
    val parentHeight = (parent as? View)?.height ?: 0
    return if (parentHeight > 0) (parentHeight - top).toFloat().coerceAtLeast(height.toFloat()) else height.toFloat()
}
