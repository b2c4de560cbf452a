/*
 * Shows a two-button bottom sheet with a title, an optional hint and left and right actions,
 * launched through the companion's show. show packs the texts and an isError flag into the
 * arguments Bundle, stores the click callback directly on the instance, and shows the sheet.
 * onViewCreated later reads those arguments back into the bound views. Either button dismisses the
 * sheet and then passes the clicked view to the callback, so callers tell the two actions apart by
 * that view.
 */
package pdb.app.chat.instant

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.shape.MaterialShapeDrawable
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.chat.databinding.SheetInstantActionsBinding
import unnamed.dpToPxSystem
import unnamed.resolveColor
import unnamed.roundCornersDefault
import unnamed.setTextOrHide

class InstantActionSheet : BaseBottomSheetDialogFragment(
  fullscreen = false
), View.OnClickListener {

  companion object Launcher {
    fun show(
      fm: FragmentManager, title: CharSequence, leftAction: String, rightAction: String,
      hint: CharSequence? = null, isError: Boolean = false, onClick: ((View) -> Unit)? = null
    ) {
      val sheet = InstantActionSheet()
      sheet.setOnActionClick(onClick)
      sheet.arguments = Bundle().apply {
        putCharSequence("title", title)
        putString("actionNegative", leftAction)
        putString("actionPositive", rightAction)
        putCharSequence("hint", hint)
        // The flag is stored as an Int, 1 for error and 0 otherwise, and onViewCreated tests only
        // for 1.
        putInt("codee", if (isError) 1 else 0)
      }
      sheet.show(fm, InstantActionSheet::class.java.simpleName)
    }
  }

  /**
   * Set in onCreateView; onViewCreated dereferences it with !!, so it relies on onCreateView
   * running first.
   */
  private var binding: SheetInstantActionsBinding? = null
  private var onActionClick: ((View) -> Unit)? = null

  /**
   * The action is held only in this field, not in the arguments Bundle; a null action means a
   * click just dismisses the sheet.
   */
  fun setOnActionClick(action: ((View) -> Unit)?) {
    onActionClick = action
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    binding = SheetInstantActionsBinding.inflate(inflater, container, false)
    return binding!!.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val vb = binding!!
    vb.tvLeftAction.roundCornersDefault()
    vb.tvRightAction.roundCornersDefault()
    vb.tvTitle.text = requireArguments().getCharSequence("title")
    vb.tvLeftAction.text = requireArguments().getString("actionNegative")
    vb.tvRightAction.text = requireArguments().getString("actionPositive")
    vb.tvDesc.prepareText()
    vb.tvDesc.setTextOrHide(requireArguments().getCharSequence("hint"))
    vb.tvLeftAction.setOnClickListener(this)
    vb.tvRightAction.setOnClickListener(this)

    // error-styled right action
    if (requireArguments().getInt("codee", 0) == 1) {
      // Only the right action is restyled: a 1dp error-colored stroke around the content
      // background with 20dp corners, plus error-colored text; the left action keeps its default
      // look.
      val sheetBackground = MaterialShapeDrawable().apply {
        setStrokeWidth(1.dpToPxSystem())
        setFillColor(ColorStateList.valueOf(resolveColor(R.color.content_bg)))
        setStrokeColor(ColorStateList.valueOf(resolveColor(R.color.sematic_error)))
        setCornerSize(20.dpToPxSystem())
      }
      vb.tvRightAction.background = sheetBackground
      vb.tvRightAction.setTextColor(resolveColor(R.color.sematic_error))
    }
  }

  override fun onClick(view: View?) {
    // Dismissal comes before the callback, so the callback runs on a sheet that is already
    // closing; when the view is null, the callback is skipped.
    dismissAllowingStateLoss()
    if (onActionClick != null) {
      onActionClick!!.invoke(view ?: return)
    }
  }

}
