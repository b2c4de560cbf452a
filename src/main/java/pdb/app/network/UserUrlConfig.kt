/*
 * Holds a set of link and image addresses as one immutable value; as a data class, its equality,
 * hashing and copy cover every field. Only the first three parameters have no default and must be
 * passed, flairsGuideLink included even though it accepts null; each other field falls back to a
 * fixed address, an empty string or null.
 */
package pdb.app.network

import androidx.annotation.Keep

@Keep
data class UserUrlConfig(
    val chemistryLink: String,
    val similarCharactersLink: String,
    val flairsGuideLink: String?,
    val CommunityAIWikiLink: String? = "https://wiki.sample-app.example/books/dictionary-faq/page/ai-friends",
    val communityGuideLineLink: String? = "",
    val irlFeatureImageLink: String? = "",
    val irlFeatureImageLinkV2: String? = null,
    val premiumBackgroundImageLink: String? = null,
    val irlOffImageLink: String? = null,
    val irlOnImageLink: String? = null,
    val irlOffImageLinkV2: String? = null,
    val irlOnImageLinkV2: String? = null,
    val irlFeatureVideoLink: String? = null,
    val coinIconLink: String? = "https://static.sample-app.example/app_static/purchase_product_coin.png",
    val irlUpgradeHiddenImageLink: String? = "https://static.sample-app.example/app_static/irl_upgrade_hidden.png",
    val irlUpgradeConfirmedImageLink: String? = "https://static.sample-app.example/app_static/irl_update_confirmed.png",
    val awardWikiLink: String? = "https://wiki.sample-app.example/books/dictionary-faq/page/award",
    val unlockChannelImageLink: String? = "https://static.sample-app.example/app_static/unlock-channel-feature.png",
    val groupChatAddTopicImageLink: String? = "https://static.sample-app.example/app_static/premium_list/extends.png",
    val blockedUsersLink: String? = null,
    val defaultIRLPreviewImageLink: String? = "https://static.sample-app.example/app_static/irl_on.png",
    val genderIcons: Map<String, String>? = null,
    val onlineListDescriptionLink: String? = null,
    val nearbyListDescriptionLink: String? = null,
    val premiumBannerBackgroundImageLink: String? = null,
    val premiumBadgeActive: String? = null,
    val premiumBadgeDisabled: String? = null,
    val languagesNewFeaturedImageLink: String? = null,
    val irlObdPlaceholder: String? = null
)
