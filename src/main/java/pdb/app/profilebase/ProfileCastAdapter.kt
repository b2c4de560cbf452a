/*
 * Lists pairs of a character profile and its cast profile, with each row showing both covers,
 * names and personality types side by side. The adapter owns the analysisVisible flag, which the
 * holder reads to pick localized names over titles. Each side is bound on its own. A blurred side
 * shows a reveal text and icon in place of its type, taken from the remote user configs when the
 * row is marked blurred and from local resources otherwise. Analytics events are logged for each
 * blurred bind.
 */
package pdb.app.profilebase

import android.view.ViewGroup
import androidx.core.view.isVisible
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.common.UserContext
import pdb.app.network.UserConfigs
import pdb.app.profilebase.databinding.ItemProfileCastBinding
import pdb.app.repo.profile.ProfileCast
import pdb.app.wording.R.string
import unnamed.AnalyticsTracker
import unnamed.BlurChecker
import unnamed.I18nUtils
import unnamed.orElse
import unnamed.roundCornersDp

class ProfileCastAdapter : BaseAdapter<ProfileCast>() {
    class ViewHolder(val binding: ItemProfileCastBinding, private val adapter: ProfileCastAdapter) :
        BaseViewHolder<ProfileCast>(binding.root, adapter) {
        companion object {
            private fun mbtiFallback(): String {
                return "XXXX"
            }

            private fun castMbtiFallback(): String {
                return "XXXX"
            }
        }

        init {
            binding.bg.run { roundCornersDp(16) }

            // Every tappable part of the row (covers, names, types and icons) reports through the
            // shared click listener.
            binding.ivProfileCover.attachClickListener()
            binding.ivCastCover.attachClickListener()
            binding.tvProfileMbti.attachClickListener()
            binding.tvProfileName.attachClickListener()
            binding.tvCastName.attachClickListener()
            binding.tvCastMbti.attachClickListener()
            binding.ivMBTIIcon.attachClickListener()
            binding.ivCastMBTIIcon.attachClickListener()
        }

        override fun bindDataWithPayloads(data: ProfileCast, position: Int, payloads: MutableList<Any>?) {
            adapter.imageLoader.load(data.characterProfile.coverUrl()).into(binding.ivProfileCover)

            adapter.imageLoader.load(data.castProfile?.coverUrl())
                .placeholder(pdb.app.base.R.drawable.img_default_profile)
                .into(binding.ivCastCover)

            binding.tvProfileName.text = (data.characterProfile.i18n?.let { I18nUtils.localizedText(it) }
                ?.takeIf { adapter.analysisVisible } ?: data.characterProfile.title())

            // The configs are fetched only when the row is marked blurred. runCatching turns any
            // failure there into null, and then the string resource and the ic_profile_play
            // drawable are used.
            val configs: UserConfigs? = if (data.isPersonalityTypeBlurred() == true) {
                kotlin.runCatching { UserContext.instance().userConfigs().value }.getOrNull()
            } else null
            // BlurChecker decides blur per profile, apart from isPersonalityTypeBlurred, which
            // only gates the configs.
            val profileBlurred = BlurChecker.isBlurred(data.characterProfile)
            if (profileBlurred) {
                binding.tvProfileMbti.text = configs?.profilePersonalityTypeBlurredText
                    ?: itemContext.getString(string.profile_type_blur_reveal)
                // Both branches set the text size and icon visibility, because a recycled holder
                // may still carry the other state.
                binding.tvProfileMbti.textSize = 16f
                adapter.imageLoader.load(configs?.profilePersonalityTypeBlurredImage?.picURL
                    ?: R.drawable.ic_profile_play).into(binding.ivMBTIIcon)
                binding.ivMBTIIcon.isVisible = true
                // This is logged once per blurred side, so a row with both sides blurred logs it
                // twice but logs blurProfileView below only once.
                AnalyticsTracker.logEvent("blurProfileBind")
            } else {
                binding.tvProfileMbti.textSize = 20f
                binding.ivMBTIIcon.isVisible = false
                binding.tvProfileMbti.text = data.characterProfile.mbti().orElse { mbtiFallback() }
            }

            binding.tvCastName.text = data.castProfile?.i18n?.let { I18nUtils.localizedText(it) }
                ?.takeIf { adapter.analysisVisible } ?: data.castProfile?.title()
            val castBlurred = data.castProfile?.let { BlurChecker.isBlurred(it) } == true
            if (castBlurred) {
                binding.tvCastMbti.text = configs?.profilePersonalityTypeBlurredText
                    ?: itemContext.getString(string.profile_type_blur_reveal)
                binding.tvCastMbti.textSize = 16f
                binding.ivCastMBTIIcon.isVisible = true
                adapter.imageLoader.load(configs?.profilePersonalityTypeBlurredImage?.picURL
                    ?: R.drawable.ic_profile_play).into(binding.ivCastMBTIIcon)
                AnalyticsTracker.logEvent("blurProfileBind")
            } else {
                binding.tvCastMbti.textSize = 20f
                binding.ivCastMBTIIcon.isVisible = false
                // With no cast profile the safe call gives null, so the fallback text is shown.
                binding.tvCastMbti.text = data.castProfile?.mbti().orElse { castMbtiFallback() }
            }
            if (profileBlurred || castBlurred) {
                AnalyticsTracker.logEvent("blurProfileView")
            }
        }

    }

    var analysisVisible: Boolean = I18nUtils.useLocalizedNames()
        set(value) {
            // Every row has to be rebound, since each holder reads this flag only at bind time.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ProfileCast> {
        return ViewHolder(ItemProfileCastBinding.inflate(layoutInflater, parent, false), this)
    }
}
