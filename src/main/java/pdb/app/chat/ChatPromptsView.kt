/*
 * A rounded, blurred sheet that shows chat prompt strings in a RecyclerView inside a StateLayout,
 * with a drag handle above and a shuffle button below. Callers assign the three callback fields,
 * pass strings to setPrompts and load state to showState, and slide the sheet in or out with
 * animateVisibility. A tapped prompt's string goes to onPromptClick, while both the shuffle button
 * and the error-retry action call onShuffleClick. Every touch passes through dispatchTouchEvent,
 * which lets a downward drag move the sheet and call onSwipeDismiss on release.
 */
package pdb.app.chat

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.view.setPadding
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R as BaseR
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.wigets.LoadingTextView
import pdb.app.base.wigets.StateLayout
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectLinearLayout
import pdb.app.wording.R as WordingR
import unnamed.Interpolators as AnimInterpolators
import unnamed.TextFontWeight as FontWeight
import unnamed.LoadState
import unnamed.PagerInterface
import unnamed.dpToPx as dpToPxFloat
import unnamed.dpToPxRounded as dpToPx
import unnamed.dpToPxSystemRounded as dpToPxSystem
import unnamed.getColorCompat
import unnamed.offscreenY
import unnamed.roundCornersDp
import unnamed.withAlpha

class ChatPromptsView(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
    private val viewModel: ChatViewModel,
) : BackdropVisualEffectLinearLayout(context, attributeSet, style) {

    var onShuffleClick: (() -> Unit)? = null
    var onPromptClick: ((String) -> Unit)? = null
    var onSwipeDismiss: (() -> Unit)? = null

    /**
     * Painted over the blurred backdrop in onDraw at 80% opacity.
     */
    private val scrimColor = context.getColorCompat(BaseR.color.bg_02).withAlpha(0.8f)
    private val swipeThreshold = dpToPxFloat(10, context)
    private val dismissOffset = dpToPxFloat(50, context)

    private var animator: Animator? = null
    /**
     * Holds a screen-relative rawY, which stays valid while the view moves under the finger; a
     * view-local y would drift as the sheet is dragged.
     */
    private var touchStartY = 0f
    /**
     * Holds the view's y at ACTION_DOWN, which is the base for dragging and the position restored
     * after a short drag.
     */
    private var startTranslationY = 0f

    private val recyclerView = RecyclerView(context)
    private val shuffleButton = LoadingTextView(context)
    private val adapter = PromptsAdapter()
    private val stateLayout = StateLayout(context)

    init {
        roundCornersDp(16)

        visualEffect = FastBlurEffect()
        simpleSize = 20f
        setGravity(Gravity.CENTER)
        orientation = VERTICAL

        // 拖动条
        val dragHandleView = View(context).apply {
            alpha = 0.1f
            setBackgroundResource(BaseR.color.gray_01)
            layoutParams = LayoutParams(
                dpToPx(32, context),
                dpToPx(4, context)
            ).apply {
                topMargin = dpToPx(6, context)
                bottomMargin = dpToPxSystem(8)
                gravity = Gravity.CENTER_HORIZONTAL
            }
        }
        addView(dragHandleView)

        recyclerView.id = R.id.rvPrompts
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The list sits inside the StateLayout so that states passed to showState can be shown in
        // its place.
        stateLayout.addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(stateLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        shuffleButton.textView.setCompoundDrawablesWithIntrinsicBounds(BaseR.drawable.icon_shuffle, 0, 0, 0)
        TextViewCompat.setCompoundDrawableTintList(
            shuffleButton.textView,
            ColorStateList.valueOf(context.getColorCompat(BaseR.color.blue_bubble))
        )
        shuffleButton.textView.setTextColor(context.getColorCompat(BaseR.color.blue_bubble))
        shuffleButton.textView.compoundDrawablePadding = dpToPxSystem(4)
        shuffleButton.textView.gravity = Gravity.CENTER
        shuffleButton.setText(context.getString(WordingR.string.common_shuffle).uppercase())
        shuffleButton.setPadding(dpToPxSystem(21))
        shuffleButton.textView.textSize = 14f
        shuffleButton.textView.setFontWeight(FontWeight.SemiBold)
        shuffleButton.background = null
        shuffleButton.setOnClickListener { onShuffleClick?.invoke() }
        addView(shuffleButton, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

        adapter.setOnItemClickListener(object : PagerInterface {
            override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
                // The qualified name is needed because the listener's own adapter parameter
                // shadows the field.
                onPromptClick?.invoke(this@ChatPromptsView.adapter.getItem(position))
            }
        })

        stateLayout.setOnErrorRetryClick {
            onShuffleClick?.invoke()
        }
    }

    /**
     * The drag is tracked at dispatch level so it is seen even when a child such as the list or
     * button handles the event. The event is still forwarded to super, so taps and scrolling keep
     * working.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) return super.dispatchTouchEvent(ev)

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartY = ev.rawY
                startTranslationY = this.y
            }

            MotionEvent.ACTION_MOVE -> {
                val deltaY = ev.rawY - touchStartY
                // Only downward travel moves the sheet. For example, a touch down at rawY 800 that
                // moves to 850 sets y to the start position plus 50, while a move to 780 leaves y
                // unchanged.
                if (deltaY > 0) {
                    y = startTranslationY + deltaY
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val deltaY = ev.rawY - touchStartY
                // Dismissal needs more than 10dp of downward travel. A shorter drag, or a cancelled
                // gesture, puts the sheet back where the touch started.
                if (ev.action == MotionEvent.ACTION_UP && deltaY > swipeThreshold) {
                    // 触发下滑关闭
                    onSwipeDismiss?.invoke()
                } else {
                    y = startTranslationY
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The scrim is drawn after super, so it covers the blur and background. Children are drawn
        // afterwards, so they stay above it.
        canvas.drawColor(scrimColor)
    }

    fun animateVisibility(show: Boolean) {
        // Cancelling a hide fires its doOnEnd and sets GONE. For that reason, VISIBLE must be set
        // after this call and not before it.
        animator?.cancel()
        if (show) {
            visibility = VISIBLE
            // A show always starts fully offscreen. A hide starts from the current translationY,
            // so it continues smoothly from an interrupted show.
            animator = ObjectAnimator.ofFloat(
                this,
                TRANSLATION_Y,
                offscreenY(),
                0f
            ).setDuration(350).apply {
                interpolator = AnimInterpolators.defaultInterpolator()
                start()
            }
        } else {
            animator = ObjectAnimator.ofFloat(
                this,
                TRANSLATION_Y,
                translationY,
                offscreenY()
            ).apply {
                // GONE is set only once the slide finishes, so the sheet stays visible while it
                // moves out.
                doOnEnd { visibility = GONE }
                setDuration(350)
                interpolator = AnimInterpolators.defaultInterpolator()
                start()
            }
        }
    }

    fun showState(state: LoadState) {
        stateLayout.showState(state)
    }

    /**
     * Every old and new pair is reported as the same item, so entries differ only when their
     * strings are unequal.
     */
    fun setPrompts(prompts: List<String>) {
        adapter.refresh(
            datas = prompts,
            areItemsTheSame = { _, _ -> true },
            areContentsTheSame = { old, new -> old == new },
            payload = { old, new -> old == new }
        )
    }
}
