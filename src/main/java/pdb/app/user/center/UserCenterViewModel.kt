/*
 * Backs a user center screen by merging billing product details, a coin balance and a profile
 * state into LiveData the UI observes. loadIfNeeded guards loadUserCenter, which starts coroutines
 * that copy config values, coin counts and activity flags into the current state objects, then
 * asks for fresh user data, balance and profile progress.
 */
package pdb.app.user.center

import unnamed.launch
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import pdb.app.billing.BillingManager
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import unnamed.CoinBalance
import unnamed.Product
import unnamed.UserCenterState
import unnamed.UserRepo

internal class UserCenterViewModel : UserViewModel() {

    @JvmField
    var userId: String? = null

    private val billing = BillingManager.getInstance()
    val billingLiveData: LiveData<Product?>
        get() = billing.productDetailsState

    /**
     * Starts non-null because the collectors update by copying the current value; if it were null,
     * each ?.copy would give null and every later update would be lost.
     */
    private val coinsData = MutableLiveData<CoinBalance?>(CoinBalance())
    val coins: LiveData<CoinBalance?> = coinsData

    private val profileData = MutableLiveData<UserCenterState?>(UserCenterState())
    val profile: LiveData<UserCenterState?> = profileData

    fun loadIfNeeded(context: Context, lifecycleOwner: LifecycleOwner) {
        // Loading is skipped once product details exist or while userId is unset.
        if (billingLiveData.value != null) {
            return
        }
        if (userId == null) {
            return
        }
        loadUserCenter(context, lifecycleOwner)
    }

    fun loadUserCenter(context: Context, lifecycleOwner: LifecycleOwner) {
        launch {
            // A missing editProfileProgressWarningLimit is stored as 0.
            userContext.configsFlow().onEach { configs ->
                profileData.value = profileData.value?.copy(
                    offerBgUrl = configs.urlConfig?.premiumBannerBackgroundImageLink,
                    editProfileProgressWarningLimit = configs.editProfileProgressWarningLimit ?: 0
                )
            }.collect()
        }
        billing.startPremiumCheck()

        launch {
            userContext.coinState().collect { snapshot ->
                coinsData.value = coinsData.value?.copy(balance = snapshot.count)
            }
        }

        launch {
            // collectLatest drops work on an older activity list when a newer one arrives; the id
            // comes from UserContext.currentUserId(), not from the userId field.
            UserRepo().observeActivities(UserContext.currentUserId()).collectLatest { act ->
                profileData.value = profileData.value?.let { state ->
                    val community = act.any { it.type.contentEquals("community") }
                    // For example, a list with one "community" entry and no "personality" entry
                    // sets showCommunityDisc true and showPersonalityDisc false.
                    val personality = act.any { it.type.contentEquals("personality") }
                    state.copy(showCommunityDisc = community, showPersonalityDisc = personality)
                }
            }
        }
        launch { UserContext.refresh() }
        userContext.refreshBalance()
        userContext.refreshEditProfileProgress()
    }
}
