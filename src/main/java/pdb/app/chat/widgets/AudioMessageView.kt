/*
 * Shows an audio message using the inherited audio view: it hides the inherited icon, adds 10dp of
 * top and bottom padding and appends a 5dp green dot that marks the message as unread.
 * setPrimaryColor recolours the inherited wave, unit, loading and duration views together.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner

import pdb.app.base.R
import pdb.app.base.wigets.post.BaseAudioView

import unnamed.dpToPxSystemRounded
import unnamed.roundCornersDefault

class AudioMessageView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : BaseAudioView(context, attributeSet, style), LifecycleOwner {
    private val unreadDot = View(context).also {
        it.roundCornersDefault()
        it.setBackgroundResource(R.color.pbdgreen_04)
        addView(it, LinearLayout.LayoutParams(5.dpToPxSystemRounded(), 5.dpToPxSystemRounded()).apply {
            marginStart = 8.dpToPxSystemRounded()
        })
    }
    /**
     * Starts true, which matches the dot being visible when created. The setter only changes the
     * dot's visibility when the value actually changes.
     */
    var unread = true
        set(value) {
            if (field != value) {
                unreadDot.isVisible = value
            }
            field = value
        }

    init {
        icon.isVisible = false
        setPadding(paddingLeft, 10.dpToPxSystemRounded(), paddingRight, 10.dpToPxSystemRounded())
    }

    fun setPrimaryColor(@ColorInt color: Int) {
        waveView.setColor(color)
        tvUnit.setTextColor(color)
        loadingView.setColor(color)
        tvDuration.setTextColor(color)
    }
}
