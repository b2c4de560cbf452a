/*
 * Shows a list of rules as rows that open and close on tap, and can hide the whole list at once.
 * The adapter owns two pieces of state: the `collapsed` flag and the set of expanded positions. A
 * row click calls `toggleExpand`, which flips that position and rebinds the row with payload 0.
 * With that payload, `render` only updates title weight and content visibility and animates the
 * arrow. Any other bind also sets the arrow angle directly, the title, and the content text with
 * its bulleted cases.
 */
package pdb.app.profilebase.board

import android.animation.Animator
import android.animation.ObjectAnimator
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.text.inSpans
import pdb.app.base.R
import pdb.app.base.span.BulletSpan
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.profilebase.databinding.ItemCollapseRuleBinding
import unnamed.CollapseRule
import unnamed.Interpolators
import unnamed.dpToPx
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.roundCornersDp

class CollapseRuleAdapter(
    data: List<CollapseRule>,
    private val isCollapse: Boolean = false,
    val isCollapsable: Boolean = false
) : BaseAdapter<CollapseRule>() {

    /**
     * Assigning the same value does nothing. A real change redraws every row, because
     * `getItemCount` switches between zero and the full count.
     */
    var collapsed: Boolean = false
        set(value) {
            val changed = field != value
            field = value
            if (changed) {
                notifyDataSetChanged()
            }
        }

    init {
        // Setting the value here runs the setter, so the starting state comes from `isCollapse`.
        collapsed = isCollapse

        setItems(data)
    }

    companion object

    /**
     * Open rows are tracked by adapter position, not by rule, so the state stays tied to an index.
     */
    private val expandedPositions = mutableSetOf<Int>()

    fun isExpanded(position: Int): Boolean = position in expandedPositions

    /** Opens or closes the rule at [position]; the row is redrawn with [payload]. */
    fun toggleExpand(position: Int, payload: Any?) {
        // `remove` returns false when the position was not open, and then the position is added
        // instead; tapping position 3 twice opens it and then closes it again.
        if (!expandedPositions.remove(position)) expandedPositions.add(position)
        notifyItemChanged(position, payload)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<CollapseRule> {
        val binding = ItemCollapseRuleBinding.inflate(layoutInflater(), parent, false)
        return CollapseRuleViewHolder(binding, this)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<CollapseRule>) {
        super.onViewDetachedFromWindow(holder)
    }

    // A collapsed list shows no rules at all
    override fun getItemCount(): Int = if (collapsed) 0 else super.getItemCount()

    class CollapseRuleViewHolder(
        val binding: ItemCollapseRuleBinding,
        private val adapter: CollapseRuleAdapter
    ) : BaseViewHolder<CollapseRule>(binding.root, adapter) {

        var rotationAnimator: Animator? = null

        override fun bindDataWithPayloads(
            data: CollapseRule,
            position: Int,
            payloads: MutableList<Any>?
        ) = render(data, position, payloads)

        init {
            binding.root.roundCornersDp(8)

            attachClickListener(binding.root)
        }

        // Payload 0 marks the rebind as a toggle, so `render` animates the icon instead of setting
        // its angle directly.
        override fun onItemClick(view: View, position: Int) =
            adapter.toggleExpand(position, 0)

        fun render(
            data: CollapseRule,
            position: Int,
            payloads: List<Any>?
        ) {
            // Cancelling first stops an earlier rotation from fighting the new state after quick
            // taps or rebinds.
            rotationAnimator?.cancel()

            // The arrow sits at 90 degrees when the row is open and 0 when it is closed.
            val collapseIconRotation =
                if (adapter.isExpanded(position)) 90f else 0f
            if (adapter.isExpanded(position)) {
                binding.tvTitle.setFontWeight(700)
                binding.tvContent.visibility = View.VISIBLE
            } else {
                binding.tvTitle.setFontWeight(400)
                binding.tvContent.visibility = View.GONE
            }

            // Payload 0 only animates the expand icon
            if (payloads?.firstOrNull() == 0) {
                val icon = binding.ivCollapse
                rotationAnimator =
                    ObjectAnimator.ofFloat(icon, View.ROTATION, icon.rotation, collapseIconRotation)
                        .setDuration(150L)
                        .apply {
                            interpolator = Interpolators.standard
                            start()
                        }
            } else {
                binding.ivCollapse.rotation =
                    collapseIconRotation
                binding.tvTitle.text = data.title

                binding.tvContent.text = SpannedString(PBDTextView.SpanBuilder {}.apply {
                    append(data.content)

                    data.cases?.onEachIndexed { index, text ->
                        if (index > 0 || data.content.isNotEmpty()) {
                            append("\n")
                            inSpans(AbsoluteSizeSpan(4.dpToPxRounded(itemContext))) {
                                append(" \n")
                            }
                        }

                        // Each case is drawn in gray with a gray bullet sized in dp for the item's
                        // context.
                        inSpans(
                            BulletSpan(
                                8.dpToPxRounded(itemContext),
                                getColorCompat(itemContext, R.color.gray_03),
                                1.5.dpToPxRounded(itemContext)
                            ),
                            ForegroundColorSpan(getColorCompat(itemContext, R.color.gray_03))
                        ) {
                            append(text.toString())
                        }
                    }
                })
            }
        }
    }
}
