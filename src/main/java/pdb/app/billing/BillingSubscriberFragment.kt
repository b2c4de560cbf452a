/*
 * Shows the premium subscription offer as a full-height bottom sheet drawn with Compose from one
 * MutableLiveData screen state. onViewCreated starts several coroutines that combine a layout name
 * from remote config with user configs and billing state, and each writes a copied state back into
 * uiState. Compose callbacks send user actions back to the fragment, which updates that state,
 * starts a purchase through BillingManager or dismisses the sheet. billing must be assigned in
 * onViewCreated before the purchase callbacks and offer loading run. onDismiss reports a
 * "premiumBilling" fragment result that depends on whether a Continue purchase got past its
 * purchase call.
 */
package pdb.app.billing

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import unnamed.AnalyticsTracker
import unnamed.AppPreferences
import unnamed.DarkThemeColors
import unnamed.LoadState3
import unnamed.LocalThemeColors
import unnamed.PremiumItemList
import unnamed.Product
import unnamed.RemoteConfigHelper
import unnamed.ThemeColors
import unnamed.orDefault
import unnamed.screenHeight
import unnamed.setImmersiveNavBar

/**
 * Every state change replaces uiState with a copy through value?.copy, so fields not named in a
 * copy keep their values, and a null value drops the update.
 */
class BillingSubscriberFragment : BaseBottomSheetDialogFragment(true) {

    companion object {

        /**
         * Stores the optional PremiumID under "codee", the key onViewCreated reads back to choose
         * the initially highlighted feature; a null id falls through to the router id or index
         * arguments.
         */
        fun show(
            fm: FragmentManager,
            id: PremiumID? = null,
        ) {
            val fragment = BillingSubscriberFragment()
            val args = Bundle()
            args.putParcelable("codee", id)
            fragment.arguments = args
            fragment.show(fm, "BillingSubscriberFragment")
        }
    }

    private val viewModel: BillingSubscriberViewModel by viewModels()

    /**
     * The only state source for the Compose screen, which observes it in onCreateView.
     */
    private val uiState = MutableLiveData(BillPremiumScreenState())

    /**
     * Stays true until a Continue purchase call has returned; onDismiss uses it to decide whether
     * to post "doNoContinue" unconditionally.
     */
    private var continueOnDismiss = true

    /**
     * Assigned in onViewCreated; while it is null, onAttachBilling and onContinueClick skip the
     * purchase without any error.
     */
    private var billing: BillingManager? = null

    /**
     * Left empty so no top inset padding is applied to the full-height sheet.
     */
    override fun setTopPadding(view: View, barHeight: Int) {
    }

    /**
     * The navigation bar height goes into state instead of view padding so the Compose screen can
     * lay out around it.
     */
    override fun applyBottomPadding(height: Int) {
        uiState.value = uiState.value?.copy(navBarHeight = height)
    }

    /**
     * Back requests do not dismiss directly; they set showLeavePopup so the screen can ask first,
     * and real dismissal comes through the onDismiss callback.
     */
    private fun markDismissing() {
        uiState.value = uiState.value?.copy(showLeavePopup = true)
    }

    private fun dismissRequested() {
        markDismissing()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // This local shadows the LiveData field, which is why the callbacks below reach
                // the field through this@BillingSubscriberFragment.
                val uiState = uiState.observeAsState().value
                if (uiState != null) {
                    // The color set is picked from the system dark mode each time this content
                    // composes.
                    CompositionLocalProvider(
                        LocalThemeColors.provides(
                            if (isSystemInDarkTheme()) {
                                DarkThemeColors
                            } else {
                                ThemeColors()
                            },
                        ),
                    ) {
                        val modifier = Modifier
                            .fillMaxSize()
                            .background(LocalThemeColors.current.background)
                        // onProductSelected rebuilds the trial hint for the new product before
                        // storing it as the selection.
                        BillPremiumScreen(
                            modifier = modifier,
                            state = uiState,
                            onProductSelected = { product ->
                                updateTrialText(product)
                                this@BillingSubscriberFragment.uiState.value =
                                    this@BillingSubscriberFragment.uiState.value?.copy(
                                        selectedProduct = product,
                                    )
                            },
                            onContinueClick = {
                                onContinueClick()
                            },
                            onBackPressed = {
                                dismissRequested()
                            },
                            onOpenFeedback = {
                                Router.tryRoute("https://feedback.example/premium")
                            },
                            onAttachBilling = {
                                billing?.let { viewModel.purchasePremium(it) }
                            },
                            onSelectItem = {
                                viewModel.selectedItem = it
                            },
                            onClearLoading = { clearLoading() },
                            onDismiss = {
                                dismissAllowingStateLoss()
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears the showLeavePopup flag that markDismissing set, hiding the leave popup again.
     */
    private fun clearLoading() {
        uiState.value = uiState.value?.copy(showLeavePopup = false)
    }

    /**
     * Runs from invokeOnCompletion whether the purchase coroutine completes, throws or is
     * cancelled; the error is not read, and the Continue button simply returns to NONE.
     */
    private fun onPurchaseFinished(error: Throwable?) {
        uiState.value = uiState.value?.copy(
            continueState = LoadState3.NONE,
        )
    }

    /**
     * Returns without effect when no product is selected. continueOnDismiss is cleared only after
     * purchaseProduct returns, so an exception there leaves it true.
     */
    private fun onContinueClick() {
        val pro = uiState.value?.selectedProduct ?: return
        lifecycleScope.launch {
            viewModel.selectedItem?.id?.let { id -> Track.trackPremiumContinue(id, pro.month) }
            uiState.value = uiState.value?.copy(continueState = LoadState3.LOADING)
            AnalyticsTracker.logEvent("premiumContinueClick")
            billing?.purchaseProduct(pro)
            continueOnDismiss = false
        }.invokeOnCompletion {
            onPurchaseFinished(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner and enabled from the start, so the system back press opens
        // the leave popup instead of closing the sheet.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    dismissRequested()
                }
            },
        )

        // Forces the sheet's root view to the full screen height.
        view.run {
            val params = layoutParams
            params.height = screenHeight()
            layoutParams = params
        }

        // The layout name comes from the premiumLayoutV2 preference passed through orDefault, with
        // the remote config value premiumLayout_v2 as the fallback block; two separate combines
        // below collect this flow.
        val cfgFlow = RemoteConfigHelper.getConfigFlow().map { config ->
            (AppPreferences.premiumLayoutV2.value as String?).orDefault {
                config.getString("premiumLayout_v2")
            }
        }
        val premiumID = requireArguments().getParcelable<PremiumID>("codee")
        // Uses the "id" string argument, otherwise the "index" int when it is zero or more.
        // toString runs on the nullable result, so with neither present routerId becomes "null",
        // not an empty string; index 2 gives "2".
        val routerId = requireArguments().getString("id") ?: let {
            val index = requireArguments().getInt("index", -1)
            if (index < 0) {
                null
            } else {
                index
            }
        }.toString()
        // Logs the sheet opening with the premium id, or "none" when there is none.
        AnalyticsTracker.logEventWithParams("premiumSheetShow") {
            putPremiumIdArg(premiumID, this)
        }

        lifecycleScope.launch {
            // Collects the subscription state into cover URLs, with an empty string where a user
            // has no cover.
            viewModel.subscriptionState.collectLatest { state ->
                uiState.value =
                    uiState.value?.copy(premiumLevelUpUser = state.users.map { it.coverUrl() ?: "" })
            }
        }

        lifecycleScope.launch {
            combine(
                cfgFlow,
                UserContext.get().userConfigs,
            ) { s, config ->
                Pair(s, config)
            }.map { (s, config) ->
                val premiumList = config.premiumList
                // A server-provided current list wins; otherwise the normal items, plus irl items
                // when enabled, are colored from five cycling icon colors.
                val list = if (premiumList != null && premiumList.current != null) {
                    premiumList.current!!.map { it.toPremiumItem() }
                } else {
                    val colors = intArrayOf(
                        requireContext().getColor(pdb.app.base.R.color.premium_icon_1),
                        requireContext().getColor(pdb.app.base.R.color.premium_icon_2),
                        requireContext().getColor(pdb.app.base.R.color.premium_icon_3),
                        requireContext().getColor(pdb.app.base.R.color.premium_icon_4),
                        requireContext().getColor(pdb.app.base.R.color.premium_icon_5))

                    // index holds the last normal item's position and offsets the irl colors: with
                    // three normal items it ends at 2, so irl item 0 gets colors[2] and irl item 1
                    // gets colors[3].
                    var index = 0
                    val items = mutableListOf<PremiumItem>()
                    premiumList?.normal?.forEachIndexed { i, item ->
                        index = i
                        items.add(item.toColoredPremiumItem(colors[i % colors.size]))
                    }
                    if (config.irlSettings?.enable == true && premiumList != null) {
                        premiumList.irl?.forEachIndexed { i, item ->
                            items.add(item.toColoredPremiumItem(colors[(i + index) % colors.size]))
                        }
                    }
                    // When the config gives no items at all, the built-in default list is used.
                    items.ifEmpty {
                        PremiumItemList.getPremiumItems()
                    }
                }
                // Only the "personalized" layout swaps the icons of items with ids "0", "1" and
                // "2"; a female user gets the _male drawables. An id that is not in the list is
                // skipped.
                if (s == "personalized") {
                    val items = list.toMutableList()
                    val gender = UserContext.get().userInfo.value?.genderStatus?.gender
                    val isFemaleUser = gender == "female"
                    items.indexOfFirst { it.id == "0" }.takeIf { it >= 0 }?.let { idx ->
                        val item = items[idx]
                        items[idx] = item.copy(
                            resIcon = if (isFemaleUser) {
                                R.drawable.img_premium_feature_reveal_male
                            } else {
                                R.drawable.img_premium_feature_reveal
                            },
                        )
                    }
                    items.indexOfFirst { it.id == "1" }.takeIf { it >= 0 }?.let { idx ->
                        val item = items[idx]
                        items[idx] = item.copy(
                            resIcon = if (isFemaleUser) {
                                R.drawable.img_premium_feature_visitor_male
                            } else {
                                R.drawable.img_premium_feature_visitor
                            },
                        )
                    }
                    items.indexOfFirst { it.id == "2" }.takeIf { it >= 0 }?.let { idx ->
                        val item = items[idx]
                        items[idx] = item.copy(
                            resIcon = if (isFemaleUser) {
                                R.drawable.img_premium_feature_search_male
                            } else {
                                R.drawable.img_premium_feature_search
                            },
                        )
                    }
                    items
                } else {
                    list
                }
            }.distinctUntilChanged().collectLatest { items ->
                uiState.value = uiState.value?.copy(
                    premiumItems = items,
                    initialIndex = items.indexOfFirst {
                        // Highlights the item matching the PremiumID or the router id, and falls
                        // back to 0 when nothing matches.
                        it.id == premiumID?.id ||
                                (routerId.isNotEmpty() && routerId == it.id)
                    }.takeIf { it >= 0 } ?: 0,
                )
            }
        }
        // The purchase flow is started with the manager at once, before the user picks a plan;
        // isCancelable false also keeps outside taps from closing the dialog.
        billing = BillingManager.getInstance()
        viewModel.purchasePremium(billing!!)
        billing?.observeLoggedIn(viewLifecycleOwner)
        isCancelable = false

        // Recomputes the layout name and plan list each time either the config or the billing
        // state emits; collectLatest drops an older emission still in progress.
        lifecycleScope.launch {
            combine(
                cfgFlow,
                viewModel.billingState,
            ) { s, state ->
                Pair(s, state)
            }.collectLatest { (s, state) ->
                uiState.value = uiState.value?.copy(layoutType = s)
                val priceList = state.value

                if (priceList != null) {
                    val list = mutableListOf<Product>()
                    // Plans are sorted by month before flagging one: with 1, 3 and 12 months, the
                    // "all_3_monthly" and "burger_price" layouts flag the 3-month plan and other
                    // layouts flag the 1-month plan.
                    priceList.sortedBy { it.month }.forEachIndexed { i, product ->
                        val selected = if (s == "all_3_monthly" || s == "burger_price") {
                            product.month == 3
                        } else {
                            i == 0
                        }
                        // Labels are set only for the "burger_price" layout; months other than 1,
                        // 3 and 12 get no label.
                        val label = if (s == "burger_price") when (product.month) {
                            1 -> "≈🍔🍟"
                            3 -> getString(pdb.app.wording.R.string.premium_popular)
                            12 -> getString(pdb.app.wording.R.string.BEST_VALUE)
                            else -> null
                        } else {
                            null
                        }
                        val p = product.copy(
                            isPopular = selected,
                            selectedLabel = label,
                        )
                        list.add(p)
                    }
                    RemoteConfigHelper.getLong("premiumDefaultMonth", 3)
                    // Follows the same rule as the isPopular flag; if those two layouts have no
                    // 3-month plan, nothing is selected and the trial hint keeps its old value.
                    val initSelected = when {
                        s == "all_3_monthly" || s == "burger_price" -> {
                            list.firstOrNull { it.month == 3 }
                        }
                        else -> {
                            list.firstOrNull()
                        }
                    }

                    if (initSelected != null) {
                        updateTrialText(initSelected)
                    }
                    // showLeaveUp is false only for the "no_level_up" layout.
                    uiState.value = uiState.value?.copy(
                        plans = list,
                        selectedProduct = initSelected,
                        loadState = state.state,
                        showDayPrice = true,
                        showLeaveUp = s != "no_level_up",
                    )
                } else {
                    // A missing price list updates only the load state and keeps any plans already
                    // shown.
                    uiState.value = uiState.value?.copy(
                        loadState = state.state,
                    )
                }
            }
        }

        // Failure to set the navigation bar color is caught and ignored.
        dialog?.window?.let {
            it.setImmersiveNavBar()
            runCatching {
                it.navigationBarColor = requireContext().getColor(pdb.app.base.R.color.content_bg)
            }
        }
        // Relies on billing having been assigned at the start of onViewCreated; the not-null
        // assertion throws otherwise.
        lifecycleScope.launch {
            AnalyticsTracker.logEvent("checkOfferBilling")
            val has = OfferManager.revealRewardShown
            OfferManager(UserContext.get(), billing!!).loadFlashSaleOffer(
                viewLifecycleOwner,
                true,
            )
        }
        // Closes the sheet as soon as the manager reports premium status.
        BillingManager.getInstance().premiumStatus.observe(viewLifecycleOwner) {
            dismissOnBillingOk(it)
        }
    }

    /**
     * Without a Continue purchase the parent always gets "doNoContinue"; after one, it gets it
     * only in the "revealChat" scene while premium status is still false. Both paths catch
     * failures so dismissal always reaches super.onDismiss.
     */
    override fun onDismiss(dialog: DialogInterface) {

        if (continueOnDismiss) {
            runCatching {
                parentFragmentManager.setFragmentResult(
                    "premiumBilling",
                    Bundle().apply {
                        putBoolean("doNoContinue", true)
                    },
                )
            }
        } else {
            runCatching {
                if (arguments?.getString("scene") == "revealChat") {
                    if (BillingManager.getInstance().premiumStatus.value == false) {
                        parentFragmentManager.setFragmentResult(
                            "premiumBilling",
                            Bundle().apply {
                                putBoolean("doNoContinue", true)
                            },
                        )
                    }
                }
            }
        }
        super.onDismiss(dialog)
    }

    /**
     * Only true dismisses; false and null are ignored.
     */
    private fun dismissOnBillingOk(premium: Boolean?) {
        if (premium == true) {
            AnalyticsTracker.logEvent("dismissSUBByBillingOK")
            dismissAllowingStateLoss()
        }
    }

    /**
     * With freeDays 7 the hint is the start text, then the 7-day phrase colored with
     * billingPrimary, then the end text; null or 0 free days clears the hint.
     */
    private fun updateTrialText(product: Product) {
        val trialDay = product.freeDays ?: 0
        uiState.value = uiState.value?.copy(
            continueHintText = if (trialDay > 0) {
                buildAnnotatedString {
                    append(getString(pdb.app.wording.R.string.billing_plan_free_trial_days_start))
                    val start = length
                    append(
                        getString(
                            pdb.app.wording.R.string.billing_plan_free_trial_days,
                            trialDay,
                        ),
                    )
                    addStyle(
                        SpanStyle(
                            color = Color(requireContext().getColor(R.color.billingPrimary)),
                        ),
                        start,
                        length,
                    )
                    append(getString(pdb.app.wording.R.string.billing_plan_free_trial_days_end))
                }
            } else {
                null
            },
        )
    }

    /**
     * A missing id is logged as "none".
     */
    private fun putPremiumIdArg(premiumID: PremiumID?, args: Bundle) {
        args.putString("id", premiumID?.id ?: "none")
    }
}
