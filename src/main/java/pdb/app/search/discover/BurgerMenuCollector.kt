/*
 * Turns a stream of optional cover keys into Booleans and updates the fragment's cover views along
 * the way. Each of the two recognised keys makes ivUserCover visible, centred, with a placeholder
 * icon over a translucent background. Any other key, including null, leaves the views untouched.
 * The Boolean is emitted only after the views are updated, so downstream sees the final state.
 */
package pdb.app.search.discover

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.R
import unnamed.NumberFormatter
import unnamed.colorOf

class BurgerMenuCollector(private val downstream: FlowCollector<Boolean>, private val fragment: HomeDiscoverFragment) : FlowCollector<String?> {
    // Shows the placeholder cover for the given key and emits whether one was shown
    override suspend fun emit(input: String?) {
        // Stays false for null and unknown keys, and false is still emitted so downstream is told
        // that no placeholder applies.
        var shown = false
        if (input == "burger_menu") {
            HomeDiscoverFragment.getBindingOf(fragment).ivUserCover.run {
                visibility = View.VISIBLE
            }
            // The two branches differ only in mask alpha and icon: the burger menu hides coverMask
            // at 0, while the profile placeholder shows it at 1.
            HomeDiscoverFragment.getBindingOf(fragment).coverMask.alpha = 0f
            HomeDiscoverFragment.getBindingOf(fragment).ivUserCover.run {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                background =
                    ColorDrawable(NumberFormatter.withAlpha(colorOf(fragment, R.color.solid_white_75), 0.3f))
                setImageResource(R.drawable.ic_burger_menu)
            }
            shown = true
        } else if (input == "profile_placeholder") {
            HomeDiscoverFragment.getBindingOf(fragment).ivUserCover.run {
                visibility = View.VISIBLE
            }
            HomeDiscoverFragment.getBindingOf(fragment).coverMask.alpha = 1f
            HomeDiscoverFragment.getBindingOf(fragment).ivUserCover.run {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                background =
                    ColorDrawable(NumberFormatter.withAlpha(colorOf(fragment, R.color.solid_white_75), 0.3f))
                setImageResource(R.drawable.ic_menu_user)
            }
            shown = true
        }
        downstream.emit(shown)
    }
}
