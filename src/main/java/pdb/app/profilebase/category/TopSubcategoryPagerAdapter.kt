package pdb.app.profilebase.category

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import unnamed.SubcategoryPage

/**
 * Turns each SubcategoryPage into one full-size PagerView page. The holder passes the page data,
 * its adapter position and the adapter's shared image loader to the view.
 */
class TopSubcategoryPagerAdapter : BaseAdapter<SubcategoryPage>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SubcategoryPage> {
        return PagerHolder(PagerView(context).apply {
            // RecyclerView.LayoutParams with MATCH_PARENT on both axes make each page fill the
            // parent.
            layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)
        }, this)
    }

    class PagerHolder(private val pagerView: PagerView, private val pagerAdapter: TopSubcategoryPagerAdapter) : BaseViewHolder<SubcategoryPage>(pagerView, pagerAdapter) {
        override fun bindData(data: SubcategoryPage, position: Int) {
            // The index is set before bindPager runs, so the view already holds the current
            // position during binding.
            pagerView.index = position
            pagerView.bindPager(data, pagerAdapter.imageLoader())
        }
    }
}
