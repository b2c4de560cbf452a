/*
 * Decides whether to show a premium offer and, if so, which one: a "relate" offer sheet, a
 * flash-sale alert, or only published state for a host screen to render. loadFlashSaleOffer drives
 * the flow: it checks account and config gates, tries the relate offer, applies per-user cooldowns
 * kept in MmkvStore, fetches the flash sale, and turns billing product data into a FlashSaleState
 * and PlanItem rows. The show methods display the fragments, store the timestamps that the next
 * load reads, and set offerState. flashSaleLiveData and revealRewardShown live in the companion,
 * so every instance shares them.
 */
package pdb.app.billing

import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.common.UserContext
import pdb.app.network.RevealRewardsStatus
import pdb.app.wording.R
import unnamed.ActivityStack
import unnamed.AnalyticsTracker
import unnamed.AppComponent
import unnamed.AppContext
import unnamed.AppScope
import unnamed.ErrorHandling
import unnamed.RemoteConfig as GuideRepository
import unnamed.LoadState2
import unnamed.Logger as Logger2
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.OfferHost
import unnamed.OfferResult
import unnamed.PlanItem
import unnamed.Product
import unnamed.RelateOfferMapper
import unnamed.doOnResume
import unnamed.periodDescription
import unnamed.periodTitle

class OfferManager(private val userContext: UserContext, val billing: BillingManager)  {
    companion object {
        /**
         * Process-wide flag that is set once the reveal-reward callback has run. No shown code
         * resets it, so the reward prompt is offered at most once per process.
         */
        var revealRewardShown = false

        /**
         * Shared by all instances. It is set when a flash-sale dialog is shown or when the popup
         * is suppressed, and cleared when the sale countdown ends.
         */
        val flashSaleLiveData = MutableLiveData<Pair<FlashSaleState, List<PlanItem>>?>(null)

        /**
         * Same display path as the instance method, but it does not touch flashSaleLiveData or
         * offerState and starts no expiry timer. The user id comes from UserContext.current().
         */
        fun showFlashSaleDialog(billing: BillingManager, activity: FragmentActivity, flashState: FlashSaleState, plans: List<PlanItem>) {
            // FragmentManager throws IllegalStateException if a dialog is committed after state is
            // saved, so when state is saved nothing is shown and no timestamp is written.
            if (!activity.supportFragmentManager.isStateSaved) {
                val shownAlert = activity.supportFragmentManager.findFragmentByTag("PremiumOffOfferAlert") as? PremiumOffOfferAlertV4
                // An alert already under the tag is reused and given the new plans, so a second
                // copy is never stacked.
                val offOfferAlert = shownAlert ?: PremiumOffOfferAlertV4.newInstance(flashState)
                offOfferAlert.offerProducts(plans) { product, flashSale ->
                    activity.lifecycleScope.launch {
                        // Runs before queryProductOffers in one coroutine tied to the activity's
                        // lifecycleScope, so a destroyed activity cancels the purchase request.
                        billing.observeLoggedIn(activity)
                        val params = listOf(
                            Pair("cohort", flashSale.cohort),
                            Pair("plan", product.planId)
                        )
                        billing.queryProductOffers(product, params)
                    }
                }
                if (shownAlert == null) {
                    offOfferAlert.show(
                        activity.supportFragmentManager,
                        "PremiumOffOfferAlert"
                    )
                }
                // The cooldown check in loadFlashSaleOffer compares against this timestamp.
                MmkvStore.putLong(
                    "LastOfferShow${UserContext.current().userId()}",
                    System.currentTimeMillis()
                )
            }
        }
    }

    /**
     * Holds offers deferred for later display. showPendingOffer looks only at the last entry, and
     * only when it is a RelateOfferData.
     */
    private val pendingOffers = ArrayList<Any?>(2)

    fun showPendingOffer(lifecycle: Lifecycle) {
        val offer = pendingOffers.lastOrNull() ?: return
        if (offer !is RelateOfferData) return
        // Waits for the lifecycle to reach resumed, then shows the offer on whatever activity is
        // on top at that moment, not necessarily this lifecycle's owner.
        lifecycle.doOnResume(true) {
            val fragmentActivity = ActivityStack.topActivity() as? FragmentActivity
            if (fragmentActivity != null) {
                showRelateOffer(fragmentActivity, offer)
            }
        }
    }

    /**
     * Looks for purchases the store has not yet handed over, once billing is connected.
     */
    fun checkPendingPurchases(lifecycle: Lifecycle) {
        billing.checkPendingPurchases(lifecycle)
    }

    /**
     * Result of the last load or show. REQUEST_NEXT means an offer was available but the top
     * activity could not display it.
     */
    val offerState = MutableLiveData<LoadState2>(LoadState2.NONE)

    /**
     * Receives the OfferResult built from the flash-sale state and its plan rows, whether or not a
     * popup follows.
     */
    val relateOfferData = MutableLiveData<Any?>(null)

    suspend fun loadFlashSaleOffer(
        parentJob: LifecycleOwner,
        ignoreTime: Boolean = false,
        fromOnboarding: Boolean = false,
        revalReward: ((status: RevealRewardsStatus) -> Unit)? = null,
        showIRLWelcomeBackCall: (() -> Unit)? = null,
    ) {
        // With no user info yet, the method returns and offerState keeps its previous value.
        val userInfo = userContext.userInfo().value ?: return
        if (userInfo.isProUser()) {
            offerState.value = LoadState2.EMPTY
            return
        } else if (userContext.userConfigs().value.disableSubscriptionOffer == true) {
            offerState.value = LoadState2.EMPTY
            AnalyticsTracker.logEvent("disableSubscriptionOffer")
            return
        } else if (GuideRepository.getString("disableOfferVC", "none") == "1636") {
            offerState.value = LoadState2.EMPTY
            return
        } else {
            offerState.value = LoadState2.LOADING
        }

        // True when more than two days have passed since dateJoined.
        val isNew = System.currentTimeMillis() - userInfo.dateJoined > TimeUnit.DAYS.toMillis(2)

        var onlyShowGift = false
        var skipOfferPopup = false
        val api = AppComponent.retrofit().create(PremiumApi::class.java)

        if (!fromOnboarding && !ignoreTime) {
            var pendingRelateOffer = false
            // The reward prompt needs a callback, no earlier prompt in this process, and more than
            // 16 hours since the last check-in popup.
            if (!revealRewardShown && revalReward != null && System.currentTimeMillis() - MmkvStore.getLong("checkInPopupTime") > TimeUnit.HOURS.toMillis(16)) {
                val revealRewardsStatus = userContext.userConfigs().value.revealRewardsStatus
                if (revealRewardsStatus != null && revealRewardsStatus.maxDay > 0) {
                    revalReward(revealRewardsStatus)
                    revealRewardShown = true
                    // Marks that the reward prompt was used, so the relate-offer lookup below is
                    // skipped on this run.
                    pendingRelateOffer = true
                }
            }

            val relateShowTime = MmkvStore.getLong(UserContext.userKey("relateOfferShowTime"))
            // The gap is configured in minutes. The default 1080 × 1000 × 60 = 64,800,000 ms,
            // which is 18 hours since the last relate sheet.
            if (!pendingRelateOffer && System.currentTimeMillis() - relateShowTime > GuideRepository.getLong("relateOfferShowGap", 1080L) * 1000L * 60L) {
                val offer = api.getOffer()
                if (!ErrorHandling.hasErrorCode(offer.error) && offer.data?.exists == true) {
                    // Once a relate offer exists, the flash-sale popup is suppressed later even if
                    // the sheet could not be shown here.
                    skipOfferPopup = true
                    if (pendingRelateOffer) {
                        pendingOffers.removeAll { it is RelateOfferData }
                        pendingOffers.add(offer.data!!)
                        offerState.value = LoadState2.SUCCESS
                        return
                    } else {
                        val activity = ActivityStack.topActivity() as? FragmentActivity
                        if (activity != null) {
                            // An OfferHost screen shows offers itself, so the state asks it to
                            // request the next offer, and the flash-sale load continues.
                            if (activity is OfferHost) {
                                offerState.value = LoadState2.REQUEST_NEXT
                            } else {
                                // If state is already saved, no sheet is committed and the flow
                                // falls through with REQUEST_NEXT.
                                if (!activity.supportFragmentManager.isStateSaved) {
                                    showRelateOffer(activity, offer.data!!)
                                    offerState.value = LoadState2.SUCCESS
                                    return
                                } else {
                                    offerState.value = LoadState2.REQUEST_NEXT
                                }
                            }
                        }
                    }
                }
            }
        }

        if (!fromOnboarding && !ignoreTime) {
            val now = System.currentTimeMillis()
            val lastOfferShowTime = MmkvStore.getLong("LastOfferShow${userContext.userId()}", 0)
            val coolDown = MmkvStore.getLong("OfferCoolDown${userContext.userId()}", 0)
            val countDownEndAt = MmkvStore.getLong("countDownEndIn${userContext.userId()}", 0)
            // All three must hold: a stored countdown exists, it has not ended, and the time since
            // the last show is still within the stored cooldown.
            if (countDownEndAt > 0 && now < countDownEndAt && now - lastOfferShowTime < coolDown) {
                // OfferInvalidTime is written when a dialog's countdown starts. While it is in the
                // future, the flow goes on but shows no popup.
                onlyShowGift = now < MmkvStore.getLong(ChatCompatibilityUtils.appendUserId("OfferInvalidTime"))
                if (!onlyShowGift) {
                    offerState.value = LoadState2.NO_MORE
                    showIRLWelcomeBackCall?.invoke()
                    return
                }
            }
        }

        // Users who joined within the last two days and have opened the app fewer than two times
        // get nothing. offerState stays LOADING on this path.
        if (!onlyShowGift && !fromOnboarding && !isNew && MmkvStore.getLong("appOpenCount${userContext.userId()}", 0) < 2) {
            return
        }

        AnalyticsTracker.logEvent("requestFlashSale")

        // The request runs on the IO dispatcher. A null result, or one with an empty offer list,
        // counts as no sale.
        val flashSale = withContext(Dispatchers.IO) {
            val result = api.flashSale()
            ErrorHandling.throwIfHandled(result.error, false, false)
            result.data
        }?.takeIf { it.offers.isNotEmpty() }

        if (flashSale == null) {
            offerState.value = LoadState2.EMPTY
            if (!fromOnboarding) showIRLWelcomeBackCall?.invoke()
            return
        } else if (flashSale.hideIfNotificationOff == true && !NotificationManagerCompat.from(AppContext.get()).areNotificationsEnabled()) {
            AnalyticsTracker.logEvent("hideIfNotificationOff")
            offerState.value = LoadState2.EMPTY
            return
        } else if (!ignoreTime && System.currentTimeMillis() - MmkvStore.getLong("skip_subscription", 0) < TimeUnit.DAYS.toMillis(1)) {
            AnalyticsTracker.logEvent("skipSubscriptionOffer")
            offerState.value = LoadState2.EMPTY
            return
        }

        val offers = flashSale.offers!!

        val now = System.currentTimeMillis()
        // Example: countdown 3600 s and cooldownRatio 2.0 store an end time of now + 3,600,000 ms
        // and a cooldown of 7,200,000 ms. These are the values the gate above reads on later runs.
        MmkvStore.putLong("countDownEndIn${userContext.userId()}", now + flashSale.countdown * 1000L)
        MmkvStore.putLong("OfferCoolDown${userContext.userId()}", (flashSale.countdown * flashSale.cooldownRatio * 1000L).toLong())

        // all offers are plans of the first offer's product
        val product = PremiumProduct(
            offers.first().productID,
            offers.map { offer -> Plan(offer.planID, listOf(offer.offerID)) },
            null
        )

        // filter drops empty emissions after setting EMPTY, so map never sees an empty list. That
        // matters because maxOf and maxBy throw on empty input.
        billing.queryProducts(product, withOffers = true).filter { rawPlans ->
            // an empty product list ends the offer flow
            val notEmpty = rawPlans.isNotEmpty()
            if (!notEmpty) {
                if (!fromOnboarding) showIRLWelcomeBackCall?.invoke()
                offerState.value = LoadState2.EMPTY
            }
            notEmpty
        }.map { rawPlans ->
            val maxFreeDays = rawPlans.maxOf { it.freeDays ?: 0 }
            // Free-trial mode applies when any plan has free days, even if the others do not.
            val isPureFreeTrial = maxFreeDays > 0

            // highest price per day, used as the base for the discount label
            val mostDiscount = rawPlans.maxBy { it.pricePerDay }.pricePerDay

            // A headline title is built only for a single plan. Free days take priority over the
            // percentage-off text.
            val title = if (rawPlans.size <= 1) {
                if (isPureFreeTrial) {
                    AppContext.localized().getString(R.string.premium_flash_sale_x_day_free, maxFreeDays.toString())
                } else if (flashSale.off != null && flashSale.off > 0) {
                    AppContext.localized().getString(R.string.premium_offer_x_off, "${flashSale.off}%")
                } else null
            } else {
                null
            }
            // without a free trial the first plan is not shown
            val plans1 = if (isPureFreeTrial) rawPlans else rawPlans.drop(1)
            var hasSelected = false
            val productsToShow: List<PlanItem> = plans1.mapIndexed { index, item ->
                val firstPhase = item.offer!!.pricingPhases.pricingPhaseList.let { phases -> phases.firstOrNull { phase -> phase.priceAmountMicros > 0 } ?: phases.last() }
                val freeDays = item.freeDays ?: 0
                val title = if (freeDays > 0) {
                    AppContext.localized().getString(R.string.premium_flash_sale_x_day_free, freeDays.toString())
                } else AppContext.get().getString(R.string.premium_price_plan_title, firstPhase.formattedPrice, firstPhase.periodTitle(AppContext.localized()))

                val symbol = item.currencySymbol ?: ""
                // Trial plans show a price scaled to seven days for weekly bases and to 30 days
                // otherwise.
                val amount = if (freeDays > 0) {
                    if (item.basePeriod == 'W') {
                        AppContext.localized().getString(
                            R.string.premium_flash_sale_price_with_free_v2,
                            AppContext.localized().getString(
                                R.string.common_x_day,
                                freeDays.toString()
                            ),
                            symbol + item.scalePricePerDay(7),
                            AppContext.localized().getString(R.string.week)
                        )
                    } else {
                        AppContext.localized().getString(
                            R.string.premium_flash_sale_price_with_free_v2,
                            AppContext.localized().getString(
                                R.string.common_x_day,
                                freeDays.toString()
                            ),
                            symbol + item.scalePricePerDay(30),
                            AppContext.localized().getString(R.string.common_month)
                        )
                    }
                } else if (item.basePeriod == 'W') {
                    // A one-week weekly plan shows only its duration, not a price.
                    if (item.week == 1) {
                        AppContext.get().getString(R.string.common_x_week, "1")
                    } else {
                        AppContext.get().getString(R.string.premium_only_price_of_week_v2, symbol + item.scalePricePerDay(7))
                    }
                }  else {
                    AppContext.get().getString(R.string.premium_only_price_of_week, symbol + item.scalePricePerDay(30))
                }
                // only the first matching plan is selected
                val selected = !hasSelected && ((isPureFreeTrial && !item.hasFreeDays()) || (!isPureFreeTrial && item.month == 12) || rawPlans.size == 1 || index == plans1.lastIndex)
                if (selected) {
                    hasSelected = true
                }
                // Example: a price per day of 0.10 against a maximum of 0.25 gives a ratio of 0.4
                // and a label of 60 percent off. The highest-priced plan has a ratio of 1 and gets
                // no label.
                val offOff = item.pricePerDay / mostDiscount
                val off = if (offOff < 1) "${AppContext.localized().getString(R.string.billing_plan_off, ((1 - offOff) * 100).toInt())}" else null
                PlanItem(item, title, amount, selected, off)
            }

            var detail: String? = null
            var bottomNote: String? = null
            // Detail and bottom note text exist only for a single plan. With several plans, both
            // stay null.
            if (rawPlans.size == 1) {
                val firstOffer = rawPlans.first().offer!!.pricingPhases.pricingPhaseList.let { phases -> phases.firstOrNull { phase -> phase.priceAmountMicros > 0 } ?: phases.last() }
                if (isPureFreeTrial) {
                    val dayCount = rawPlans.first().freeDays ?: 0
                    bottomNote = AppContext.localized().getString(R.string.offer_cancel_purchase_hint, dayCount.toString())
                    detail = AppContext.localized().getString(R.string.offer_payment_duration_desc, dayCount.toString(), firstOffer.formattedPrice, firstOffer.periodDescription(AppContext.localized()))
                } else {
                    detail = AppContext.localized().getString(R.string.premium_flash_sale_normal_offer_payment_v2, firstOffer.formattedPrice, firstOffer.periodDescription(AppContext.localized()))
                }
            }
            // The flags are derived from the plan count, free-trial mode and the countdown. The
            // free-day count comes from the selected row, or 0 when no row is selected.
            val flashSaleState = FlashSaleState(
                flashSale,
                title,
                detail,
                rawPlans.size == 1 && flashSale.countdown > 0,
                isPureFreeTrial && rawPlans.size > 1,
                rawPlans.size > 1,
                productsToShow.firstOrNull { it.selected }?.product?.freeDays ?: 0,
                rawPlans.size == 1 && isPureFreeTrial,
                bottomNote
            )
            Pair(flashSaleState, productsToShow)
        }.catch { e ->
            AnalyticsTracker.logEvent("checkOfferError")
            offerState.value = LoadState2.ERROR
            if (!fromOnboarding) showIRLWelcomeBackCall?.invoke()
            Logger2.error("Offer", e)
        }.collectLatest { (state, plans) ->
            relateOfferData.value = OfferResult(state, plans)
            // A popup is tried only outside onboarding, when no relate offer was found and no
            // gift-only window is active. If no activity is on top, offerState is left unchanged.
            if (!fromOnboarding && !onlyShowGift && !skipOfferPopup) {
                val fragmentActivity = ActivityStack.topActivity() as? FragmentActivity
                if (fragmentActivity != null) {
                    if (fragmentActivity !is OfferHost) {
                        if (!fragmentActivity.supportFragmentManager.isStateSaved) {
                            if (!ignoreTime && System.currentTimeMillis() - MmkvStore.getLong("skip_subscription", 0) < TimeUnit.DAYS.toMillis(1)) {
                                AnalyticsTracker.logEvent("skipSubscriptionOffer")
                                offerState.value = LoadState2.EMPTY
                            } else {
                                showFlashSaleDialog(fragmentActivity, state, plans)
                                offerState.value = LoadState2.SUCCESS
                            }
                        } else {
                            offerState.value = LoadState2.REQUEST_NEXT
                        }
                    } else {
                        offerState.value = LoadState2.REQUEST_NEXT
                    }
                }
                return@collectLatest
            }

            // When the popup is suppressed, the state is published through flashSaleLiveData for a
            // screen to render itself.
            offerState.value = LoadState2.SUCCESS
            flashSaleLiveData.value = Pair(state, plans)
        }
    }

    /**
     * Publishes the state before the saved-state check, so observers get it even when the dialog
     * cannot be committed.
     */
    fun showFlashSaleDialog(activity: FragmentActivity, flashState: FlashSaleState, plans: List<PlanItem>) {
        flashSaleLiveData.value = Pair(flashState, plans)
        if (!activity.supportFragmentManager.isStateSaved) {
            val shownAlert =
                activity.supportFragmentManager.findFragmentByTag("PremiumOffOfferAlert") as? PremiumOffOfferAlertV4
            val offOfferAlert = shownAlert ?: PremiumOffOfferAlertV4.newInstance(flashState)
            offOfferAlert.offerProducts(plans) { product, flashSale ->
                activity.lifecycleScope.launch {
                    billing.observeLoggedIn(activity)
                    val params = listOf(
                        Pair("cohort", flashSale.cohort),
                        Pair("plan", product.planId)
                    )
                    billing.queryProductOffers(product, params)
                }
            }
            if (shownAlert == null) {
                offOfferAlert.show(
                    activity.supportFragmentManager,
                    "PremiumOffOfferAlert"
                )
            }
            // Starts the cooldown window that the next loadFlashSaleOffer checks.
            MmkvStore.putLong(
                "LastOfferShow${userContext.userId()}",
                System.currentTimeMillis()
            )
            offerState.value = LoadState2.SUCCESS
        }

        // the offer expires after its countdown
        AppScope.launchCatching {
            val endAt = System.currentTimeMillis() + flashState.saleData.countdown * 1000L
            // The timer runs whether or not the dialog was shown. The stored end time makes later
            // loads go gift-only until it passes.
            MmkvStore.putLong(ChatCompatibilityUtils.appendUserId("OfferInvalidTime"), endAt)
            delay(flashState.saleData.countdown * 1000L)
            // Clears the shared state for every observer once the countdown has elapsed.
            flashSaleLiveData.value = null
        }
    }

    fun showRelateOffer(activity: FragmentActivity, offer: RelateOfferData) {
        if (!activity.supportFragmentManager.isStateSaved) {
            // When a splash view is present, the sheet is deferred. The 6-second delay runs in
            // this activity's lifecycleScope, so it is cancelled if the activity is destroyed
            // first.
            if (activity.window.decorView.findViewById<View>(pdb.app.base.R.id.splashScreen) != null) {
                activity.lifecycleScope.launch {
                    delay(6000)
                    // Shows on whichever activity is on top after the delay, once that activity is
                    // resumed.
                    val fragmentActivity = ActivityStack.topActivity() as? FragmentActivity
                    if (fragmentActivity != null) {
                        fragmentActivity.lifecycle.doOnResume(true) {
                            showRelateOfferSheet(fragmentActivity, offer)
                        }
                    }
                }
                return
            } else showRelateOfferSheet(activity, offer)
        }
    }

    fun showRelateOfferSheet(activity: FragmentActivity, offer: RelateOfferData) {
        if (!activity.supportFragmentManager.isStateSaved) {
            // Shares the tag with the flash-sale alert. The safe cast yields null unless the
            // fragment under the tag is a RelateOfferSheet, and a new sheet is then created.
            val shownSheet =
                activity.supportFragmentManager.findFragmentByTag("PremiumOffOfferAlert") as? RelateOfferSheet
            val offOfferAlert = shownSheet ?: RelateOfferSheet.newInstance(RelateOfferMapper.map(offer))
            offOfferAlert.showOffer(offer)
            if (shownSheet == null) {
                offOfferAlert.show(
                    activity.supportFragmentManager,
                    "PremiumOffOfferAlert"
                )
            }
            offerState.value = LoadState2.SUCCESS
            // Feeds the relateOfferShowGap check, which keeps getOffer from being called again
            // until the gap has passed.
            MmkvStore.putLong(
                UserContext.userKey("relateOfferShowTime"),
                System.currentTimeMillis()
            )
        }
    }
}
