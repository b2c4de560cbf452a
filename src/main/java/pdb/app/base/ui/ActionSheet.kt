/*
 * Builds a bottom sheet from a Parcelable array of cells stored in its arguments. Text cells
 * become TextViews, button cells become Buttons, and custom content inflates a layout, each added
 * full width in array order. Button taps are passed to clickListener and then close the sheet.
 * contentCallback sees the filled layout before it is returned. Both hooks are cleared when the
 * view is destroyed.
 */
package pdb.app.base.ui

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.parcelize.Parcelize
import pdb.app.base.R
import unnamed.dpToPx
import unnamed.roundCornersExpandHeight

class ActionSheet : BottomSheetDialogFragment(), View.OnClickListener {

  // Invoked with the sheet's layout once all cells have been added.
  var contentCallback: ((LinearLayout) -> Unit)? = null
  private var clickListener: View.OnClickListener? = null

  override fun onClick(v: View?) {
    // A null view is ignored, and the sheet stays open.
    v ?: return
    clickListener?.onClick(v)
    // The listener runs first and then the sheet closes, so the listener still runs on an open
    // sheet.
    dismissAllowingStateLoss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val layout = layoutInflater.inflate(
      R.layout.action_sheet_base, container, false
    ) as LinearLayout

    // If the arguments or the key are missing, the result is an empty sheet with only the base
    // layout.
    val cells = arguments?.getParcelableArray(ARG_ITEMS) ?: emptyArray()

    for (cellAny in cells) {
      // There is no else branch, so any element of another type adds no view.
      when (cellAny) {
        is TextCell -> {
          val textView = TextView(requireContext())
          // The cell id becomes the view id, so a shared listener can tell buttons apart by v.id.
          textView.id = cellAny.id
          textView.text = cellAny.text
          textView.textSize = cellAny.textSize
          textView.setTextColor(cellAny.textColor)
          cellAny.applyPadding(textView)
          layout.addView(textView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
          ))
        }
        is ButtonCell -> {
          val buttonView = Button(requireContext())
          buttonView.id = cellAny.id
          buttonView.text = cellAny.text
          buttonView.textSize = cellAny.textSize
          buttonView.setTextColor(cellAny.textColor)
          // Every button shares this fragment as its listener, so all taps go through onClick.
          buttonView.setOnClickListener(this)
          // Removing the background drops the default button look, so the button reads as a
          // left-aligned text row.
          buttonView.background = null
          buttonView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
          cellAny.applyPadding(buttonView)
          layout.addView(buttonView, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
          ))
        }
        is CustomContent -> {
          // The layout is passed as parent but not attached. The explicit params added next
          // replace the width and height set in the XML root.
          val inflated = layoutInflater.inflate(cellAny.layoutResId, layout, false)
          layout.addView(inflated, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
          ))
        }
      }
    }

    // This runs inside onCreateView, so the callback sees the layout before onViewCreated rounds
    // its corners.
    contentCallback?.invoke(layout)

    return layout
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // A recreated view gets no callback or listener unless they are set again.
    contentCallback = null
    clickListener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The top corners are rounded with a 16 dp radius.
    view.roundCornersExpandHeight(16.dpToPx(requireContext()))
  }

  fun setClickListener(listener: View.OnClickListener?) {
    clickListener = listener
  }

  @Parcelize
  data class TextCell(
    val id: Int,
    val text: String,
    val textSize: Float,
    val textColor: Int,
    override val topPaddingDp: Int,
    override val bottomPaddingDp: Int,
    override val startPaddingDp: Int,
    override val endPaddingDp: Int
  ) : Parcelable, PaddingCell

  @Parcelize
  data class ButtonCell(
    val id: Int,
    val text: String,
    val textSize: Float,
    val textColor: Int,
    override val topPaddingDp: Int,
    override val bottomPaddingDp: Int,
    override val startPaddingDp: Int,
    override val endPaddingDp: Int
  ) : Parcelable, PaddingCell

  /**
   * This is the common type of all cells. PaddingCell adds dp padding on top of it.
   */
  sealed interface CellItem : Parcelable

  interface PaddingCell : CellItem {
    val topPaddingDp: Int
    val bottomPaddingDp: Int
    val startPaddingDp: Int
    val endPaddingDp: Int

    object PaddingHelper {
      fun apply(cell: PaddingCell, view: View) {
        // Each dp value goes through dpToPx and is then cut to an Int, so 10.5 px becomes 10.
        view.setPadding(
          cell.startPaddingDp.dpToPx(view.context).toInt(),
          cell.topPaddingDp.dpToPx(view.context).toInt(),
          cell.endPaddingDp.dpToPx(view.context).toInt(),
          cell.bottomPaddingDp.dpToPx(view.context).toInt()
        )
      }
    }
  }

  /**
   * These private extensions let onCreateView pad text and button cells through one shared helper.
   */
  private fun TextCell.applyPadding(view: View) = PaddingCell.PaddingHelper.apply(this, view)

  private fun ButtonCell.applyPadding(view: View) = PaddingCell.PaddingHelper.apply(this, view)

  @Parcelize
  data class CustomContent(@param:LayoutRes val layoutResId: Int) : Parcelable, CellItem

  companion object {

    /**
     * This is the argument key for the cell array that onCreateView reads.
     */
    private const val ARG_ITEMS = "arg_items"
  }
}
