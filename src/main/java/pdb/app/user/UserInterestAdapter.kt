/*
 * Shows user interests as centred, bold, white text views with a leading dot drawable, and dims
 * the ones that are not highlighted. DiffUtil matches items by id and rebinds only when the
 * content or the highlight flag changes.
 */
package pdb.app.user

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import unnamed.UserInterest
import unnamed.dp
import unnamed.dp as dpOf

class UserInterestAdapter(
) : BaseAsyncAdapter<UserInterest>(
    object : DiffUtil.ItemCallback<UserInterest>() {
        override fun areItemsTheSame(
            oldItem: UserInterest,
            newItem: UserInterest
        ): Boolean {
            // Items with the same id count as the same row, so changes to an interest update its
            // row instead of replacing it.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: UserInterest,
            newItem: UserInterest
        ): Boolean {
            // Only the fields that bind reads are compared, so changes to other fields do not
            // trigger a rebind.
            return oldItem.content == newItem.content && oldItem.isHighlighted == newItem.isHighlighted
        }
    }
) {
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder<UserInterest> {
        return ViewHolder(
            textView = PBDTextView(context),
            adapter = this,
        )
    }

    class ViewHolder(
        val textView: PBDTextView,
        adapter: UserInterestAdapter
    ) :
        BaseViewHolder<UserInterest>(textView, adapter) {
        val interestAdapter = adapter

        /**
         * Styling is applied once per holder, and bind only changes the text and alpha.
         */
        init {
            textView.setTextSize(16f)
            textView.setGravity(Gravity.CENTER)
            textView.setCompoundDrawablePadding(dp(2))
            textView.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_user_interest_dot, 0, 0, 0
            )
            textView.setFontWeight(700)
            textView.setTextColor(Color.WHITE)
            // Horizontal padding becomes 4dp on each side while the existing vertical padding is
            // kept.
            val horizontal: Number = 4
            textView.setPadding(
                dpOf(horizontal),
                textView.paddingTop,
                dpOf(horizontal),
                textView.paddingBottom
            )
        }

        override fun bind(
            data: UserInterest, i: Int,
            list: List<Any>?
        ) {
            textView.setText(data.content)
            // Highlighted interests show at 0.9 alpha and the rest at 0.3.
            textView.alpha = if (data.isHighlighted) 0.9f else 0.3f
        }
    }
}
