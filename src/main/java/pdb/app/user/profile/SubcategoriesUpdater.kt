/*
 * Sets the works list's items to the profile's subcategories, creating and attaching an adapter on
 * the first run.
 */
package pdb.app.user.profile

import android.view.View
import pdb.app.profilebase.SubcategoriesAdapter
import pdb.app.repo.profile.Profile
import pdb.app.user.databinding.FragmentProfileDetailBinding

internal class SubcategoriesUpdater(
    private val view: View,
    private val binding: FragmentProfileDetailBinding,
    private val profile: Profile,
    private val fragment: ProfileDetailFragment
) : Runnable {
    override fun run() {
        // An existing SubcategoriesAdapter is reused so its items update in place; a new one is
        // sized from the list's current width, so layout must already have run, and it sends item
        // clicks to the fragment.
        val adapter = binding.rvWorks.adapter as? SubcategoriesAdapter
            ?: SubcategoriesAdapter(binding.rvWorks.width).also {
                binding.rvWorks.adapter = it
                it.setOnItemClickListener(fragment)
            }

        // Null subcategories empty the list.
        adapter.setItems(profile.subcategories ?: emptyList())
    }
}
