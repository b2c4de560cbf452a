/*
 * Inflates the quoted-reply layout into itself and binds it. At construction it rounds the corners
 * of the refer cover, the quote board cover and the board background. referSource and sourceId are
 * plain holders that callers fill in.
 */
package pdb.app.profilebase.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import pdb.app.profilebase.R
import pdb.app.profilebase.databinding.ViewReferReplyBinding
import unnamed.roundCornersDefault
import unnamed.roundCornersDp

/**
 * Quoted reply view. All UI comes from layout/view_refer_reply.xml.
 */
class ReferReplyView @JvmOverloads constructor(
  context: Context, attributeSet: AttributeSet? = null, style: Int =  -1
) : ConstraintLayout(context, attributeSet, style) {

  val binding: ViewReferReplyBinding

  var referSource: Any? = null

  var sourceId: String? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.view_refer_reply, this, true)
    // bind(this) can find the child views because the inflate call above attached the layout
    // directly to this view.
    binding = ViewReferReplyBinding.bind(this)
    binding.ivReferCover.roundCornersDefault()
    binding.ivQuoteBoardCover.roundCornersDp(4)
    binding.bgQuoteBoard.roundCornersDp(4)
  }
}
