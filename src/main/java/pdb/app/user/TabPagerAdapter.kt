/*
 * Backs the profile view pager with one fragment per tab and keeps the tab layout in step with the
 * tab list. updateTabs replaces the list, rebuilds every tab in the tab layout and notifies the
 * adapter. createFragment then maps each tab's id to its fragment, passing the profile fragment's
 * uid. Item ids come from each tab's hash code.
 */
package pdb.app.user

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.PDBFragmentStateAdapter
import unnamed.TabItem as ProfileTab
import unnamed.isSameAs

class TabPagerAdapter(
    private val fragment: UserProfileFragment,
) : PDBFragmentStateAdapter(fragment) {
    var tabs = emptyList<ProfileTab>()
        private set

    override fun createFragment(position: Int): Fragment {

        val tabId = tabs.getOrNull(position)?.id

        // An index past the list gives a null id, so it throws just like an unknown tab id.
        return when (tabId) {
            R.id.tabUserMoments -> UserMomentsTabFragment.newInstance(
                uid = fragment.uid,
                tag = fragment.pageTag
            )

            R.id.tabUserHobbies -> UserHobbiesTabFragment.newInstance(
                uid = fragment.uid
            )

            R.id.tabUserIRL -> UserIRLTabFragment.newInstance(
                userId = fragment.uid
            )

            R.id.tabAboutMe -> AboutMeFragment.newInstance(userId = fragment.uid)
            else -> throw RuntimeException("unsupported tab index of $position")
        }

    }

    fun updateTabs(tabs: List<ProfileTab>) {
        // An equal list returns early, so the tab layout is not rebuilt and the adapter is not
        // notified.
        if (this@TabPagerAdapter.tabs.isSameAs(tabs) { oldItem, newItem -> oldItem == newItem }) {
            return
        }

        this@TabPagerAdapter.tabs = tabs
        // Tabs are cleared and re-added in list order, so tab positions match adapter positions.
        fragment.binding.tabLayout.removeAllTabs()
        tabs.forEach { tab ->
            fragment.binding.tabLayout.addTab(
                fragment.binding.tabLayout.newTab().setText(tab.name).setId(tab.id)
            )
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tabs.size

    override fun getItemId(position: Int): Long {
        return tabs[position].hashCode().toLong()
    }
}
