/*
 * Binds a cover key to the user cover views and emits whether a known key was shown.
 */
package pdb.app.user.irl

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView

import kotlinx.coroutines.flow.FlowCollector

import pdb.app.base.R

import unnamed.withAlpha

class CoverImageBinder(
    private val collector: FlowCollector<Boolean?>,
    private val fragment: HomeConnectTabFragment
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Both known keys show the cover with CENTER_INSIDE scaling over black at 0.3 alpha. They
        // differ only in the icon and in the background alpha. Any other value, including null,
        // leaves the views as they were and yields false.
        val visible = when (value) {
            "burger_menu" -> {
                fragment.binding.ivUserCover.visibility = View.VISIBLE
                // The burger menu sits on a fully transparent background, while the profile
                // placeholder below uses alpha 1.
                fragment.binding.background.alpha = 0f
                fragment.binding.ivUserCover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                fragment.binding.ivUserCover.background =
                    ColorDrawable(Color.BLACK.withAlpha(0.3f))
                fragment.binding.ivUserCover.setImageResource(R.drawable.ic_burger_menu)
                true
            }
            "profile_placeholder" -> {
                fragment.binding.ivUserCover.visibility = View.VISIBLE
                fragment.binding.background.alpha = 1f
                fragment.binding.ivUserCover.scaleType = ImageView.ScaleType.CENTER_INSIDE
                fragment.binding.ivUserCover.background =
                    ColorDrawable(Color.BLACK.withAlpha(0.3f))
                fragment.binding.ivUserCover.setImageResource(R.drawable.ic_menu_user)
                true
            }
            else -> false
        }
        // Downstream gets true after the views were updated and false when nothing was changed.
        // For example, "burger_menu" emits true and an unknown key emits false.
        collector.emit(visible)
    }
}
