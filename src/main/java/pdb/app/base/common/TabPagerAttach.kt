package pdb.app.base.common

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.PDBFragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Joins a tab strip to a pager of child fragments: one tab per id in [items], titled by the title
 * at the same index, each page built by the factory given to [attach] from its id. With
 * [keepAllPages] every page stays alive once made instead of the pager's default.
 */
class TabPagerAttach(
    val tabLayout: TabLayout,
    val pagerScrollable: ViewPager2,
    val titleList: Array<String>,
    val items: Array<Int>,
    val keepAllPages: Boolean = false,
) {
    fun attach(host: Fragment, createFragment: (Int) -> Fragment) {
        pagerScrollable.adapter = object : PDBFragmentStateAdapter(host) {
            override fun getItemCount(): Int = items.size

            override fun createFragment(position: Int): Fragment = createFragment.invoke(items[position])

            override fun getItemId(position: Int): Long = items[position].toLong()

            override fun containsItem(itemId: Long): Boolean = items.any { it.toLong() == itemId }
        }
        if (keepAllPages) {
            pagerScrollable.offscreenPageLimit = items.size.coerceAtLeast(1)
        }
        TabLayoutMediator(tabLayout, pagerScrollable) { tab, position ->
            tab.text = titleList.getOrNull(position)
            tab.id = items[position]
        }.attach()
    }
}
