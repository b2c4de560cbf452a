package androidx.viewpager2.adapter

import androidx.fragment.app.Fragment

/**
 * The base of the app's view pager adapters: the pages are child fragments of the fragment that
 * holds the pager, kept and restored by FragmentStateAdapter.
 */
abstract class PDBFragmentStateAdapter(fragment: Fragment) : FragmentStateAdapter(fragment)
