/*
 * Draws a step-by-step guide overlay over a root view: a dimmed, blurred layer with an optional
 * see-through cutout around one target view, a snapshot of that target drawn on top, and a caption
 * view placed next to it. Callers pass the steps with setSteps and add the overlay with attachTo.
 * Both return the view, so the calls chain. Each click on the current step's content reports that
 * step's tag to the listener. It then shows the next step, or removes the overlay after the last
 * one.
 */
package pdb.app.base.wigets.guide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectFrameLayout
import unnamed.ClickActionView
import unnamed.ScreenInfo
import unnamed.drawToBitmap2
import unnamed.removeFromParent

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
class GuideView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  style: Int = -1,
) : BackdropVisualEffectFrameLayout(context, attributeSet, style) {

  private val steps = arrayListOf<Step>()
  /**
   * Alpha 204 of 255 makes the scrim about 80% opaque black.
   */
  private val scrimColor = ColorUtils.setAlphaComponent(Color.BLACK, 204)
  private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val targetRect = Rect()
  /**
   * Index of the step on screen. setSteps resets it to 0, and only advanceClick raises it.
   */
  private var currentIndex = 0
  /**
   * Click handler shared by every step's content. It reports the current tag first, then shows the
   * next step, or removes the overlay when the last step is clicked. With three steps, clicks at
   * indices 0 and 1 advance and the click at index 2 removes it.
   */
  private val advanceClick = View.OnClickListener {
    val box = stepListener
    if (box != null) {
      box(steps[currentIndex].tag)
    }

    if (currentIndex < (steps.size - 1)) {
      currentIndex++
      showStepAt(currentIndex)
    } else {
      removeFromParent()
    }
  }
  /**
   * A negative radius means no cutout is drawn. Steps without crop use that state.
   */
  private var cornerRadius = -1f
  /**
   * Bitmap of the current target, redrawn over the scrim at targetRect. It is null when rendering
   * the target failed.
   */
  private var snapshot: Bitmap? = null
  private var stepListener: ((String) -> Unit)? = null

  init {
    setVisualEffect(FastBlurEffect())
    setSimpleSize(12f)

    // Handles clicks on the overlay outside its content. With no child it removes itself.
    // Otherwise it forwards the click only when the content is a TextArrowGuideView built with
    // fullClickSpace, so other content has to be clicked directly.
    setOnClickListener {
      if (childCount <= 0) {
        removeFromParent()
      } else {
        val step = steps.getOrNull(currentIndex)
        val arrowGuide = step?.content as? TextArrowGuideView
        if (arrowGuide != null && arrowGuide.fullClickSpace) {
          arrowGuide.performClick()
        }
      }
    }
  }

  override fun dispatchDraw(canvas: Canvas) {
    // The offscreen layer makes CLEAR erase only the scrim, not the backdrop already drawn
    // beneath. Restoring it in finally keeps the canvas save stack balanced even if drawing
    // throws.
    val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
    try {
      paint.color = scrimColor
      canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)

      if (cornerRadius >= 0f) {
        paint.xfermode = clearMode
        paint.color = Color.WHITE
        canvas.drawRoundRect(
          targetRect.left.toFloat(),
          targetRect.top.toFloat(),
          targetRect.right.toFloat(),
          targetRect.bottom.toFloat(),
          cornerRadius,
          cornerRadius,
          paint
        )
        paint.xfermode = null
      }
    } finally {
      canvas.restoreToCount(saveCount)
    }
    // Children and the snapshot are drawn after the layer is restored, so they sit above the scrim
    // and the cutout does not touch them.
    super.dispatchDraw(canvas)

    snapshot?.let { bitmap ->
      canvas.drawBitmap(bitmap, null, targetRect, paint)
    }
  }

  fun setSteps(steps: List<Step>): GuideView {
    // An empty list is rejected because showStepAt reads steps[0] right away.
    require(steps.isNotEmpty()) { "Don't empty steps!!!" }
    this.currentIndex = 0
    this.steps.clear()
    this.steps.addAll(steps)

    showStepAt(currentIndex)
    return this
  }

  fun attachTo(root: ViewGroup, action: (String) -> Unit): GuideView {
    stepListener = action

    // The overlay fills the root. Inside a ConstraintLayout it uses MATCH_CONSTRAINT with all four
    // edges tied to the parent; elsewhere it uses MATCH_PARENT.
    val params = if (root is ConstraintLayout) {
      ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
      ).also {
        it.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        it.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        it.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        it.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
      }
    } else {
      ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT,
      )
    }

    root.addView(this, params)
    // A high elevation keeps the overlay above siblings that have their own elevation.
    translationZ = 2000f

    return this
  }

  private fun showStepAt(index: Int) {
    removeAllViews()
    val step = steps[index]

    // Posted to the target's message queue so the target's bitmap and position are read on a later
    // pass of the main loop rather than during this call.
    val renderStep = Runnable {
      snapshot = runCatching { step.target.drawToBitmap2() }.getOrNull()

      step.target.getGlobalVisibleRect(targetRect)
      // The global rect is in the window's root coordinates; the cutout, snapshot and content use this view's.
      val origin = Point().also { getGlobalVisibleRect(Rect(), it) }
      targetRect.offset(-origin.x, -origin.y)
      // With crop the cutout is pill-shaped: a target 40 px tall gets a corner radius of 20.
      cornerRadius = if (step.crop) {
        targetRect.height() / 2f
      } else {
        -1f
      }

      val content = step.content
      // Content that is a ClickActionView gets the advance click on its own action control instead
      // of on the whole view.
      if (content is ClickActionView) {
        content.setClickAction(advanceClick)
      } else {
        content.setOnClickListener(advanceClick)
      }

      // Content is 60% of the screen wide, for example 648 px on a 1080 px screen. The step's
      // layout lambda then receives these params with the target rect to place the content.
      val params = LayoutParams(
        (ScreenInfo.width() * 0.6).toInt(),
        LayoutParams.WRAP_CONTENT,
      )
      step.layout(params, targetRect)

      addView(step.content, params)
    }

    val target = step.target
    if (!target.isAttachedToWindow) {
      if (parent != null) {
        step.target.removeCallbacks(renderStep)
      }
    } else {
      target.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
          target.removeOnAttachStateChangeListener(this)

          if (parent != null) {
            step.target.removeCallbacks(renderStep)
          }
        }
      })
    }
    step.target.post(renderStep)
  }

  /**
   * One guide step. tag goes to the attachTo listener when the step is clicked through, target is
   * the highlighted view, content is the caption added as a child, and crop selects the rounded
   * cutout. layout positions the content from its params and the target rect in this view's
   * coordinates.
   */
  data class Step(
    val tag: String,
    val target: View,
    val content: View,
    val crop: Boolean = false,
    val layout: (FrameLayout.LayoutParams, Rect) -> Unit,
  )
}
