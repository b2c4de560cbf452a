/*
 * Bottom sheet that shows a user's name, bio, extra info text and a blurred cover image, all read
 * from one parcelable argument. Callers build it through the companion factory, which stores that
 * argument under a single key. onViewCreated reads the argument back and fills the binding
 * inflated in onCreateView. The cover is loaded as a high-priority thumbnail of the same URL,
 * placed in front of a full request that falls back to the default avatar.
 */
package pdb.app.profilebase.ai.detail

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import kotlinx.parcelize.Parcelize
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.fundation.databinding.FragmentBioDetailBinding
import unnamed.Insets2
import unnamed.colorOf
import unnamed.cpuSecond
import unnamed.dpToPxRounded
import unnamed.loadWithBlur
import unnamed.orDefault
import unnamed.withArgs

@StabilityInferred(parameters = 0)
class ShowBioDetailFragment : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read with a non-null assertion in onViewCreated, so onCreateView
     * must run first.
     */
    private var binding: FragmentBioDetailBinding? = null

    /**
     * Empty override, so this sheet applies no bottom padding.
     */
    override fun applyBottomPadding(bottom: Int) {
    }

    /**
     * The single argument of the sheet; info is a CharSequence, so styled text reaches tvData as
     * it is.
     */
    @Parcelize
    @StabilityInferred(parameters = 0)
    data class BioInfo(
        val username: String,
        val bio: String?,
        val coverUrl: String?,
        val info: CharSequence
    ): Parcelable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBioDetailBinding.inflate(
            inflater,
            container,
            false
        )
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // Throws if the sheet was not created through newInstance, because KEY_INFO would then be
        // missing.
        val param = requireArguments().getParcelable<BioInfo>(KEY_INFO)!!
        // Puts the drag indicator below the status bar, with a further 12 dp gap.
        binding.indicator.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin =  Insets2.statusBarHeight() + dpToPxRounded(12, requireContext())
        }
        binding.root.updateLayoutParams {
            height = cpuSecond
        }
        binding.tvUsername.text = param.username
        // Without a bio the text is dimmed and left empty
        binding.tvBio.text = param.bio.orDefault {
            binding.tvBio.setTextColor(requireContext().colorOf(R.color.solid_whitetrans_70))
            ""
        }
        binding.tvData.text = param.info
        val loadUrlImage = param.coverUrl
        // When coverUrl is null, the thumbnail loads null and the main request shows the default
        // avatar drawable.
        val thumbRequest = Glide.with(this)
            .asDrawable()
            .priority(Priority.HIGH)
            .load(loadUrlImage)
        val request = Glide.with(this)
            .asDrawable()
            .load(loadUrlImage ?: R.drawable.img_default_avatar)
            .thumbnail(thumbRequest)
            .placeholder(R.color.common_placeholder_color)
        val mask = binding.ivBg
        // The request goes through loadWithBlur with ivBg and 10, then renders into that same ivBg
        // view.
        request
            .loadWithBlur(mask, 10)
            .into(binding.ivBg)
    }

    companion object {
        private const val KEY_INFO = "info"

        private fun putInfoArgument(info: BioInfo, args: Bundle) {
            args.putParcelable(KEY_INFO, info)
        }

        /**
         * Stores bioInfo under KEY_INFO through putInfoArgument, which is the key onViewCreated
         * reads back.
         */
        fun newInstance(bioInfo: BioInfo): ShowBioDetailFragment = ShowBioDetailFragment().withArgs {
            putInfoArgument(bioInfo, this)
        } as ShowBioDetailFragment

    }

}
