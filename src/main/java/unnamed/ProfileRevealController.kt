/*
 * Handles revealing a blurred profile card: the user can watch an ad or go premium, and the chosen
 * card is then unlocked through the API. The init block starts two coroutines on the given scope.
 * One publishes a state when the user turns pro. The other loads the first premium product into
 * stateLiveData so the sheet can show a price line. showBlurLock stores selectedProfile, reads an
 * A/B test result and either runs the ad callback directly or opens an alert sheet. unlockProfile
 * later consumes selectedProfile, marks it active, calls the unlock API and emits the new state.
 */
package unnamed

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.billing.BillingManager
import pdb.app.billing.PremiumApi
import pdb.app.billing.PremiumNoAD
import pdb.app.billing.PremiumProduct
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.fundation.ActionAlertSheet
import pdb.app.profilebase.R.drawable
import pdb.app.repo.profile.ProfileCard
import pdb.app.wording.R.string

class ProfileRevealController(scope: CoroutineScope) {
    /**
     * Starts null and receives a ProfileRevealState after an unlock, or when the user becomes pro.
     */
    val mutableState: MutableStateFlow<ProfileRevealState?> = MutableStateFlow(null)
    val state: StateFlow<ProfileRevealState?> = mutableState
    /**
     * Holds the first queried premium product, or null until the query delivers one;
     * showRevealSheet reads it to add the per-day price.
     */
    val stateLiveData = MutableLiveData<Product?>(null)
    /**
     * Set by showBlurLock and reset to null by every unlockProfile call.
     */
    var selectedProfile: ProfileCard? = null
    /**
     * The profile being unlocked; unlockProfile keeps it set unless its flag asks to clear it.
     */
    var activeProfile: ProfileCard? = null

    init {
        // Captured before collecting, so a state is published only on a change from non-pro to
        // pro; a user who is already pro at creation produces no state on the first emission.
        var isPro = UserContext.isPro()
        scope.launch {
            UserContext.instance().userInfoFlow().filterNotNull().collectLatest {
                // Publish a state update once the user has just turned pro
                if (!isPro && it.isProUser()) {
                    mutableState.value = ProfileRevealState(null, true)
                }
                // Updated after each emission so the next emission is compared with the previous
                // one.
                isPro = it.isProUser()
            }
        }

        scope.launch {
            val result = AuthState.withApi(PremiumApi::class.java) {
                it.subscriptions()
            }.also { result ->
                ErrorHandling.handleApiError(result.error)
            }
            // The response data is treated as a PremiumProduct, whose beenProUser flag is copied
            // onto each queried product below.
            val product = result.data as PremiumProduct
            BillingManager.getInstance().queryProducts(product)
                .logErrors()
                .map { it.firstOrNull() }
                .filterNotNull()
                .collectLatest { latest ->
                stateLiveData.value = latest.copy(beenProUser = product.beenProUser)
            }
        }
    }

    /**
     * Logs the chosen action and binds the ad session when the context is a ComponentActivity,
     * then runs the ad request callback t.
     */
    fun revealWithAd(context: Context, s: String?, t: () -> Unit) {
        AnalyticsTracker.track("blurProfileAdSelect") {
            putString("action", s)
        }

        (context as? ComponentActivity)?.let(AdSessionManager::bindActivity)

        t()
    }

    fun routeAbTestAction(
        context: Context,
        t: () -> Unit,
        z: Boolean,
        manager: FragmentManager,
        map: Map<String, Any?>
    ) {
        // getValue throws when the map has no action key; a present but null value falls to the
        // else branch and is logged as none.
        val s = map.getValue("action") as String?
        when (s) {
            "direct" -> this.revealWithAd(context, s, t)
            "partialConfirm" -> {
                // partialConfirm skips the sheet only when z is true; otherwise the user confirms
                // in the sheet first.
                if (z) {
                    this.revealWithAd(context, s, t)
                } else {
                    this.showRevealSheet(s, manager, context, t)
                }
            }
            else -> this.showRevealSheet(s ?: "none", manager, context, t)
        }
    }

    /**
     * Builds a sheet with up to three choices: watch an ad (common_ok), go premium (common_award)
     * and cancel. The premium choice is left out when the disableMBTITypePremium guide flag is
     * set, and handleSheetSelection handles the tap.
     */
    fun showRevealSheet(s: String?, manager: FragmentManager, context: Context, t: () -> Unit) {
        ActionAlertSheet.Companion.show(
            fm = manager,
            style = ActionAlertSheet.Style(
                imageModel = drawable.img_light,
                title = AnnotatedString(context.getString(string.profile_type_reveal_by_ad_title_v2)),
                subtitle = null,
                actions = listOfNotNull(
                    ActionAlertSheet.Action(
                        id = R.id.common_ok,
                        text = AnnotatedString(context.getString(string.profile_reveal_action_ad_v2))
                    ),
                    if (GuideRepository.getBoolean("disableMBTITypePremium")) null else ActionAlertSheet.Action(
                        id = R.id.common_award,
                        text = buildAnnotatedString {
                            append(context.getString(string.profile_reveal_action_premium_v2))
                            // The price line is added only after a product has loaded; before that
                            // the premium action shows just its label.
                            stateLiveData.value?.run {
                                append("\n")
                                // Records the length before appending, so addStyle covers only the
                                // price text from start to the new length and not the label above
                                // it.
                                val start = length
                                append(
                                    context.getString(
                                        string.premium_from_x_per_day,
                                        "${currencySymbol ?: ""}${scalePricePerDay(1)}"
                                    )
                                )
                                addStyle(
                                    SpanStyle(
                                        color = Color(context.getColorCompat(R.color.premium_main)),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight(600)
                                    ),
                                    start,
                                    length
                                )
                            }
                        }
                    ),
                    ActionAlertSheet.Action(
                        R.id.common_cancel,
                        AnnotatedString(context.getString(string.maybe_later)),
                        Color(context.getColorCompat(R.color.gray_04))
                    )
                )
            ),
            onActionClick = { action ->
                this.handleSheetSelection(context, t, s, action)
            }
        )
    }

    /**
     * context is nullable, so the ad choice logs and then returns without running t when it is
     * null. The premium choice routes to the premium screen with the no-ad product id.
     */
    private fun handleSheetSelection(context: Context?, t: () -> Unit, s: String?, it: ActionAlertSheet.Action) {
        when (it.id) {
            R.id.common_ok -> {
                AnalyticsTracker.track("blurProfileAdSelect") {
                    putString("action", s)
                }
                if (context == null) return
                (context as? ComponentActivity)?.let(AdSessionManager::bindActivity)
                t()
            }
            R.id.common_award -> {
                AnalyticsTracker.track("blurProfilePremiumSelect")
                Router.toPremium(PremiumNoAD().id)
                Track.trackPremiumShow("profile_type_reveal")
            }
            else -> AnalyticsTracker.track("blurProfileCancelSelect")
        }
    }

    /**
     * Resets only activeProfile; selectedProfile is reset by unlockProfile.
     */
    fun clearSelectedProfile() {
        activeProfile = null
    }

    /**
     * Consumes selectedProfile and returns without calling the API when none is set. When z is
     * true, activeProfile is cleared right after the state is emitted.
     */
    suspend fun unlockProfile(z: Boolean) {
        val profile = this.selectedProfile
        if (profile == null) {
            this.selectedProfile = null
            return
        }
        this.activeProfile = profile
        AuthState.withApi(ProfileUnlockApi::class.java) {
            val result = it.unlock(profile.id())
            ErrorHandling.handleApiError(result.error)
        }
        // Emitted after the unlock call returns, so collectors of state see the profile only once
        // the API has been called.
        mutableState.value = ProfileRevealState(profile)
        if (z) {
            clearSelectedProfile()
        }
        this.selectedProfile = null
    }

    fun showBlurLock(item: ProfileCard, fragmentManager: FragmentManager, context: Context, z: Boolean, onRequestAd: () -> Unit) {
        // Stored before the A/B routing so a later unlockProfile call knows which card to unlock.
        selectedProfile = item
        // The block receives the test's result map as this and passes it on as the map used for
        // routing.
        withABTestResult("blurProfileLock", "newProfileMbtiCP") {
            this@ProfileRevealController.routeAbTestAction(context, onRequestAd, z, fragmentManager, this)
        }
    }
}
