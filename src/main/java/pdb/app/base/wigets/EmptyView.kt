/*
 * Vertical, centred placeholder shown when a list has nothing to display: an image over a message,
 * plus an optional action button. Image and text come from the evImage and evText XML attributes,
 * falling back to a default drawable and a default string. The button is built lazily by
 * showAction using ErrorRetryView's factory and is then restyled and appended under the text.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import pdb.app.base.R
import pdb.app.wording.R.string
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.isDarkMode
import unnamed.dpToPxSystemRounded as pxSystemRounded

class EmptyView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = -1
) : LinearLayout(context, attributeSet, style) {

    /**
     * Runs before the properties below; the second init block runs after them, so textView and img
     * already exist when it adds them.
     */
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    val textView = PBDTextView(context)
    val img = ImageView(context)
    var action: Button? = null

    fun setText(content: String) {
        textView.text = content
    }

    fun setText(content: CharSequence) {
        textView.text = content
    }

    /**
     * The first call creates and adds the button; later calls reuse it and only change its label.
     */
    fun showAction(btnText: CharSequence): Button {
        // Restyles the shared retry button with a white-on-green look (bg_01 text on pbdgreen_04);
        // its id stays common_retry_button.
        val currentAction = action ?: ErrorRetryView.createRetryButton(context).apply {
            isAllCaps = false
            setBackgroundColor(getColorCompat(context, R.color.pbdgreen_04))
            setTextColor(getColorCompat(context, R.color.bg_01))
            action = this
            addView(
                this, LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                ).apply {
                    topMargin = 16.dpToPxRounded(this@EmptyView.context)
                    // Horizontal margins use the system-rounded 32dp conversion, while the top
                    // margin uses dpToPxRounded.
                    marginStart = 32.pxSystemRounded()
                    gravity = Gravity.CENTER_HORIZONTAL
                    marginEnd = marginStart
                })
        }
        currentAction.text = btnText
        return currentAction
    }

    init {
        val iconSize = 140.dpToPxRounded(context)
        // The typed array is recycled in the finally block even if reading a drawable or text
        // throws.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.EmptyView)
        try {
            img.setImageDrawable(typedArray.getDrawable(R.styleable.EmptyView_evImage)
                ?: context.getDrawable(R.drawable.img_common_empty))
            val text =
                typedArray.getText(R.styleable.EmptyView_evText) ?: context.getString(string.common_empty_desc)
            textView.text = text
        } finally {
            typedArray.recycle()
        }
        // The image is a fixed 140dp square, centred horizontally.
        addView(img, LayoutParams(
            iconSize, iconSize
        ).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
        // Dims the image to half opacity in dark mode.
        img.alpha = if (true == context?.isDarkMode()) 0.5f else 1.0f
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.setTextColor(getColorCompat(context, R.color.gray_04))
        addView(textView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 24.dpToPxRounded(context)
            marginStart = 32.pxSystemRounded()
            gravity = Gravity.CENTER_HORIZONTAL
            marginEnd = marginStart
        })
    }
}
