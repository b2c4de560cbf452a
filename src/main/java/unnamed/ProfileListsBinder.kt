package unnamed

import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.bumptech.glide.RequestBuilder
import pdb.app.profilebase.databinding.ItemProfileListsBinding

/**
 * Binds a profile list (a subcategory, a saved list, ...) into its row: cover, category icon,
 * title, description, labels, the number of profiles it holds and the hot label.
 */
class ProfileListsBinder(private val binding: ItemProfileListsBinding) {

    fun bind(item: ProfileListsItem, imageLoader: RequestBuilder<Drawable>, showHot: Boolean) {
        val context = binding.root.context
        imageLoader.clone().load(item.coverUrl()).into(binding.coverImage)
        binding.catIconImage.isVisible = !item.catIconUrl().isNullOrEmpty()
        if (binding.catIconImage.isVisible) {
            imageLoader.clone().load(item.catIconUrl()).into(binding.catIconImage)
        }
        binding.titleText.text = item.title(context) ?: item.name()
        binding.descText.setTextOrHide(item.desc())
        val labels = item.label().orEmpty()
        binding.labelsView.isVisible = labels.isNotEmpty()
        binding.labelsView.updateLabels(labels)
        binding.profileCountText.setTextOrHide(CoinCountFormatter.format(item.profileCount(), true))
        binding.hotText.isVisible = showHot
    }
}
