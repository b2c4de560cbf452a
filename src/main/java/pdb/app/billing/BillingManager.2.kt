package pdb.app.billing

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import pdb.app.billing.socket.StartSubMessage
import pdb.app.common.UserContext
import pdb.app.network.WebSocketClient
import unnamed.AppLog
import unnamed.BillingServiceDisconnectedException
import unnamed.BillingUnavailableException
import unnamed.ClientInfo
import unnamed.PremiumOffer
import unnamed.ServerConfig
import unnamed.appContext
import unnamed.currentActivity
import unnamed.track
import unnamed.trackEvent
import java.util.Currency
import kotlin.math.floor
import kotlin.math.max

class BillingManager(private val handlePurchases: Boolean = true) {

    private var billingClient: BillingClient? = null

    companion object {
        private var socketClient: WebSocketClient? = null

        // Last text received from the notification socket
        private val socketMessages = MutableStateFlow<String?>(null)

        /**
         * The shared instance never acknowledges purchases from its own listener, because
         * handlePurchases is false. It still does acknowledgement work when redeemPurchase
         * delegates to it.
         */
        val instance by lazy {
            BillingManager(handlePurchases = false).also { it.setupBillingClient(appContext()) }
        }

        /**
         * The socket is created once and cached. Each incoming text replaces the last one in
         * socketMessages, and every non-null message triggers a user refresh.
         */
        fun getSocketClientOrCreate(): WebSocketClient {
            return socketClient ?: WebSocketClient().also {
                it.start {
                    val baseUrl = if (ServerConfig.isAltHost) "wss://pay.alt.example" else "wss://pay.main.example"
                    url("$baseUrl/api/v1/apps/main/notification/ws")
                        .addHeader("X-Device", ClientInfo.deviceInfoMap)
                        .addHeader("Authorization", "Bearer ${ClientInfo.token}")
                        .build()
                }
                it.onMessage { text ->
                    socketMessages.value = text
                }
                // socketClient is assigned before the collector is launched, so calls made while
                // it starts reuse this client instead of opening a second one.
                socketClient = it

                it.scope.launch {
                    socketMessages.filterNotNull().collect { UserContext.refreshUser() }
                }
            }
        }

        fun offersOf(productDetails: ProductDetails): List<PremiumOffer> {
            return productDetails.subscriptionOfferDetails?.map { offerDetails ->
                toOffer(offerDetails, productDetails)
            } ?: emptyList()
        }

        fun periodUnit(phase: ProductDetails.PricingPhase): Char {
            // The unit is the last character of the period, so "P1W" gives 'W'. Any other letter
            // throws rather than falling back to a default.
            val unit = phase.billingPeriod.last()
            if (unit != 'D' && unit != 'M' && unit != 'W' && unit != 'Y') {
                throw RuntimeException("Unknown period format for ${phase.billingPeriod}")
            }
            return unit
        }

        /**
         * Months count as 30 days and years as 365, so "P3M" gives 90 and "P1Y" gives 365. These
         * are approximations, not calendar lengths.
         */
        fun periodDays(phase: ProductDetails.PricingPhase): Int {
            var days = periodCount(phase)
            when (periodUnit(phase)) {
                'D' -> {}
                'M' -> days *= 30
                'W' -> days *= 7
                'Y' -> days *= 365
                else -> throw RuntimeException("Unknown period format for ${phase.billingPeriod}")
            }
            return days
        }

        fun periodCount(phase: ProductDetails.PricingPhase): Int {
            // billingPeriod is read as one letter, a number, then a unit letter, so "P3M" gives 3.
            // A combined form such as "P1Y2M" makes toInt throw.
            return phase.billingPeriod.substring(1, phase.billingPeriod.length - 1).toInt()
        }

        fun toOffer(offerDetails: ProductDetails.SubscriptionOfferDetails, productDetails: ProductDetails): PremiumOffer {
            // Any free phase counts as the trial, and it is picked before the list is sorted, so
            // it is the first free phase in the order the library delivered.
            val freeTrialPhase = offerDetails.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }
            val phases = offerDetails.pricingPhases.pricingPhaseList
            // Sorting by priceAmountMicros moves a zero-priced phase ahead of the paid ones, so
            // the first phase above zero is the cheapest paid one; if every phase is free, the
            // first phase is used instead. The sort reorders pricingPhaseList in place, so later
            // readers of these offerDetails see the sorted order.
            phases.sortBy { it.priceAmountMicros }
            val pricePhase = phases.firstOrNull { it.priceAmountMicros > 0L } ?: phases.first()

            val days = periodDays(pricePhase)
            val unit = periodUnit(pricePhase)
            var count = periodCount(pricePhase)
            // Integer division, so a weekly plan (7 days) gives 0 months and a yearly plan (365)
            // gives 12.
            val months = days / 30

            val offTag = offerDetails.offerTags.firstOrNull { it.startsWith("off-") }
            var offPercent = 0
            if (offTag != null) {
                // A tag like "off-30" sets offPercent to 30. A suffix that is not a number leaves
                // it at 0 instead of failing.
                runCatching { offPercent = offTag.substring(4).toInt() }
            }

            val pricePerDay = pricePhase.priceAmountMicros.toFloat() / days
            // For months <= 1 the monthly price is the phase price itself, except weekly plans,
            // which are scaled by 30/4 per week. For example, 2,000,000 micros for "P1W" gives
            // 2,000,000 / 1 / 4 * 30 = 15,000,000. Otherwise the price is split across whole
            // months, so 60,000,000 micros for "P1Y" gives 5,000,000.
            val monthlyPrice = if (months <= 1) {
                if (unit == 'W') pricePhase.priceAmountMicros.toFloat() / count / 4 * 30
                else pricePhase.priceAmountMicros.toFloat()
            } else {
                pricePhase.priceAmountMicros.toFloat() / months
            }
            // A free phase whose period cannot be parsed gives a null trial length rather than
            // making the whole offer fail.
            val freeTrialDays = freeTrialPhase?.let { runCatching { periodDays(it) }.getOrNull() }
            val popular = offerDetails.offerTags.firstOrNull { it == "popular" } != null
            // An unknown currency code gives a null symbol rather than throwing.
            val currencySymbol = runCatching { Currency.getInstance(pricePhase.priceCurrencyCode).symbol }.getOrNull()

            val daysPerWeek = 7f
            val yearlyPrice = pricePerDay * 365
            val weeklyPrice = pricePerDay * daysPerWeek

            // billing period length expressed in weeks
            when (unit) {
                'D' -> count /= 7
                'M' -> count = floor(count * 30.416666f / daysPerWeek).toInt()
                'W' -> {}
                'Y' -> count *= 52
                else -> throw RuntimeException("Unknown period format for $unit")
            }

            return PremiumOffer(
                productDetails,
                offerDetails.offerToken,
                months,
                pricePhase.formattedPrice,
                pricePerDay,
                offPercent,
                freeTrialDays,
                monthlyPrice,
                popular,
                offerDetails.basePlanId,
                currencySymbol,
                offerDetails,
                yearlyPrice = yearlyPrice,
                weeklyPrice = weeklyPrice,
                weeks = count,
                periodUnit = unit,
            )
        }
    }

    private val connectState = MutableStateFlow(-1)

    private val isLoggedIn = MutableLiveData(true)
    private val premiumStatus = MutableLiveData(false)
    private val productDetailsLive = MutableLiveData<PremiumOffer?>(null)
    private val productDetailsState = productDetailsLive as LiveData<PremiumOffer?>
    private val responseCodeLive = MutableLiveData<Int?>(null)
    private val responseCodeState = responseCodeLive as LiveData<Int?>
    private val errorLive = MutableLiveData<Int?>(null)
    private val errorState = errorLive as LiveData<Int?>

    private val scope: CoroutineScope = object : CoroutineScope {
        override val coroutineContext = SupervisorJob() + Dispatchers.Main
    }

    private val purchasesListener = PurchasesListener()

    private var reconnectJob: Job? = null
    private var checkJob: Job? = null
    private var gracePeriodJob: Job? = null

    private var retryCount = 0

    private var trackingParams: List<Pair<String, Any>>? = null

    fun getErrorState() = errorState
    fun getProductDetailsState() = productDetailsState
    fun getOfferState() = responseCodeState
    fun getPremiumStatus() = premiumStatus

    /**
     * After the first successful connection, subscriptions are checked before in-app purchases. If
     * connect gives up, it emits nothing and neither check runs.
     */
    fun initialize(context: Context, lifecycleOwner: LifecycleOwner, userId: String) {
        setupBillingClient(context)
        lifecycleOwner.lifecycleScope.launch {
            connect()
                .take(1)
                .onEach { client ->
                    checkSubPurchase(client)
                    checkInAppPurchase(client)
                }
                .collect()
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeSubscriptionResult() {
        // This skips starting a second observer while one is running, or when the current offer
        // already has an active subscription.
        if (checkJob?.isActive == true) return
        if (productDetailsLive.value?.activeSubscription != null) return

        checkJob = scope.launch {
            flow { emitAll(socketMessages) }
                .retryWhen { _, attempt ->
                    delay(1000L * attempt)
                    // A failed socket stream is always retried, with a delay that grows by one
                    // second per attempt.
                    true
                }
                .flatMapLatest { message -> connect().map { message } }
                .catch { AppLog.error("Billing", it) }
                .map { message -> message?.toIntOrNull() }
                .filterNotNull()
                .collectLatest { code ->
                    if (code == BillingClient.BillingResponseCode.OK) {
                        // A socket message that parses to OK goes to the offer state. Any other
                        // number goes to the error state, and non-numeric text is dropped.
                        responseCodeLive.value = code
                    } else {
                        errorLive.value = code
                    }
                }
        }
    }

    fun observeLoggedIn(lifecycleOwner: LifecycleOwner) {
        isLoggedIn.observe(lifecycleOwner) {
            onLoggedInChanged(it)
        }

        connectState.value
    }

    private fun onLoggedInChanged(loggedIn: Boolean?) {
    }

    private fun setupBillingClient(context: Context) {
        val client = BillingClient
            .newBuilder(appContext())
            .enablePendingPurchases()
            .setListener { billingResult, list ->
                onPurchasesUpdated(billingResult, list)
            }
            .build()
        billingClient = client

        // inappmessage only if possible
        if (context is Activity) {
            client.showInAppMessages(
                context,
                InAppMessageParams.newBuilder().addInAppMessageCategoryToShow(2).build(),
                ::onInAppMessageResult
            )
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun connect(maxAttempt: Int = 10): Flow<BillingClient> {
        return flow {
            val client = requireNotNull(billingClient)
            if (client.isReady) {
                emit(true)
                return@flow
            }
            AppLog.verbose("Billing") { "connect state ${client.connectionState}" }
            // A connection is started only if one is not already in progress (state 1), so
            // repeated calls do not stack startConnection requests.
            if (1 != client.connectionState) {
                client.startConnection(purchasesListener)
            }
            // While not ready, the flow waits on connectState. -1 means that no setup result has
            // been received yet.
            emit(false)
        }
            .flatMapLatest { ready ->
                if (ready) flowOf(BillingClient.BillingResponseCode.OK) else connectState.filter { it != -1 }
            }
            .map { code ->
                if (code != BillingClient.BillingResponseCode.OK) throw BillingUnavailableException(code)
                true
            }
            .retryWhen { cause, attempt ->
                delay(1000L * attempt)
                // After 6 disconnect failures, a reconnect is also scheduled outside this flow, so
                // recovery can go on after these retries stop.
                if (attempt >= 6 && cause is BillingServiceDisconnectedException) {
                    scheduleReconnect()
                }
                (cause is BillingUnavailableException || cause is BillingServiceDisconnectedException) &&
                    attempt < maxAttempt
            }
            .catch { AppLog.error("Billing", it) }
            .map { requireNotNull(billingClient) }
            .take(1)
    }

    suspend fun purchase(offer: PremiumOffer, params: List<Pair<String, Any>>? = null) {
        val uid = UserContext.uid
        connect()
            .map { client ->
                val activity = requireNotNull(currentActivity())
                val flowParams = BillingFlowParams.newBuilder()
                    .setObfuscatedAccountId(uid)
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(offer.productDetails)
                                .setOfferToken(offer.offerToken)
                                .build()
                        )
                    )
                    .build()
                client.launchBillingFlow(activity, flowParams)
            }
            .catch { AppLog.error("Billing", it) }
            .take(1)
            .onEach { result ->
                AppLog.info("Billing", "launchBillingFlow $uid -> ${result.responseCode}")
                // The tracking params are stored only after the flow has launched. They are used
                // and then cleared by the next acknowledgement callback.
                trackingParams = params
            }
            .collect()
    }

    suspend fun getOffers(
        product: PremiumProduct,
        productType: String = "subs",
        showDiscount: Boolean = true,
    ): Flow<List<PremiumOffer>> {
        return connect().map { client ->
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(product.productId)
                            .setProductType(productType)
                            .build()
                    )
                )
                .build()
            val result = client.queryProductDetails(params)
            queryProductOffers(
                result.productDetailsList.orEmpty(),
                product.plans,
                product.referencingPlan,
                showDiscount,
                product.referencingPlan != null
            )
        }
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        AppLog.debug("Billing") { "Billing Listener $billingResult \n $list" }
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            trackEvent("billingOk")
            for (purchase in list) {
                AppLog.debug("Billing") { "Billing OK $purchase" }
                if (handlePurchases) {
                    val lifecycleScope = (currentActivity() as? AppCompatActivity)?.lifecycleScope
                        ?: ProcessLifecycleOwner.get().lifecycleScope
                    // A coroutine is launched on the current activity's scope, or on the process
                    // scope when there is no AppCompatActivity.
                    lifecycleScope.launch { acknowledgePurchase(purchase) }
                        ?: AppLog.error("Billing", RuntimeException("wingsAckPurchaseNotDo:$purchase"))
                }
            }
            // Only the most recent purchase in the list is reported to the socket. Non-null
            // assertion holds because the list is not empty.
            if (handlePurchases && list.isNotEmpty()) {
                val best = list.maxByOrNull { it.purchaseTime }!!
                getSocketClientOrCreate().send(
                    StartSubMessage(
                        UserContext.uid, best.purchaseToken, best.products.firstOrNull() ?: "wings_pdb"
                    )
                )
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            AppLog.info("Billing", "Billing Canceled")
            trackEvent("billingCancel")
        } else {
            track("billingListener") {
                putInt("code", billingResult.responseCode)
            }
            AppLog.error(
                "Billing",
                RuntimeException("Billing purchase error ${billingResult.responseCode} ${billingResult.debugMessage}")
            )
        }
    }

    private fun onInAppMessageResult(inAppMessageResult: InAppMessageResult) {
        AppLog.debug("Billing") { "inAppMessageResult ${inAppMessageResult.responseCode}" }
        val resultCode = inAppMessageResult.responseCode
        if (resultCode == 0) {
            // ok
        } else if (resultCode == 1) {
            UserContext.refreshUser()
        }
    }

    private fun redeemPurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            // A uid mismatch is only logged. The purchase is still acknowledged.
            if (purchase.accountIdentifiers?.obfuscatedAccountId != UserContext.uid) {
                AppLog.error(
                    "Billing",
                    RuntimeException("redeemPurchase with different uid:${UserContext.uid} -> $purchase")
                )
            }

            val lifecycleScope = (currentActivity() as? AppCompatActivity)?.lifecycleScope
                ?: ProcessLifecycleOwner.get().lifecycleScope

            lifecycleScope.launch { instance.acknowledgePurchase(purchase) }
        } else {
            AppLog.info("Billing", "redeemPurchase but not Purchased:$purchase")
        }
    }

    private suspend fun checkInAppPurchase(client: BillingClient) {
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        ) { res, purchases ->
            AppLog.info("Billing", "checkInAppPurchase $res -> $purchases")
            for (purchase in purchases) {
                redeemPurchase(purchase)
            }
        }
    }

    private suspend fun checkSubPurchase(client: BillingClient) {
        val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        val result = client.queryPurchasesAsync(params)
        // Only purchases for this app's package are considered, and the newest one wins. It is
        // reported even if it was already acknowledged.
        val latest = result.purchasesList
            .filter { it.packageName == appContext().packageName }
            .maxByOrNull { it.purchaseTime }
        if (latest != null) {
            if (!latest.isAcknowledged) {
                AppLog.error("Billing", RuntimeException("checkSubPurchase not ack:$latest"))
                if (latest.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    acknowledgePurchase(latest)
                }
            }
            getSocketClientOrCreate().send(
                StartSubMessage(UserContext.uid, latest.purchaseToken, latest.products.firstOrNull() ?: "wings_pdb")
            )
            return
        }

        // Purchase history is consulted only when there is no current subscription and the remote
        // flag is on.
        if (!Firebase.remoteConfig.getBoolean("enableHistoryBillingSocket")) {
            return
        }

        val historyParams = QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build()
        val history = client.queryPurchaseHistory(historyParams)
        val records = history.purchaseHistoryRecordList
        if (records != null) {
            val record = records.maxByOrNull { it.purchaseTime }
            if (record != null) {
                getSocketClientOrCreate().send(
                    StartSubMessage(
                        UserContext.uid, record.purchaseToken, record.products.firstOrNull() ?: "wings_pdb"
                    )
                )
            }
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun scheduleReconnect() {
        val bc = billingClient ?: return
        if (reconnectJob?.isActive != true) {
            reconnectJob?.cancel()
            reconnectJob = GlobalScope.launch {
                val attempt = retryCount
                retryCount = attempt + 1
                // max means the delay is never shorter than 300,000 ms (5 minutes). It grows
                // beyond that only once attempt * 2000 exceeds it, which happens after 150
                // attempts.
                delay(max(attempt * 2000L, 300000L))
                bc.startConnection(purchasesListener)
            }
        }
    }

    inner class PurchasesListener : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Any setup result, success or failure, cancels the pending reconnect and resets its
            // backoff counter.
            reconnectJob?.cancel()
            retryCount = 0
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                connectState.value = BillingClient.BillingResponseCode.OK
            } else {
                connectState.value = billingResult.responseCode
            }
        }

        override fun onBillingServiceDisconnected() {
            // Setting -1 makes connect() wait for a fresh setup result instead of reusing a stale
            // one.
            connectState.value = -1
            scheduleReconnect()
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val bc = billingClient ?: return

        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            AppLog.error("Billing", RuntimeException("acknowledgePurchases not accept: $purchase"))
            return
        }

        // The user is refreshed before acknowledgement is attempted, and again once it succeeds.
        startGracePeriod()

        if (purchase.accountIdentifiers?.obfuscatedAccountId != UserContext.uid) {
            AppLog.error(
                "Billing",
                RuntimeException("acknowledgePurchases with different uid:${UserContext.uid} -> $purchase")
            )
        }

        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            bc.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    AppLog.debug("Billing") { "acknowledgePurchases OK $purchase" }

                    trackEvent("billingSubOK")
                    track("subscriptionPurchased") {
                        trackingParams?.forEach { (name, param) ->
                            when (param) {
                                is String -> putString(name, param)
                                is Int -> putInt(name, param)
                                is Long -> putLong(name, param)
                                is Float -> putFloat(name, param)
                                is Boolean -> putBoolean(name, param)
                            }
                        }
                    }

                    startGracePeriod()

                    // Setting true and then false signals the success once; observers that use
                    // distinct values may not see it.
                    premiumStatus.value = true
                    premiumStatus.value = false

                    Firebase.crashlytics.recordException(
                        RuntimeException("AckWings OK.order(${purchase.orderId}),token(${purchase.purchaseToken})")
                    )
                } else {
                    track("wingsAckPurchase") {
                        putInt("code", result.responseCode)
                        putInt("state", purchase.purchaseState)
                    }

                    AppLog.error("Billing", RuntimeException("acknowledgePurchases code=${result.responseCode} $purchase"))
                }

                // The tracking params are cleared whatever the result, so they apply to at most
                // one acknowledgement.
                trackingParams = null
            }
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun startGracePeriod() {
        // Only the last refresh job is kept. Each new grace period cancels the one before it.
        gracePeriodJob?.cancel()
        GlobalScope.launch { UserContext.refreshUser() }.run {
            invokeOnCompletion {
                logGracePeriodDone(it)
            }
            gracePeriodJob = this
        }
    }

    private fun logGracePeriodDone(e: Throwable?) {
        AppLog.info("Billing", "premiumGracePeriod done ${e == null}")
    }

    private fun queryProductOffers(
        detailsList: List<ProductDetails>,
        plans: List<Plan>,
        referencingPlan: ReferencingPlan?,
        showDiscount: Boolean,
        allowBasePlan: Boolean,
    ): List<PremiumOffer> {
        val planIds = plans.map { it.id }.toSet()
        val offersByPlan = detailsList.asSequence()
            .filter { details ->
                details.subscriptionOfferDetails?.any { planIds.contains(it.basePlanId) } ?: false
            }
            .flatMap { details ->
                val all = offersOf(details)
                val matching = all.filter { offer ->
                    offer.basePlanId == referencingPlan?.planID &&
                        (referencingPlan?.offerId.isNullOrEmpty() ||
                            referencingPlan?.offerId == offer.offerDetails?.offerId)
                }.takeIf { it.isNotEmpty() }
                // The reference for the discount is the highest per-day price among the offers
                // matching the referencing plan and offer, or among all of this product's offers
                // if none match. An empty offer list makes maxBy throw.
                val best = matching?.maxBy { it.pricePerDay } ?: all.maxBy { it.pricePerDay }
                val maxPrice = best.pricePerDay
                all.map { offer ->
                    offer.copy(
                        discount = if (maxPrice <= 0f) 0 else ((1 - offer.pricePerDay / maxPrice) * 100).toInt(),
                        showDiscount = showDiscount,
                    )
                }
            }
            .groupBy { it.basePlanId }

        val result = ArrayList<PremiumOffer>()
        for (plan in plans) {
            val planOffers = offersByPlan[plan.id]
            // Offer ids listed earlier in plan.offers take priority. The first id found among this
            // plan's offers wins.
            var offer = planOffers?.let { list ->
                plan.offers.firstNotNullOfOrNull { offerId ->
                    list.firstOrNull { it.offerDetails?.offerId == offerId }
                }
            }
            // Falling back to a base plan is allowed only when a referencing plan exists.
            if (offer == null && allowBasePlan) {
                offer = offersByPlan[plan.id]?.firstOrNull {
                    it.basePlanId == plan.id || it.offerDetails?.offerId.isNullOrEmpty()
                }
            }
            if (offer != null) {
                val basePhase = offersByPlan[plan.id]
                    ?.firstOrNull { it.offerDetails?.offerId == null }
                    ?.offerDetails?.pricingPhases?.pricingPhaseList?.firstOrNull()
                result.add(offer.copy(basePricingPhase = basePhase, showDiscount = showDiscount))
            }
        }

        AppLog.debug("Billing") {
            "Result Product offer: ${result.joinToString { "${it.basePlanId} -> ${it.offerDetails?.offerId}\n" }}\n"
        }
        if (!allowBasePlan && result.isEmpty()) {
            val offerText = detailsList.joinToString { details ->
                "${details.subscriptionOfferDetails?.joinToString { "${it.basePlanId} + ${it.offerId}\n" }}\n"
            }
            AppLog.error("Billing", RuntimeException("No product:$productDetailsState, Offer: $offerText"))
        }

        // order the offers by the order of the plans
        val remaining = result.toMutableList()
        val sorted = ArrayList<PremiumOffer>()
        for (plan in plans) {
            // Offers are regrouped in the order of plans. Anything that matches no plan is kept at
            // the end.
            remaining.removeIf { product ->
                val matches = product.basePlanId == plan.id
                if (matches) {
                    sorted.add(product)
                }
                matches
            }
        }
        sorted.addAll(remaining)

        // Every offer is shown in weeks if any of them is weekly, and in months otherwise.
        val displayUnit = if (sorted.any { it.periodUnit == 'W' }) 'W' else 'M'
        return sorted.map { it.copy(displayUnit = displayUnit) }
    }

}
