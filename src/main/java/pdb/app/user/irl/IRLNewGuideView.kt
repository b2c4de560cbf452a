/*
 * Shows a dimmed full-screen overlay with a centered pager of guide pages, each with an animation,
 * a title and an action button. Each view holder routes its action button to the adapter's item
 * click listener, which is set to a NextClickListener. Tapping advances one page, and on the last
 * page fires onCompleted and removes the overlay. Set onCompleted before that last tap, since it
 * is read only then.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateListOf
import androidx.viewpager2.widget.ViewPager2
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.user.databinding.ItemIrlGuideBinding
import pdb.app.wording.R
import unnamed.PagerInterface
import unnamed.applyAlpha
import unnamed.removeFromParent

class IRLNewGuideView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : FrameLayout(context, attributeSet, style) {
    /**
     * Invoked after the last guide's action is tapped, just before the view detaches itself; when
     * null, the view is only removed.
     */
    var onCompleted: (() -> Unit)? = null

    /**
     * The list order is the order shown, and NextClickListener compares against its size to detect
     * the last page.
     */
    private val guides = mutableStateListOf(
        Pager("doubleTab", "doubletap.json", context.getString(R.string.irl_double_tab_react), context.getString(R.string.common_next)),
        Pager("done", "swipeup.json", context.getString(R.string.irl_swipe_up_to_skip), context.getString(R.string.common_got_it)),
    )

    init {
        setBackgroundColor(applyAlpha(-16777216, 0.6f))

        // Consumes clicks so nothing below the overlay receives them.
        setOnClickListener { }

        val pager = ViewPager2(context)
        // Swiping is disabled, so pages change only through the action button.
        pager.isUserInputEnabled = false
        pager.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        addView(pager)

        pager.adapter = Adapter().apply {
            setItems(guides)

            setOnItemClickListener(NextClickListener(pager, this@IRLNewGuideView))
        }
    }

    data class Pager(val id: String, val lottieName: String, val title: String, val actionName: String)

    // Moves to the next page, or finishes and removes the guide after the last one.
    class NextClickListener(private val pager: ViewPager2, private val guideView: IRLNewGuideView) : PagerInterface {
        override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
            // With two guides, a tap on page 0 gives 1 < 2 and advances, while a tap on page 1
            // gives 2 >= 2 and completes.
            if (pager.currentItem + 1 >= guideView.guides.size) {
                guideView.onCompleted?.invoke()
                guideView.removeFromParent()
            } else {
                pager.currentItem += 1
            }
        }
    }

    class Adapter : BaseAdapter<Pager>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Pager> {
            val binding = ItemIrlGuideBinding.inflate(layoutInflater, parent, false)

            return ViewHolder(binding, this)
        }

        class ViewHolder(
            private val binding: ItemIrlGuideBinding,
            private val guideAdapter: Adapter
        ) : BaseViewHolder<Pager>(binding.root, guideAdapter) {
            init {
                attachClickListener(binding.tvAction)
                binding.lottieView.repeatCount = -1
                binding.lottieView.repeatMode = 1
            }

            override fun bindDataWithPayloads(data: Pager, position: Int, payloads: MutableList<Any>?) {
                // Each bind sets the animation by file name and restarts it, so a recycled holder
                // shows the new page's animation.
                binding.lottieView.setAnimation(data.lottieName)
                binding.lottieView.playAnimation()

                binding.tvTitle.text = data.title
                binding.tvAction.text = data.actionName
            }
        }
    }
}
