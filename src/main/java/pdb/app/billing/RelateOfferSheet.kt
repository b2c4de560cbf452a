/*
 * Shows a full-screen upgrade offer, drawn with Compose from a RelateOfferState held in LiveData.
 * The state arrives as a fragment argument. BillingManager's offer and premium lists are then
 * combined to pick a one-week product, and that product rewrites the action label through
 * updateOffer. Continue goes through finishWithRoute, which logs and can navigate by the state's
 * type. After a one-second delay it buys the stored product, opens actionUrl or opens the premium
 * screen. Later only logs and dismisses.
 */
package pdb.app.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.base.ui.FullScreenDialogFragment
import pdb.app.common.UserContext
import pdb.app.wording.R as WordingR
import unnamed.ActivityStack
import unnamed.AnalyticsTracker
import unnamed.DarkThemeColors as DarkPDBColor
import unnamed.EventBus
import unnamed.LightThemeColors as LightPDBColor
import unnamed.LikeEvent
import unnamed.LocalThemeColors as LocalPDBColors
import unnamed.Product as ProductItem
import unnamed.setStatusBarAppearance
import unnamed.asState
import unnamed.combineLiveData
import unnamed.isDarkMode
import unnamed.tappable as plainClickable
import unnamed.RelateOfferFullScreen as relateOfferFullScreen
import unnamed.RelateOfferScreen as relateOfferScreen
import unnamed.setSize

class RelateOfferSheet : FullScreenDialogFragment() {
    /**
     * Compose reads this through observeAsState and draws nothing while it is null. onViewCreated,
     * showOffer and updateOffer write it.
     */
    private val stateLiveData = MutableLiveData<RelateOfferState>()
    /**
     * Stays null until a weekly offer is observed, and finishWithRoute only attempts a purchase
     * when it is set.
     */
    private var product: ProductItem? = null

    companion object {

        /**
         * The state is stored under "codee", the same key onViewCreated reads back, so it survives
         * fragment recreation.
         */
        fun newInstance(state: RelateOfferState): RelateOfferSheet {
            val sheet = RelateOfferSheet()
            val bundle = Bundle()
            bundle.putParcelable("codee", state)
            sheet.arguments = bundle
            return sheet
        }

        /**
         * These helpers fill the Bundle that AnalyticsTracker.track hands to its lambda.
         */
        private fun logTypeEvent(state: RelateOfferState, bundle: Bundle) {
            bundle.putString("type", state.type)
        }

        private fun logVariantEvent(variant: String, bundle: Bundle) {
            bundle.putString("variant", variant)
        }

        private fun logOfferTypeEvent(data: RelateOfferData, bundle: Bundle) {
            bundle.putString("type", data.type)
        }

        /**
         * A non-null premium list wins even when empty. For example, premium = emptyList() with a
         * weekly item in state gives null. The match needs week == 1 and pricePerDay > 0, and the
         * event is logged on every combined emission that finds one.
         */
        private fun pickWeeklyOffer(
            state: List<ProductItem>?,
            premium: List<ProductItem>?
        ): ProductItem? =
            (premium ?: state)?.firstOrNull { offer ->
                offer.week == 1 && offer.pricePerDay > 0f
            }?.also {
                // Report that a weekly offer was found
                AnalyticsTracker.logEvent("newLikesVisitsWeek")
            }
    }

    /**
     * Replaces the current state wholesale, so a premiumAction set earlier by updateOffer is not
     * carried over.
     */
    fun showOffer(data: RelateOfferData) {
        stateLiveData.value = data.asState()
        AnalyticsTracker.track("relateOfferPopup") {
            logOfferTypeEvent(data, this)
        }
    }

    /**
     * With openRoute false, the type-based navigation below is skipped. The full-screen button
     * passes false when a premium label is shown.
     */
    private fun finishWithRoute(
        state: RelateOfferState,
        billing: BillingManager,
        openRoute: Boolean = true,
    ) {
        AnalyticsTracker.track(state.clickTrack) { logTypeEvent(state, this) }
        if (openRoute) {
            // Types other than "visits" and "likes" navigate nowhere here.
            when (state.type) {
                "visits" -> {
                    Router.toUserVisitor()
                }
                "likes" -> {
                    Router.toHome(500)
                    EventBus.post(LikeEvent(LikeEvent.Type.Received), 350L)
                }
            }
        }
        val context = UserContext
        // Without a signed-in user it only goes home, and no purchase or action route is tried.
        if (context.currentUser() == null) {
            Router.toHome()
        } else {
            // The copy gives the delayed block its own state object. The product field is still
            // read when the block runs.
            val newState = state.copy()
            // Uses the UserContext scope rather than the fragment's, because the fragment is
            // dismissed right after this is launched.
            context.instance().launch {
                delay(1000)
                // Priority: buy the stored product when a premium label exists, else open
                // actionUrl, else the premium screen.
                if (!newState.premiumAction.isNullOrEmpty() && product != null) {
                    // The purchase needs a ComponentActivity's lifecycleScope; if the top activity
                    // is not one, nothing is bought.
                    val activity = ActivityStack.topActivity() as? ComponentActivity?
                    activity?.lifecycleScope?.launch {
                        billing.purchase(product!!)
                    }
                } else if (newState.actionUrl != null) {
                    Router.tryRoute(newState.actionUrl)
                } else {
                    Router.toPremium(ByPremiumID().id)
                }
            }
        }
        // Dismissal happens at once, before the delayed work above runs.
        dismissAllowingStateLoss()
    }

    private fun updateOffer(offer: ProductItem?) {
        // A null offer leaves the previous product and label untouched.
        offer ?: return
        this.product = offer
        // Needs a state already present; with none, the safe call makes this set null. Example:
        // week 1, price "2.99" fills get_x_for_y with common_x_week("1") and "2.99".
        stateLiveData.value = stateLiveData.value?.copy(
            premiumAction = if (offer.week == 1) {
                getString(
                    WordingR.string.get_x_for_y,
                    getString(WordingR.string.common_x_week, "${offer.week}"),
                    offer.price
                )
            } else {
                getString(
                    WordingR.string.premium_get_x_month_for_x,
                    "${offer.month}",
                    offer.price
                )
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose content is attached later, in onViewCreated.
        val view = ComposeView(requireContext())
        view.setSize(-1, -1)
        return view
    }

    override fun onStart() {
        super.onStart()
        // runCatching drops any failure here, such as requireView throwing, instead of crashing
        // onStart.
        dialog?.window?.runCatching {
            val insetsController = WindowCompat.getInsetsController(this, requireView())
            insetsController.show(
                WindowInsetsCompat.Type.statusBars()
            )
            // Passes the dark-mode flag of the window's context, independent of the light colors
            // forced in the content.
            setStatusBarAppearance(this, this.context.isDarkMode())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe cast in practice only because onCreateView always returns a ComposeView.
        view as ComposeView
        // A missing argument closes the sheet instead of showing an empty screen.
        val codee = requireArguments().getParcelable<RelateOfferState>("codee")
        if (codee == null) {
            dismissAllowingStateLoss()
            return
        }
        val billing = BillingManager.getInstance()
        // Starts the premium check before observing the two lists it feeds.
        billing.startPremiumCheck()
        stateLiveData.value = codee
        AnalyticsTracker.track(codee.showTrack) {
            // The variant reported is fixed to "page_1_week".
            logVariantEvent("page_1_week", this)
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed.
        combineLiveData(
            billing.offerState,
            billing.premiumState
        ) { state, premium -> pickWeeklyOffer(state, premium) }.observe(viewLifecycleOwner) { offer ->
            updateOffer(offer)
        }

        // Both flags are false: colors stay light, padding is 0.dp and the full-screen branch is
        // drawn.
        val followSystemTheme = false
        val popupVariant = false
        view.setContent {
            // Dark colors only when following the system theme
            val isDark = if (followSystemTheme) isSystemInDarkTheme() else false
            CompositionLocalProvider(
                LocalPDBColors provides if (isDark) DarkPDBColor else LightPDBColor
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        // The popup keeps a margin around its content
                        .padding(if (popupVariant) 32.dp else 0.dp)
                        // Ignore the click
                        .plainClickable {},
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Leaves the Box empty until a state value exists.
                    val stateValue = stateLiveData.observeAsState().value ?: return@Box
                    val alignment = Modifier.align(Alignment.Center)
                    // Black goes to textColor and white to containerColor in both screen calls.
                    val textColor = Color.White
                    val borderColor = Color.Black
                    // Later bypasses finishWithRoute, so it neither routes nor purchases.
                    val lateClick: () -> Unit = {
                        AnalyticsTracker.logEvent("relateOfferLaterClick")
                        this@RelateOfferSheet.dismissAllowingStateLoss()
                    }
                    if (popupVariant) {
                        // The popup's continue always uses the default openRoute of true.
                        relateOfferScreen(
                            modifier = alignment,
                            covers = stateValue.covers.toMutableList<Any>(),
                            title = AnnotatedString(stateValue.title),
                            subtitle = AnnotatedString(stateValue.subtitle),
                            actionText = stateValue.premiumAction ?: stateValue.actionText,
                            cancelText = stateValue.cancelText,
                            extraImage = stateValue.extraImage,
                            textColor = borderColor,
                            containerColor = textColor,
                            onContinueClick = { finishWithRoute(stateValue, billing) },
                            onLaterClick = lateClick,
                            index = R.drawable.bg_relate_offer_popup
                        )
                    } else {
                        // Skips type navigation when a premium label is shown, leaving the delayed
                        // purchase as the only action.
                        val actionClick: () -> Unit = {
                            finishWithRoute(stateValue, billing, stateValue.premiumAction.isNullOrEmpty())
                        }
                        // The action label prefers premiumAction and falls back to the state's
                        // actionText.
                        relateOfferFullScreen(
                            modifier = alignment,
                            covers = stateValue.covers.toMutableList<Any>(),
                            title = AnnotatedString(stateValue.title),
                            subtitle = AnnotatedString(stateValue.subtitle),
                            actionText = stateValue.premiumAction ?: stateValue.actionText,
                            cancelText = stateValue.cancelText,
                            extraImage = stateValue.extraImage,
                            textColor = borderColor,
                            containerColor = textColor,
                            onContinueClick = actionClick,
                            onLaterClick = lateClick,
                        )
                    }
                }
            }
        }
    }
}
