/*
 * Banner with an icon, a title, a subtitle and an action text, inflated into this
 * ConstraintLayout. Callers fill it with one of two bind methods, and only the second one wires
 * the action click. The action view can also be reached directly.
 */
package pdb.app.base.wigets.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import pdb.app.base.R
import pdb.app.base.databinding.ViewTwoLineActionBinding

class TwoLineActionBanner @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) :
    ConstraintLayout(context, attributeSet, def) {

    private val binding: ViewTwoLineActionBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_two_line_action, this, true)
        binding = ViewTwoLineActionBinding.bind(this)
    }

    fun bindContent(
        iconRes: Int,
        title: CharSequence,
        desc: CharSequence,
        actionText: CharSequence,
    ) {
        binding.apply {
            ivClap.setImageResource(iconRes)
            tvNotifyTitle.setText(title)
            tvNotifySubtitle.setText(desc)
            tvNotifyEnable.setText(actionText)
        }
    }

    /**
     * Each call replaces the click listener on the action text, so only the latest onAction runs.
     * bindContent leaves any earlier listener in place.
     */
    fun bindContentWithAction(
        iconRes: Int,
        title: CharSequence,
        desc: CharSequence,
        actionText: CharSequence,
        onAction: () -> Unit,
    ) {
        binding.apply {
            ivClap.setImageResource(iconRes)
            tvNotifyTitle.setText(title)
            tvNotifySubtitle.setText(desc)
            tvNotifyEnable.text = actionText
            tvNotifyEnable.setOnClickListener { onAction() }
        }
    }

    /**
     * Gives callers the action text view, so they can attach listeners or style it after binding.
     */
    val actionView: View
        get() = binding.tvNotifyEnable
}
