/*
 * Feeds a vertical list of strings, each shown as a centred, rounded chip of text with side and
 * top margins, with taps wired through attachClickListener. Each holder styles its view once in
 * init, and binding only swaps the text.
 */
package pdb.app.chat

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R.color
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import unnamed.DisplayUtils
import unnamed.getColorCompat
import unnamed.withAlpha

class PromptsAdapter : BaseAdapter<String>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<String> {
        // Each row is a new PBDTextView; all styling happens in ViewHolder's init, so it runs once
        // per created view rather than on every bind.
        return ViewHolder(PBDTextView(context), this)
    }

    class ViewHolder(@JvmField val textView: PBDTextView, adapter: PromptsAdapter) : BaseViewHolder<String>(textView, adapter) {

        init {
            textView.setTextSize(14f)
            // Pads each chip by 16dp on the sides and 9.5dp on top and bottom.
            textView.setPadding(
                DisplayUtils.dpToPxSystemRounded(16),
                DisplayUtils.dpToPxSystemRounded(9.5),
                DisplayUtils.dpToPxSystemRounded(16),
                DisplayUtils.dpToPxSystemRounded(9.5),
            )
            textView.gravity = Gravity.CENTER
            textView.setTextColor(textView.context.getColorCompat(color.gray_02))
            // The chip background is a bg_02 fill with a 1dp border of gray_01 at 10% alpha, and
            // the 20dp value is the corner size.
            textView.background = MaterialShapeDrawable().also {
                it.setFillColor(ColorStateList.valueOf(textView.context.getColorCompat(color.bg_02)))
                it.setStrokeWidth(DisplayUtils.dpToPx(1, textView.context).toFloat())
                it.setStrokeColor(ColorStateList.valueOf(textView.context.getColorCompat(color.gray_01).withAlpha(0.1f)))
                it.setCornerSize(DisplayUtils.dpToPx(20, textView.context).toFloat())
            }
            // Rows span the full width with 8dp above each and 16dp on both sides; marginEnd
            // copies marginStart so the two stay equal.
            textView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).also {
                it.topMargin = DisplayUtils.dpToPxSystemRounded(8)
                it.marginStart = DisplayUtils.dpToPxSystemRounded(16)
                it.marginEnd = it.marginStart
            }
            attachClickListener(textView)
        }

        override fun bindDataWithPayloads(data: String, position: Int, payloads: MutableList<Any>?) {
            // Base binding runs first, then the text is replaced; payloads are not inspected here,
            // so partial updates also reset the whole text.
            super.bindDataWithPayloads(data, position, payloads)
            textView.text = data
        }
    }
}
