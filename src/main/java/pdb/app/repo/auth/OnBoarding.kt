/*
 * Parses the server's per-step onboarding flags and saves them per user in the key-value store,
 * under keys ending in the uid. The companion also holds process-wide in-memory flags that
 * coordinate which onboarding or check-in screen is showing. store() writes every step flag and
 * sets the sync flag, which shouldShowCommunityOnboarding then reads. storeCommunity() overwrites
 * only the community step.
 */
package pdb.app.repo.auth

import androidx.annotation.Keep
import androidx.collection.ArraySet
import com.google.gson.annotations.SerializedName
import unnamed.ApiClientProvider
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.UserApi

@Keep
data class OnBoarding(
    @SerializedName("community")
    val community: Boolean?,
    @SerializedName("personality")
    val personality: Boolean?,
    @SerializedName("user")
    val user: Boolean?
) {

    companion object {

        /**
         * Key prefix of the per-user flag telling whether the MBTI step was skipped.
         */
        const val skipMBTIKeyPrefix = "skipMBTIKeyPrefix"
        /**
         * Only store() sets this, and only to true, so after one store() call
         * shouldShowCommunityOnboarding returns true for every uid in this process.
         */
        private var isSyncFromServer = false
        private var isCheckInOnboardingMatch = false
        private var isUserOnboardingShowing = false
        private var isCheckInShown = false
        /**
         * Created with initial capacity for one entry and grows as entries are added.
         */
        val onboardingDoneUser = ArraySet<String>(1)

        /**
         * Returns false when the skip flag for this uid was never written.
         */
        fun isSkipMBTI(uid: String): Boolean {
            return MmkvStore.getBoolean(skipMBTIKeyPrefix + uid, false)
        }

        /**
         * Returns false when the key is missing, so a user whose flags were never stored counts as
         * not done.
         */
        fun isCommunityOnboardingDone(uid: String): Boolean {
            return MmkvStore.getStore().decodeBool("OnBoardingCommunity${uid}", false)
        }

        /** Whether this user's community flag has been stored (from the server) at all. */
        fun isCommunityStored(uid: String): Boolean =
            MmkvStore.getStore().containsKey("OnBoardingCommunity${uid}")

        /**
         * Outside a server sync, a missing key defaults to true here and gives false. For example,
         * a community flag stored as false gives true, and no stored flag gives false.
         */
        fun shouldShowCommunityOnboarding(uid: String): Boolean {
            return isSyncFromServer() || !MmkvStore.getStore().decodeBool("OnBoardingCommunity${uid}", true)
        }

        fun setCheckInShown(value: Boolean) {
            isCheckInShown = value
        }

        fun isCheckInShown(): Boolean {
            return isCheckInShown
        }

        fun setUserOnboardingShowing(value: Boolean) {
            isUserOnboardingShowing = value
        }

        fun setCheckInOnboardingMatch(value: Boolean) {
            isCheckInOnboardingMatch = value
        }

        fun isCheckInOnboardingMatch(): Boolean {
            return isCheckInOnboardingMatch
        }

        fun isSyncFromServer(): Boolean {
            return isSyncFromServer
        }

        /** Whether the onboarding screens are being started or shown now. */
        fun isUserOnboardingShowing(): Boolean = isUserOnboardingShowing

        /** Whether the running onboarding was started from the launch intent. */
        var isFromIntent = false
            private set

        fun setFromIntent(value: Boolean) {
            isFromIntent = value
        }

        /** The user's onboarding from the server when it still has steps to do, else null. */
        suspend fun fetch(uid: String): UserOnboarding? =
            ApiClientProvider.retrofit().create(UserApi::class.java).getUserInfo(uid)
                .data.userInfo?.onBoarding?.takeIf { it.needOnBoarding(uid) }
    }

    /**
     * Overwrites all three step flags, storing false for any null field. It then marks the status
     * key true and sets the sync flag.
     */
    fun store(uid: String) {
        isSyncFromServer = true

        MmkvStore.getStore().encode("OnBoardingPersonality${uid}", personality ?: false)
        MmkvStore.getStore().encode("OnBoardingUser${uid}", user ?: false)
        MmkvStore.getStore().encode("OnBoardingCommunity${uid}", community ?: false)
        MmkvStore.getStore().encode("OnBoardingStatus${uid}", true)
    }

    /**
     * Writes the personality and user flags only when absent, so a community-only update keeps
     * their stored values. The community flag and status are always written, and the sync flag is
     * left unchanged.
     */
    fun storeCommunity(uid: String) {
        if (!MmkvStore.getStore().containsKey("OnBoardingPersonality${uid}")) {
            MmkvStore.getStore().encode("OnBoardingPersonality${uid}", personality ?: false)
        }
        if (!MmkvStore.getStore().containsKey("OnBoardingUser${uid}")) {
            MmkvStore.getStore().encode("OnBoardingUser${uid}", user ?: false)
        }

        MmkvStore.getStore().encode("OnBoardingCommunity${uid}", community ?: false)
        MmkvStore.getStore().encode("OnBoardingStatus${uid}", true)
    }
}
