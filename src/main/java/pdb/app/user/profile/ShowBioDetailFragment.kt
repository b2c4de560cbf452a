/*
 * Shows a sheet set to the full screen height with a user's name, bio, favorite category, join
 * date, an optional last-seen time and a rounded cover image. Callers create it through
 * newInstance, which stores a BioInfo parcel in the arguments. onViewCreated reads that parcel
 * back and fills the views bound in onCreateView. The binding is dereferenced with !!, so
 * onViewCreated relies on onCreateView having assigned it first.
 */
package pdb.app.user.profile

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.parcelize.Parcelize
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.user.databinding.FragmentProfileBioDetailBinding
import pdb.app.wording.R.string
import unnamed.Insets2
import unnamed.TimeFormatter
import unnamed.addRoundedCorner
import unnamed.colorOf
import unnamed.dpToPxRounded
import unnamed.screenHeight
import unnamed.takeSome
import unnamed.withArgs

class ShowBioDetailFragment : BaseBottomSheetDialogFragment(true) {

    private var binding: FragmentProfileBioDetailBinding? = null

    /**
     * The empty override means no bottom padding is applied to this sheet's content when the base
     * class calls it.
     */
    override fun applyBottomPadding(bottomPadding: Int) {
        // ignore
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = FragmentProfileBioDetailBinding.inflate(inflater, container, false).also {
        binding = it
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        // Throws a NullPointerException if the fragment was not built through newInstance or the
        // "info" entry is missing.
        val info = requireArguments().getParcelable<BioInfo>("info")!!

        // Pushes the drag indicator below the status bar plus 12dp; for example, a 24px status bar
        // at density 2 gives a top margin of 48px.
        b.indicator.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = Insets2.getStatusBarHeight() + dpToPxRounded(12, requireContext())
        }
        b.root.updateLayoutParams<ViewGroup.LayoutParams> {
            height = screenHeight()
        }

        b.tvUsername.text = info.username
        // The block passed to takeSome dims the text color and yields defaultBio, falling back to
        // the no-bio tip string when defaultBio is null.
        b.tvBio.text = info.bio.takeSome {
            b.tvBio.setTextColor(colorOf(R.color.solid_whitetrans_70))
            info.defaultBio ?: getString(string.user_no_bio_tips)
        }
        b.tvData.text = buildString {
            append(getString(string.most_save_category)).append(": ").append(info.favoriteCat)
            append("\n")

            @Suppress("SetTextI18n")
            append(getString(string.date_joined)).append(": ")
            append(TimeFormatter.convertToFriendlyTimeStr2(info.joinedTimeMilli))
            append("\n")

            // The last-seen row is written only when lastSeenTimeMilli is non-null, so the text
            // then ends with the newline after the join date.
            if (info.lastSeenTimeMilli?.toLong() != null) {
                @Suppress("SetTextI18n")
                append(getString(string.last_seen)).append(": ")
                append(
                    TimeFormatter.convertToBoardTimeStr(requireContext(), info.lastSeenTimeMilli)
                )
            }
        }

        val cover = info.coverUrl
        // A null coverUrl loads the default avatar drawable instead, and the thumbnail request
        // loads the same URL without disk caching while the placeholder color shows until a bitmap
        // arrives.
        Glide.with(this).asBitmap()
            .load(cover ?: R.drawable.img_default_avatar)
            .thumbnail(
                Glide.with(this).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).load(cover)
            )
            .placeholder(R.color.common_placeholder_color)
            .addRoundedCorner(b.ivBg, 10)
            .into(b.ivBg)
    }

    /**
     * Parcelable so the whole record can travel in the fragment's arguments bundle and survive
     * recreation.
     */
    @Parcelize
    data class BioInfo(
        val userId: String,
        val username: String,
        val bio: String?,
        val coverUrl: String?,
        val favoriteCat: String?,
        val from: String?,
        val joinedTimeMilli: Long,
        val lastSeenTimeMilli: Long?,
        val defaultBio: String?,
    ) : Parcelable

    companion object {

        fun newInstance(bioInfo: BioInfo): ShowBioDetailFragment =
            ShowBioDetailFragment().withArgs {
                // This key must match the one read in onViewCreated.
                putParcelable("info", bioInfo)
            } as ShowBioDetailFragment
    }
}
