/*
 * Builds a chat button on LoadingTextView: a centred 12sp label with a leading chat icon, on a
 * translucent rounded background with a white stroke. A foreground overlay marks a pending action
 * while actionLoading is true.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity

import androidx.core.view.setPadding

import com.google.android.material.shape.MaterialShapeDrawable

import pdb.app.base.R
import pdb.app.base.wigets.LoadingTextView
import pdb.app.im.R as ImR
import pdb.app.wording.R as WordingR

import unnamed.OverlayDrawable
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.getColorCompat

class ChatActionButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) :
    LoadingTextView(context, attributeSet, style) {

    private val overlay =
        OverlayDrawable(circleRadius = 20.dpToPxRounded(context), color = context.getColorCompat(R.color.gray_04))
    /**
     * The setter shows the overlay, switches on its loading state and drops the label's alpha to
     * 0.5. The initial true is a plain field value, so the setter first runs on the first
     * assignment.
     */
    var actionLoading: Boolean = true
        set(value) {
            field = value
            overlay.setVisible(value, false)
            textView.alpha = if (value) 0.5f else 1f
            overlay.setLoading(value)
        }

    init {
        foreground = overlay
        textView.minWidth = 73.dpToPxRounded(context)
        background = MaterialShapeDrawable().apply {
            setStrokeWidth(1.dpToPx(context))
            strokeColor = ColorStateList.valueOf(context.getColorCompat(R.color.solid_white_85))
            fillColor = ColorStateList.valueOf(context.getColorCompat(R.color.backtrans_30))
            setCornerSize(14.dpToPx(context))
        }
        textView.setTextColor(context.getColorCompat(R.color.solid_white_98))
        textView.textSize = 12f
        textView.setText(WordingR.string.common_chat)
        val vertical = 6.dpToPxRounded(context)
        val horizontal = 12.dpToPxRounded(context)
        textView.setPadding(horizontal, vertical, horizontal, vertical)
        // With zero outer padding, the text view's 12dp by 6dp padding is the only inset inside
        // the stroked background.
        setPadding(0)
        textView.compoundDrawablePadding = 2.dpToPxRounded(context)
        textView.gravity = Gravity.CENTER
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(ImR.drawable.ic_chat_request_16_light, 0, 0, 0)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resets loading on detach, so a button that is attached again later shows no overlay and
        // full-alpha text.
        actionLoading = false
    }
}
