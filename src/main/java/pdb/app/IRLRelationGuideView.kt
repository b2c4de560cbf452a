/*
 * Draws a blurred and dimmed guide overlay with a title, a mirrored arrow and a target image,
 * stacked from the bottom up so they sit just above a highlighted screen region. Callers set the
 * region, the router URL and the target bitmap after construction. Tapping the overlay removes it.
 * Tapping the target image first calls onTargetClick and routes to the stored URL only when that
 * returns false. routerUrl is the state that links setRouterUrl to the target click handler.
 */
package pdb.app

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import pdb.app.base.router.Router
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.PBDTextView
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectLinearLayout

import unnamed.TextFontWeight
import unnamed.dp
import unnamed.getColorCompat
import unnamed.getCpuFirst
import unnamed.getCpuSecond
import unnamed.removeFromParent
import unnamed.dp as toDp
import unnamed.withAlpha

class IRLRelationGuideView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val onTargetClick: () -> Boolean,
) : BackdropVisualEffectLinearLayout(context, attrs, defStyleAttr) {

    private val titleText = PBDTextView(context)
    private val arrowImage = PDBImageView(context)
    private val targetImage = PDBImageView(context)
    /**
     * Stays null until setRouterUrl is called; a target tap then only dismisses the overlay.
     */
    private var routerUrl: String? = null

    init {
        visualEffect = FastBlurEffect()
        simpleSize = 12f
        orientation = VERTICAL
        // Bottom gravity keeps the children at the bottom edge, so the bottom padding from
        // setRegion moves them up as a group.
        gravity = Gravity.BOTTOM
        titleText.textSize = 16f
        titleText.setFontWeight(TextFontWeight.Medium)
        // Integer arithmetic gives 187/375 of getCpuFirst(); for example 375 gives 187 and 750
        // gives 374.
        titleText.maxWidth = 187 * getCpuFirst() / 375
        titleText.text = context.getString(R.string.irl_guide_info_text)
        addView(titleText, LinearLayout.LayoutParams(-2, -2).apply {
            marginStart = 100.dp()
            bottomMargin = 10.toDp()
        })
        titleText.setTextColor(context.getColorCompat(R.color.white))

        arrowImage.setImageResource(R.drawable.ic_arrow_left)
        // Mirroring horizontally turns the left-pointing arrow into a right-pointing one.
        arrowImage.scaleX = -1f
        addView(arrowImage, LinearLayout.LayoutParams(-2, -2).apply {
            marginStart = 70.dp()
            bottomMargin = 10.toDp()
        })

        // With a fixed 45dp height, adjustViewBounds lets the width follow the bitmap's aspect
        // ratio, and FIT_START aligns the image to the start edge.
        targetImage.adjustViewBounds = true
        targetImage.scaleType = ImageView.ScaleType.FIT_START
        addView(
            targetImage, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                45.toDp()
            ).apply {
                marginStart = 12.dp()
            }
        )

        setOnClickListener { onRootClick(this, it) }

        // The image has its own click listener, so it takes the tap itself and the root listener
        // does not also run for that tap.
        targetImage.setOnClickListener { onTargetImageClick(this, it) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // onDraw runs before the children are dispatched, so this 30% black tint covers the
        // blurred backdrop but not the title, arrow or image.
        canvas.drawColor(withAlpha(Color.BLACK, 0.3f))
    }

    // Pads the bottom so the content sits right above the highlighted region
    fun setRegion(rect: Rect) {
        // For example, 800 from getCpuSecond() and a rect bottom of 600 give 200 pixels of bottom
        // padding.
        val bottomSpace = getCpuSecond() - rect.bottom
        setPadding(paddingLeft, paddingTop, paddingRight, bottomSpace)
    }

    fun setRouterUrl(url: String) {
        routerUrl = url
    }

    fun setTargetBitmap(bitmap: Bitmap) {
        targetImage.setImageBitmap(bitmap)
    }

    companion object {

        @JvmStatic
        fun onRootClick(self: IRLRelationGuideView, @Suppress("UNUSED_PARAMETER") view: View) {
            self.removeFromParent()
        }

        @JvmStatic
        fun onTargetImageClick(self: IRLRelationGuideView, @Suppress("UNUSED_PARAMETER") view: View) {
            // A true result means the caller handled the tap, so no routing happens; the overlay
            // is removed in both cases.
            if (!self.onTargetClick()) {
                self.routerUrl?.let { Router.tryRoute(it) }
            }
            self.removeFromParent()
        }

    }

}
