/*
 * Shows one text label as a list row. All styling (typeface, size, colour, paddings, font weight
 * and row size) is applied once, when the holder's view is created. Binding only writes the
 * current label, so a new label appears on the next bind, while the style values stay as
 * constructed.
 */
package pdb.app.base.ui

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.wigets.PBDTextView

/**
 * paddingBottom and paddingEnd default to paddingTop and paddingStart. For example,
 * LabelAdapter(paddingTop = 8, paddingStart = 4) pads start 4, top 8, end 4 and bottom 8. A null
 * typeface keeps the view's own typeface.
 */
@StabilityInferred(parameters = 0)
class LabelAdapter(
  var label: String = "",
  val textColor: Int = Color.BLACK,
  val textSizeSp: Float = 12f,
  val paddingTop: Int = 0,
  val paddingBottom: Int = paddingTop,
  val paddingStart: Int = 0,
  val paddingEnd: Int = paddingStart,
  var typeface: Typeface? = null,
  val fontWeight: Int = 400,
  val width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
  val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
) :
  AbsOneItemAdapter<LabelAdapter.ViewHolder>() {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(PBDTextView(parent.context))
  }

  inner class ViewHolder(view: PBDTextView) : RecyclerView.ViewHolder(
    view.apply {
      // Adapter properties are qualified so the view's own typeface, paddings and size are not picked up
      this@LabelAdapter.typeface?.let {
        setTypeface(it)
      }
      setTextSize(textSizeSp)
      setTextColor(textColor)
      setPadding(
        this@LabelAdapter.paddingStart,
        this@LabelAdapter.paddingTop,
        this@LabelAdapter.paddingEnd,
        this@LabelAdapter.paddingBottom
      )
      setFontWeight(this@LabelAdapter.fontWeight)
      /**
       * RecyclerView.LayoutParams carry the adapter's width and height, which are WRAP_CONTENT by
       * default, into the list.
       */
      setLayoutParams(RecyclerView.LayoutParams(this@LabelAdapter.width, this@LabelAdapter.height))
    }
  )

  /**
   * The cast relies on onCreateViewHolder always building the item view as a PBDTextView.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    (holder.itemView as TextView).setText(label)
  }
}
