/*
 * Holds the per-user settings the app receives as JSON, and lets several such payloads be layered
 * into one result. The single data class is both the Gson mapping target and the unit of merging:
 * each top-level setting is a nullable property, and null means the payload did not supply it. Its
 * plus operator builds a new instance from two others, taking each property from the right-hand
 * operand when that side is non-null and from the left otherwise. Neither operand is changed, so a
 * caller keeps a running result by reassigning it, and the order of the operands decides which
 * side wins.
 */
package pdb.app.network

import androidx.annotation.Keep
import pdb.app.network.bean.Image
import pdb.app.network.bean.Language
import pdb.app.network.bean.ProfileReactionIcon
import com.google.gson.annotations.SerializedName

@Keep
data class UserConfigs(
    @SerializedName("regionWordingConfig")
    val regionWordingConfig: RegionWordingConfig? = null,
    @SerializedName("communityTabConfig")
    val communityTabConfig: CommunityTabConfig? = null,
    @SerializedName("pronounsConfig")
    val pronounsConfig: PronounsConfig? = null,
    @SerializedName("subscriptionReminderConfig")
    val subscriptionReminderConfig: SubscriptionReminderConfig? = null,
    @SerializedName("appUpdateConfig")
    val appUpdateConfig: AppUpdateConfig? = null,
    @SerializedName("chatConfig")
    val chatConfig: ChatConfig? = null,
    @SerializedName("userPageConfig")
    val userPageConfig: UserPageConfig? = null,
    @SerializedName("urlConfig")
    val urlConfig: UserUrlConfig? = null,
    @SerializedName("selectedMainTab")
    val selectedMainTab: String? = null,
    val enableAIReplies: Boolean? = null,
    val communityAIConfig: CommunityAIConfig? = null,
    val irlSettings: IRLSettings? = null,
    val userInstitutionConfig: UserInstitutionConfig? = null,
    val defaultBoard: DefaultBoard? = null,
    val premiumList: PremiumListConfig? = null,
    val purchasePopup: PurchasePopup? = null,
    val coinNotification: List<CoinNotification>? = null,
    val chatCompatibilityRelations: Map<String, Map<String, String>>? = null,
    val allowCoinAdsCallbackBlurredChannels: Boolean? = null,
    val instantChatInviteText: String? = null,
    val communityConfig: CommunityConfig? = null,
    val chatForbiddenWordsRegex: String? = null,
    val userRecentStatusConfig: UserRecentStatusConfig? = null,
    val abTests: Map<String, Any>? = null,
    val profilePersonalityTypeNeedBlurred: Boolean? = false,
    val profilePersonalityTypeBlurredImage: Image? = null,
    val profilePersonalityTypeBlurredText: String? = null,
    val showBubblePage: Boolean? = null,
    val bubblePageMBTI: List<String>? = null,
    val personalityJumpLink: PersonalityJumpLink? = null,
    val rewardAdsFallback: RewardAdsFallback? = null,
    val redirectToLite: Boolean? = null,
    val disableSubscriptionOffer: Boolean? = null,
    val disableIRLTab: Boolean? = null,
    val profileReactions: List<ProfileReactionIcon>? = null,
    val userSelectLanguages: List<Language>? = null,
    val fortuneTellingConfig: FortuneTellingConfig? = null,
    val showLGBTQPopUpN: Int? = null,
    val notVerifiedPopUpN: Int? = null,
    val addPhotoPopUp: AddPhotoPopUp? = null,
    val irlPlaceholders: IRLPlaceHolders? = null,
    val editProfileProgressWarningLimit: Int? = null,
    val revealRewardsStatus: RevealRewardsStatus? = null,
    val irlVoteRewardProgress: IRLVoteRewardProgress? = null,
    val irlWelcomeBack: Boolean? = null,
    val inAppRateRewardCoin: Int? = null,
    val allowTestimony: Boolean? = null,
    val chatFloating: ChatFloating? = null,
    val chatPopup: ChatPopup? = null,
    @field:SerializedName("openNotiPopup", alternate = ["openNotifyPopup"])
    val openNotifyPopup: OpenNotifyPopup? = null,
    val onboardingExpPopup: OnboardingExpPopup? = null,
    val storyOnboarding: StoryOnboarding? = null,
    val enableIRLPopUp: EnableIRLPopup? = null,
    val allowCustomizeChat: Boolean? = null,
    val screenshotTest: Boolean? = null
) {
    // Values set in the given configs take precedence; missing ones fall back to this instance.
    operator fun plus(
        configs: UserConfigs
    ): UserConfigs {
        // Each argument is built as configs.x ?: this.x, and the elvis operator checks only for
        // null. So false, 0, an empty string or an empty list from configs still replaces this
        // instance's value. For example, if this has redirectToLite = true and chatConfig = A, and
        // configs has redirectToLite = false and chatConfig = null, the result has redirectToLite
        // = false and chatConfig = A. Nested objects are replaced whole and not merged field by
        // field, so a non-null chatConfig in configs discards every part of this instance's
        // chatConfig. For the same reason, a configs instance built with defaults resets
        // profilePersonalityTypeNeedBlurred to false. When a property is added to the class, it
        // also needs a line here. Otherwise copy keeps this instance's value, and the incoming
        // value is silently dropped.
        return this.copy(
            regionWordingConfig = configs.regionWordingConfig ?: this.regionWordingConfig,
            communityTabConfig = configs.communityTabConfig ?: this.communityTabConfig,
            pronounsConfig = configs.pronounsConfig ?: this.pronounsConfig,
            subscriptionReminderConfig = configs.subscriptionReminderConfig ?: this.subscriptionReminderConfig,
            appUpdateConfig = configs.appUpdateConfig ?: this.appUpdateConfig,
            chatConfig = configs.chatConfig ?: this.chatConfig,
            userPageConfig = configs.userPageConfig ?: this.userPageConfig,
            urlConfig = configs.urlConfig ?: this.urlConfig,
            selectedMainTab = configs.selectedMainTab ?: this.selectedMainTab,
            enableAIReplies = configs.enableAIReplies ?: this.enableAIReplies,
            communityAIConfig = configs.communityAIConfig ?: this.communityAIConfig,
            irlSettings = configs.irlSettings ?: this.irlSettings,
            userInstitutionConfig = configs.userInstitutionConfig ?: this.userInstitutionConfig,
            defaultBoard = configs.defaultBoard ?: this.defaultBoard,
            premiumList = configs.premiumList ?: this.premiumList,
            purchasePopup = configs.purchasePopup ?: this.purchasePopup,
            coinNotification = configs.coinNotification ?: this.coinNotification,
            chatCompatibilityRelations = configs.chatCompatibilityRelations ?: this.chatCompatibilityRelations,
            allowCoinAdsCallbackBlurredChannels = configs.allowCoinAdsCallbackBlurredChannels ?: this.allowCoinAdsCallbackBlurredChannels,
            instantChatInviteText = configs.instantChatInviteText ?: this.instantChatInviteText,
            communityConfig = configs.communityConfig ?: this.communityConfig,
            chatForbiddenWordsRegex = configs.chatForbiddenWordsRegex ?: this.chatForbiddenWordsRegex,
            userRecentStatusConfig = configs.userRecentStatusConfig ?: this.userRecentStatusConfig,
            abTests = configs.abTests ?: this.abTests,
            profilePersonalityTypeNeedBlurred = configs.profilePersonalityTypeNeedBlurred ?: this.profilePersonalityTypeNeedBlurred,
            profilePersonalityTypeBlurredImage = configs.profilePersonalityTypeBlurredImage ?: this.profilePersonalityTypeBlurredImage,
            profilePersonalityTypeBlurredText = configs.profilePersonalityTypeBlurredText ?: this.profilePersonalityTypeBlurredText,
            showBubblePage = configs.showBubblePage ?: this.showBubblePage,
            bubblePageMBTI = configs.bubblePageMBTI ?: this.bubblePageMBTI,
            personalityJumpLink = configs.personalityJumpLink ?: this.personalityJumpLink,
            rewardAdsFallback = configs.rewardAdsFallback ?: this.rewardAdsFallback,
            redirectToLite = configs.redirectToLite ?: this.redirectToLite,
            disableSubscriptionOffer = configs.disableSubscriptionOffer ?: this.disableSubscriptionOffer,
            disableIRLTab = configs.disableIRLTab ?: this.disableIRLTab,
            profileReactions = configs.profileReactions ?: this.profileReactions,
            userSelectLanguages = configs.userSelectLanguages ?: this.userSelectLanguages,
            fortuneTellingConfig = configs.fortuneTellingConfig ?: this.fortuneTellingConfig,
            showLGBTQPopUpN = configs.showLGBTQPopUpN ?: this.showLGBTQPopUpN,
            notVerifiedPopUpN = configs.notVerifiedPopUpN ?: this.notVerifiedPopUpN,
            addPhotoPopUp = configs.addPhotoPopUp ?: this.addPhotoPopUp,
            irlPlaceholders = configs.irlPlaceholders ?: this.irlPlaceholders,
            editProfileProgressWarningLimit = configs.editProfileProgressWarningLimit ?: this.editProfileProgressWarningLimit,
            revealRewardsStatus = configs.revealRewardsStatus ?: this.revealRewardsStatus,
            irlVoteRewardProgress = configs.irlVoteRewardProgress ?: this.irlVoteRewardProgress,
            irlWelcomeBack = configs.irlWelcomeBack ?: this.irlWelcomeBack,
            inAppRateRewardCoin = configs.inAppRateRewardCoin ?: this.inAppRateRewardCoin,
            allowTestimony = configs.allowTestimony ?: this.allowTestimony,
            chatFloating = configs.chatFloating ?: this.chatFloating,
            chatPopup = configs.chatPopup ?: this.chatPopup,
            openNotifyPopup = configs.openNotifyPopup ?: this.openNotifyPopup,
            onboardingExpPopup = configs.onboardingExpPopup ?: this.onboardingExpPopup,
            storyOnboarding = configs.storyOnboarding ?: this.storyOnboarding,
            enableIRLPopUp = configs.enableIRLPopUp ?: this.enableIRLPopUp,
            allowCustomizeChat = configs.allowCustomizeChat ?: this.allowCustomizeChat,
            screenshotTest = configs.screenshotTest ?: this.screenshotTest
        )
    }
}
