/*
 * Shows vote breakdown sections as rounded cards, and each card holds its own nested RecyclerView
 * of rows. The outer adapter gives every section a GroupHolder, and that holder's GroupAdapter
 * receives the section's children each time it binds. The children mix SelectedVote title rows and
 * VoteItem progress rows, which are told apart by their class. A click on a card flips the
 * section's isExpanded flag, and also the flag of its first child when that child is a
 * SelectedVote. It then rebinds that position, so the title row redraws its arrow.
 */
package pdb.app.profilebase.breakdown

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.BlockTouchRecyclerView
import pdb.app.profilebase.databinding.ItemVoteBreakDownInfoBinding
import pdb.app.profilebase.databinding.ItemVoteBreakDownTitleBinding
import pdb.app.wording.R.string
import unnamed.DisplayUtils
import unnamed.PagerInterface
import unnamed.BreakdownHeaderItem as SelectedVote
import unnamed.BreakdownSection as VoteGroup
import unnamed.VoteProgressItem as VoteItem
import unnamed.roundCornersDp

@StabilityInferred(parameters = 1)
class BreakdownAdapter: BaseAdapter<VoteGroup>() {

    init {
        // Its onItemClick toggles the section at pos between expanded and collapsed; the type
        // check skips calls coming from any other adapter.
        setLoadStateListener(object : PagerInterface {
            override fun onItemClick(adapter: BaseAdapter<*>, view: View, pos: Int) {
                if(adapter is BreakdownAdapter) {
                    if (this@BreakdownAdapter.getItem(pos).isExpanded) {
                        this@BreakdownAdapter.collapseItem(pos)
                    } else {
                        this@BreakdownAdapter.expandItem(pos)
                    }
                }
            }
        })
    }

    fun expandItem(pos: Int) {
        // Returns when the section is already expanded, so a repeated call sends no extra
        // notifyItemChanged.
        if (getItem(pos).isExpanded) return
        getItem(pos).isExpanded = true
        (getItem(pos).children.firstOrNull() as? SelectedVote)?.isExpanded = true
        // Rebinding runs GroupHolder.bindData again, which hands the children, now carrying the
        // new flag, to the inner adapter.
        notifyItemChanged(pos)
    }

    fun collapseItem(pos: Int) {
        // Mirror of expandItem: returns early when the section is already collapsed.
        if (!getItem(pos).isExpanded) return
        getItem(pos).isExpanded = false
        (getItem(pos).children.firstOrNull() as? SelectedVote)?.isExpanded = false
        notifyItemChanged(pos)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<VoteGroup> {
        // Every section uses this same holder, so viewType is not used.
        return GroupHolder(BlockClickFrameLayout(parent.context), this)
    }

    @StabilityInferred(parameters = 0)
    class BlockClickFrameLayout(context: Context): FrameLayout(context) {

        /**
         * Nested list for one section's rows, with item animations turned off and a
         * LinearLayoutManager that lays rows out vertically by default.
         */
        val recyclerView = BlockTouchRecyclerView(context).apply {
            id = generateViewId()
            itemAnimator = null
            roundCornersDp(8)
            setBackgroundResource(R.color.bg_03)
            val layoutManager = LinearLayoutManager(context)
            this.layoutManager = layoutManager
        }

        init {
            addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))

            // With clipToPadding off, the 12dp bottom padding leaves space below the last row
            // while rows may still draw into that space.
            recyclerView.clipToPadding = false
            val bottomPadding = DisplayUtils.dpToPxRounded(12, context)
            recyclerView.setPadding(
                /* left = */ recyclerView.paddingLeft,
                /* top = */ recyclerView.paddingTop,
                /* right = */ recyclerView.paddingRight,
                /* bottom = */bottomPadding,
            )
        }
    }

    @StabilityInferred(parameters = 0)
    class GroupHolder(
        val layout: BlockClickFrameLayout,
        val adapter: BreakdownAdapter,
    ) : BaseViewHolder<VoteGroup>(layout, adapter) {

        init {
            val recyclerView = layout.recyclerView
            // Replaces the card's layout params so it fills the width and gets a 12dp top margin,
            // which is reused for the start and end margins.
            layout.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = DisplayUtils.dpToPxRounded(12, itemContext)
                marginStart = topMargin
                marginEnd = topMargin
            }
            attachClickListener(layout)
            // Each holder keeps one GroupAdapter for its lifetime; bindData casts back to it and
            // only swaps its items.
            recyclerView.adapter = GroupAdapter()
        }

        override fun bindData(data: VoteGroup, pos: Int) {
            val groupAdapter = layout.recyclerView.adapter as GroupAdapter
            groupAdapter.replaceItems(data.children)
        }
    }

    @StabilityInferred(parameters = 1)
    class GroupAdapter: BaseAdapter<Any>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder<Any> {
            // Type 0 is the SelectedVote title row and type 1 is the VoteItem progress row;
            // getItemViewType throws for any other item.
            return when (viewType) {
                0 -> VoteTitleViewHolder(
                    ItemVoteBreakDownTitleBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ),
                    this
                )

                1 -> VoteProgressViewHolder(
                    ItemVoteBreakDownInfoBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ),
                    this
                )

                else -> throw RuntimeException("unsupported viewType $viewType")
            }
        }

        override fun getItemViewType(pos: Int): Int {
            return when(getItem(pos)) {
                is SelectedVote -> 0 // selected
                is VoteItem -> 1 // vote item
                else -> throw RuntimeException("unsupported viewType")
            }
        }
    }

    @StabilityInferred(parameters = 0)
    class VoteProgressViewHolder(
        val binding: ItemVoteBreakDownInfoBinding,
        adapter: GroupAdapter,
    ): BaseViewHolder<Any>(binding.root, adapter) {

        override fun bindData(data: Any, pos: Int) {
            val item = data as VoteItem
            // The count, formatted by the x_with_brace string, follows the name directly with no
            // space added here.
            binding.tvCount.text = item.name + itemContext.getString(
                string.x_with_brace,
                item.count.toString()
            )
            // The item's progress value is applied as is, with no scaling.
            binding.voteProgress.progress = item.progress
        }
    }

    @StabilityInferred(parameters = 0)
    class VoteTitleViewHolder(
        val binding: ItemVoteBreakDownTitleBinding,
        adapter: GroupAdapter,
    ): BaseViewHolder<Any>(binding.root, adapter) {

        /**
         * Built on first use, then reused by every later bind of this holder.
         */
        private val dividerDrawable by lazy {
            VoteTitleDividerDrawable(this)
        }

        override fun bindData(data: Any, pos: Int) {
            val vote = data as SelectedVote
            // The last title in a section gets the divider background and a 12dp top padding that
            // matches the divider's 12dp y position. Other titles clear both, so a recycled holder
            // does not keep a stale divider.
            if (vote.isLastInSection) {
                binding.root.background = getDivider()
                binding.root.setPadding(
                    /* left = */ binding.root.paddingLeft,
                    /* top = */ DisplayUtils.dpToPxRounded(12, itemContext),
                    /* right = */ binding.root.paddingRight,
                    /* bottom = */ binding.root.paddingBottom,
                )
            } else {
                binding.root.background = null
                binding.root.setPadding(
                    /* left = */ binding.root.paddingLeft,
                    /* top = */ 0,
                    /* right = */ binding.root.paddingRight,
                    /* bottom = */ binding.root.paddingBottom,
                )
            }
            // The arrow shows only for highlighted titles and turns 180 degrees while the section
            // is expanded.
            binding.ivExpend.visibility =
                if (vote.isHighlighted) View.VISIBLE else View.GONE
            binding.ivExpend.rotation =
                if (vote.isExpanded) 180f else 0f
            binding.tvName.text = vote.name
            binding.tvCount.text = vote.count.toString()

            // Closed votes get a space and the common_hor_icon string after the count.
            if (vote.isClose) {
                binding.tvCount.append(" " + itemContext.getString(string.common_hor_icon))
            }
        }

        fun getDivider() = dividerDrawable

        class VoteTitleDividerDrawable(holder: VoteTitleViewHolder) : Drawable() {

            /**
             * 12dp in pixels, the same amount as the top padding that bindData sets together with
             * this drawable.
             */
            private val dividerY: Float =
                DisplayUtils.dpToPx(12, holder.itemContext)

            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // Color comes from the holder's theme lookup of divider_color and is fixed once
                // the drawable is built.
                color = holder.resolveThemeColor(R.color.divider_color)
            }

            override fun draw(canvas: Canvas) {
                // Starts at x 0, not bounds.left, and runs to the right bound.
                canvas.drawLine(0f, dividerY, bounds.right.toFloat(), dividerY + 1, paint)
            }

            /**
             * Alpha and color filter requests are ignored, so the paint keeps its divider color.
             */
            override fun setAlpha(alpha: Int) = Unit
            override fun setColorFilter(colorFilter: ColorFilter?) = Unit
            override fun getOpacity() = PixelFormat.TRANSLUCENT
        }
    }
}
