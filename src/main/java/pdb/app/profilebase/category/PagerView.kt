/*
 * Shows one page of subcategory cards as a row inside a LinearLayout and opens a subcategory when
 * a card is tapped. bindPager sizes three cards per row from the view or screen width and reuses
 * child views through bindChildren. Each card uses this view as its click listener, and onClick
 * maps the card's child position back to the same index in the bound page's subcategories.
 */
package pdb.app.profilebase.category

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import pdb.app.base.router.Router
import pdb.app.repo.category.TopSubcategory
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import unnamed.SubcategoryPage as SubcategoryPagerSource
import unnamed.bindChildren
import unnamed.dpToPx
import unnamed.dpToPxSystemRounded as dpToPxGlobal
import unnamed.localized

@StabilityInferred(parameters = 0)
class PagerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1,
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var pager: SubcategoryPagerSource? = null
    var index = -1

    init {
        // 默认缩放以左上角为轴心进行
        pivotX = 0f
        pivotY = 0.5f
    }

    fun bindPager(pager: SubcategoryPagerSource, glideRequest: RequestBuilder<Drawable>) {
        this.pager = pager
        // Before the first layout measuredWidth is not yet valid, so the screen width is used
        // instead.
        val measuredWidth = if (isLaidOut) measuredWidth else null
        val actualWidth = measuredWidth ?: context.resources.displayMetrics.widthPixels
        // 52dp is taken from the width and the rest is split over three cards. With 1080px and
        // 52dp equal to 156px, itemWidth is 308, imageHeight is 462, and viewHeight is 462 plus
        // 25dp.
        val itemWidth = ((actualWidth - dpToPx(52, context)) / 3).toInt()
        val imageHeight = (itemWidth * 1.5f).toInt()
        val viewHeight = imageHeight + dpToPxGlobal(25)
        bindChildren(
            items = pager.subcategories,
            requireChild = { parent: ViewGroup ->
                createSubcategoryView(
                    this@PagerView, itemWidth, viewHeight, parent
                )
            },
            // 卡片绑定
            binder = { view: View, item: Any? ->
                bindSubcategory(
                    glideRequest, view, item as TopSubcategory
                )
            }
        )
    }

    override fun onClick(v: View?) {
        // 根据点击控件顺序在数据源中取适当位置子品类触发跳转
        val pager = pager ?: return
        val its_source = pager.subcategories ?: return
        v ?: return
        // A view that is not a child gives -1, and getOrNull returns null for any index outside
        // the list, so no navigation happens.
        val index = indexOfChild(v)
        its_source.getOrNull(index)?.let {
            Router.toSubcategory(it.id)
        }
    }

    companion object {
        /** 子品类卡片创建 */
        private fun createSubcategoryView(
            pagerView: PagerView, width: Int, height: Int, parent: ViewGroup
        ): SubcategoryPager {
            val v = SubcategoryPager(pagerView.context, itemWidth = width, itemHeight = height)
            val params = LinearLayout.LayoutParams(width, height)
            // Each card gets 3dp on both sides on top of its fixed size.
            val wider = LinearLayout.LayoutParams(params).apply {
                marginEnd = dpToPx(3, v.context).toInt()
                marginStart = marginEnd
            }
            parent.addView(v, wider)
            // This PagerView is the shared listener, so onClick resolves the tapped card by its
            // position.
            v.setOnClickListener(pagerView)
            return v
        }

        /** 子品类卡片绑定 */
        private fun bindSubcategory(
            glideRequest: RequestBuilder<Drawable>, view: View, item: TopSubcategory
        ) {
            val v = view as SubcategoryPager
            glideRequest.load(item.image?.picURL).into(v.image)
            // The localized name is used when i18n yields one; otherwise the raw name is shown.
            v.tvName.text = item.i18n?.localized() ?: item.name
        }
    }
}
