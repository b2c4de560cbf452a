/*
 * Wraps the Play Billing client for the app's subscriptions and one-time products. It connects the
 * client, queries product details, turns their pricing phases into Product offers for the server's
 * plans, launches purchase flows, and acknowledges, consumes or redeems the purchases that come
 * back. There are two connection paths. connectedClient() follows the shared connectState through
 * stateListener, while connect() follows the per-instance setupState through PurchasesListener,
 * with retries and a scheduled reconnect. Both paths share the single billingClient field, so
 * whichever setupBillingClient overload builds it decides which purchase listener runs.
 * trackingParams is set before or around a purchase and is cleared once the acknowledgement has
 * been reported.
 */
package pdb.app.billing

import android.content.Context
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryPurchaseHistory
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.remoteconfig.remoteConfig
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import pdb.app.billing.socket.StartSubMessage
import pdb.app.network.WebSocketClient
import unnamed.ApiClientProvider
import unnamed.AppPreferences
import unnamed.appContext
import unnamed.currentActivity
import unnamed.track
import unnamed.trackEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showErrorRes
import pdb.app.common.UserContext
import pdb.app.wording.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import java.util.Currency
import unnamed.AnalyticsTracker
import unnamed.AppComponent
import unnamed.BillingException
import unnamed.EventBus
import unnamed.Logger as Logger2
import unnamed.MainDispatchers
import unnamed.Product
import unnamed.PurchaseRedeemedEvent
import unnamed.AppContext
import unnamed.handleApiError as handleError
import unnamed.periodCount
import unnamed.periodDays
import unnamed.periodUnit
import unnamed.requestApi

/**
 * With handlePurchases false, onSubscriptionPurchasesUpdated only logs and tracks results. It
 * neither acknowledges purchases nor sends the socket message. acknowledgePurchase itself does not
 * check the flag.
 */
open class BillingManager(private val handlePurchases: Boolean = true) {

    /**
     * Scope for startPremiumCheck, redeemAfterPurchase, syncWithUser and redeemPurchaseFor; it is
     * never cancelled by the class.
     */
    private val billingScope = BillingCoroutineScope()

    private class BillingCoroutineScope : CoroutineScope {
        // SupervisorJob keeps a failing redeem or sync coroutine from cancelling its siblings or
        // the scope itself.
        override val coroutineContext: CoroutineContext = CoroutineName("BillingV2") + SupervisorJob() +
                Dispatchers.Main.immediate + MainDispatchers()
    }

    companion object {
        // Refreshes the user once the connect state has been quiet for a second
        fun launchDelayedReset(scope: CoroutineScope) {
            // The collection runs until the given scope is cancelled. Because LiveData.asFlow
            // replays the current value, a connect state that is already set also leads to one
            // refresh after the quiet second.
            scope.launch {
                // debounce merges a burst of setup results into one refresh. For example, codes
                // posted at 0 ms and 400 ms give a single refresh at about 1400 ms.
                connectState.asFlow().debounce(1000).onEach {
                    UserContext.refreshUser()
                }.collect()
            }
        }

        /**
         * Orders pricing phases from cheapest to dearest by micros; toProduct uses it to pick the
         * cheapest paid phase.
         */
        private val productDetailsComparator = compareBy<ProductDetails.PricingPhase> { it.priceAmountMicros }

        /**
         * Response code of the last billing setup (0 when connected); no value before the first
         * setup ends.
         */
        private val connectState = MutableLiveData<Int>()

        /**
         * Created on first use with handlePurchases true; getInstance() and instance() both return
         * this one object.
         */
        private val shared by lazy { BillingManager() }

        fun getInstance(): BillingManager = shared

        fun instance(): BillingManager = shared

        /**
         * Cached by getSocketClientOrCreate so every caller shares one socket and one message
         * collector.
         */
        private var socketClient: WebSocketClient? = null

        // Last text received from the notification socket
        private val socketMessages = MutableStateFlow<String?>(null)

        @get:JvmName("acknowledgingInstance")
        val instance by lazy {
            BillingManager(handlePurchases = false).also { it.setupBillingClient(appContext()) }
        }

        /**
         * The socket is created, connected and wired only on the first call. Later calls return
         * the cached client even if its connection has since dropped.
         */
        fun getSocketClientOrCreate(): WebSocketClient {
            return socketClient ?: WebSocketClient().also {
                it.connect {
                    // The staging preference picks between the two socket hosts. It is read only
                    // when the socket is first built.
                    val baseUrl = if (AppPreferences.INSTANCE.isApiIsStaging) "wss://pay.alt.example" else "wss://pay.main.example"
                    url("$baseUrl/api/v1/apps/main/notification/ws")
                        .addHeader("X-Device", ApiClientProvider.deviceInfoMap)
                        .addHeader("Authorization", "Bearer ${ApiClientProvider.token}")
                        .build()
                }
                // Every text frame becomes the new socketMessages value. Because a StateFlow skips
                // a value equal to the current one, the same text sent twice in a row triggers
                // only one refresh.
                it.onMessageCallback = { text ->
                    socketMessages.value = text
                }
                // Stored before the collector launches, so the collector is started once per
                // cached client.
                socketClient = it

                it.scope.launch {
                    // Any non-null message refreshes the user; the initial null is skipped by
                    // filterNotNull.
                    socketMessages.filterNotNull().collect { UserContext.refreshUser() }
                }
            }
        }

        fun offersOf(productDetails: ProductDetails): List<Product> {
            // Yields one Product per subscription offer; products without subscription offers,
            // such as in-app items, give an empty list.
            return productDetails.subscriptionOfferDetails?.map { offerDetails ->
                toOffer(offerDetails, productDetails)
            } ?: emptyList()
        }

        fun periodUnit(phase: ProductDetails.PricingPhase): Char {
            // billingPeriod is an ISO 8601 duration such as "P1M" or "P2W", so the last character
            // is the unit. Any other unit throws.
            val unit = phase.billingPeriod.last()
            if (unit != 'D' && unit != 'M' && unit != 'W' && unit != 'Y') {
                throw RuntimeException("Unknown period format for ${phase.billingPeriod}")
            }
            return unit
        }

        fun periodDays(phase: ProductDetails.PricingPhase): Int {
            // Months count as 30 days and years as 365. For example, "P3M" gives 90, "P2W" gives
            // 14 and "P1Y" gives 365. The else branch cannot be reached, because periodUnit throws
            // first.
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
            // Drops the leading "P" and the trailing unit, so "P12W" gives 12. A duration with
            // several parts, such as "P1Y2M", fails toInt and throws NumberFormatException.
            return phase.billingPeriod.substring(1, phase.billingPeriod.length - 1).toInt()
        }

        fun toOffer(offerDetails: ProductDetails.SubscriptionOfferDetails, productDetails: ProductDetails): Product {
            // The trial is looked up before sorting: it is the first zero-priced phase in store
            // order.
            val freeTrialPhase = offerDetails.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros == 0L }
            val phases = offerDetails.pricingPhases.pricingPhaseList
            phases.sortBy { it.priceAmountMicros }
            // After the ascending sort, this is the cheapest paid phase. If every phase is free,
            // it is the first one.
            val pricePhase = phases.firstOrNull { it.priceAmountMicros > 0L } ?: phases.first()

            val days = periodDays(pricePhase)
            val unit = periodUnit(pricePhase)
            var count = periodCount(pricePhase)
            // months is a whole number of 30-day months: "P1Y" gives 365 / 30 = 12, and a weekly
            // period gives 0.
            val months = days / 30

            val offTag = offerDetails.offerTags.firstOrNull { it.startsWith("off-") }
            var offPercent = 0
            if (offTag != null) {
                // A tag such as "off-30" gives 30. A non-numeric suffix leaves offPercent at 0,
                // because runCatching swallows the parse error.
                runCatching { offPercent = offTag.substring(4).toInt() }
            }

            val pricePerDay = pricePhase.priceAmountMicros.toFloat() / days
            // Periods of up to one month are shown at their full price, except weekly ones. Those
            // are scaled to 30 days: a "P1W" phase at 2.99 gives 2.99 / 1 / 4 * 30 = 22.43. A
            // "P1Y" phase at 59.99 gives 59.99 / 12 = 5.00.
            val monthlyPrice = if (months <= 1) {
                if (unit == 'W') pricePhase.priceAmountMicros.toFloat() / count / 4 * 30
                else pricePhase.priceAmountMicros.toFloat()
            } else {
                pricePhase.priceAmountMicros.toFloat() / months
            }
            // The trial length is null when there is no free phase or its period cannot be parsed.
            val freeTrialDays = freeTrialPhase?.let { runCatching { periodDays(it) }.getOrNull() }
            val popular = offerDetails.offerTags.firstOrNull { it == "popular" } != null
            // Null when the currency code is not known to java.util.Currency.
            val currencySymbol = runCatching { Currency.getInstance(pricePhase.priceCurrencyCode).symbol }.getOrNull()

            val daysPerWeek = 7f
            // Yearly and weekly prices are scaled from the per-day price: a "P1M" phase at 9.99
            // gives 9.99 / 30 * 365 = 121.5 per year.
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

            // The first twelve arguments are positional, so they must follow Product's parameter
            // order.
            return Product(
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
                pricePerYear = yearlyPrice,
                pricePerWeek = weeklyPrice,
                week = count,
                period = unit,
            )
        }
    }

    /**
     * The single client object shared by connectedClient(), connect() and the acknowledge and
     * consume calls. getBillingClient reads it from outside the class.
     */
    internal var billingClient: BillingClient? = null

    /**
     * Read when an acknowledgement is reported and then emptied. Both purchase(offer, params) and
     * setTrackingParams write it.
     */
    internal var trackingParams: List<Pair<*, *>> = emptyList()

    /**
     * The product details of the last premium check, as the store returned them.
     */
    val productDetails = MutableStateFlow<List<ProductDetails>>(emptyList())

    /**
     * Exposed read-only through productDetailsState and mutably through getProductDetailsLive().
     * observeSubscriptionResult does not start while this product has an activeSubscription.
     */
    private val productDetailsLive = MutableLiveData<Product?>(null)

    /**
     * The premium product the premium check found; null until one is found.
     */
    val productDetailsState: LiveData<Product?> get() = productDetailsLive

    fun getProductDetailsLive(): MutableLiveData<Product?> = productDetailsLive

    /**
     * Set directly in startPremiumCheck; holds the offers for premium.plans.
     */
    private val planOffersLive = MutableLiveData<List<Product>?>(null)

    /**
     * Set in startPremiumCheck, and also posted from awaitPurchaseDetail whenever the queried
     * product names allPlans.
     */
    private val allPlanOffersLive = MutableLiveData<List<Product>?>(null)

    /**
     * The offers of the premium product's plans.
     */
    val offerState: LiveData<List<Product>?> get() = planOffersLive

    /**
     * The offers of all the premium product's plans, when the server names them.
     */
    val premiumState: LiveData<List<Product>?> get() = allPlanOffersLive

    /**
     * Turns true once a subscription has been bought and acknowledged.
     */
    val premiumStatus = MutableLiveData(false)

    private val stateListener = object : BillingClientStateListener {
        // Used only by startConnection(). The response code goes into the shared connectState,
        // which billingClientState and launchDelayedReset follow.
        override fun onBillingSetupFinished(result: BillingResult) {
            Logger2.i("Billing", "billing setup ${result.responseCode} ${result.debugMessage}")
            // postValue delivers the code on the main thread whichever thread calls back.
            connectState.postValue(result.responseCode)
        }

        // connectState is left at its last code. Recovery happens only when a later caller goes
        // through connectedClient() again.
        override fun onBillingServiceDisconnected() {
            // The next connectedClient() starts the connection again.
            Logger2.i("Billing", "billing service disconnected")
        }
    }

    /**
     * Emits the billing client each time the connection is set up.
     */
    private val billingClientState: Flow<BillingClient> =
        BoolMapCollector(FilterCollector(connectState.asFlow()), this)

    private fun setupBillingClient(): BillingClient {
        // Returns the existing client even if setupBillingClient(context) built it. In that case
        // purchase updates go to onSubscriptionPurchasesUpdated, not onPurchasesUpdated.
        billingClient?.let { return it }
        // The application context is used, and pending purchases are enabled for one-time products
        // only.
        val client = BillingClient.newBuilder(AppContext.get())
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
            .build()
        // Stored before any connection is started, so later calls reuse this object whether or not
        // it is ready.
        billingClient = client
        return client
    }

    /**
     * Starts the connection unless the client is connected or connecting.
     */
    private fun startConnection() {
        val client = setupBillingClient()
        // Skipping a client that is connecting avoids a second startConnection while the first
        // setup result is still due.
        if (!client.isReady && client.connectionState != BillingClient.ConnectionState.CONNECTING) {
            client.startConnection(stateListener)
        }
    }

    /**
     * The connected billing client, once.
     */
    fun connectedClient(): Flow<BillingClient> {
        val client = setupBillingClient()
        // A ready client is returned at once, as a single-element flow.
        if (client.isReady) return flowOf(client)
        startConnection()
        // Otherwise the flow waits for billingClientState to emit, and take(1) completes it after
        // the first client.
        return flowOf(true).getNullableState().take(1)
    }

    /**
     * Connects while the owner is alive and, once connected, looks for purchases not yet handled.
     */
    fun observeLoggedIn(owner: LifecycleOwner) {
        isLoggedIn.observe(owner) {
            onLoggedInChanged(it)
        }

        setupState.value
        // The work is cancelled with the owner. After connecting, the client is handed to
        // BillingFlowCollector, and errors go to BillingErrorHandler.
        owner.lifecycleScope.launch {
            connectedClient()
                .onEach { BillingFlowCollector(this@BillingManager)(it) }
                .catch(BillingErrorHandler())
                .collect()
        }
    }

    /**
     * Sets billing up for the signed-in user of the home screen: connects while the owner is alive
     * and handles the purchases left pending.
     */
    fun attach(context: Context, owner: LifecycleOwner, userId: String) {
        Logger2.i("Billing", "attach $userId")
        // Only the logging and observeLoggedIn run here.
        observeLoggedIn(owner)
    }

    /**
     * This is the same connect-and-collect pipeline as observeLoggedIn, but tied to a Lifecycle
     * and without the logged-in observer.
     */
    fun checkPendingPurchases(lifecycle: Lifecycle) {
        lifecycle.coroutineScope.launch {
            connectedClient()
                .onEach { BillingFlowCollector(this@BillingManager)(it) }
                .catch(BillingErrorHandler())
                .collect()
        }
    }

    /**
     * Fetches the premium product from the server and publishes its store offers.
     */
    fun startPremiumCheck() {
        billingScope.launch {
            // The collector's emissions are retried through RetryDelayPredicate, and only
            // PremiumProduct values pass on. The map then receives the product details paired with
            // that premium product.
            flow(PremiumFlowCollector())
                .retryWhen(RetryDelayPredicate())
                .catch(BillingRetryErrorHandler())
                .filterIsInstance<PremiumProduct>()
                .loadAllProducts(this@BillingManager)
                .loadPurchaesLists(this@BillingManager)
                .notNullFirstELem()
                .map { (details, premium) ->
                    val offers = mapPlanOffers(listOfNotNull(details), premium.plans, premium.referencingPlan, premium.beenProUser, true)
                    planOffersLive.value = offers
                    premium.allPlans?.let {
                        allPlanOffersLive.value = mapPlanOffers(listOfNotNull(details), it, premium.referencingPlan, premium.beenProUser, true)
                    }
                    // The first offer, or null when no plan matched, is paired with the premium
                    // product for PremiumStateUpdater.
                    Pair(offers.firstOrNull(), premium)
                }
                .onEach { PremiumStateUpdater(this@BillingManager)(it) }
                .catch(BillingErrorHandler())
                .collect()
        }
    }

    /**
     * The store details of the premium product, queried on the connected client.
     */
    fun getProductDetails(product: PremiumProduct): Flow<List<ProductDetails>> = connectedClient().map { client ->
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product.productID)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ))
            .build()
        // The query runs on the IO dispatcher and resumes on the flow's context.
        val result = withContext(Dispatchers.IO) { client.queryProductDetails(params) }
        // Throwing here ends the flow with a BillingException, so the caller's catch sees the
        // store's code and message.
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw BillingException(result.billingResult.responseCode, result.billingResult.debugMessage)
        }
        // A missing list is read as no products rather than as an error.
        result.productDetailsList.orEmpty()
    }

    /**
     * The offers of the product's plans; with [withOffers] only the plans' listed offers count,
     * else a plan without one falls back to its base plan.
     */
    fun queryProducts(product: PremiumProduct, withOffers: Boolean = false): Flow<List<Product>> =
        connectedClient().awaitPurchaseDetail(product, BillingClient.ProductType.SUBS, !withOffers)

    /**
     * The offers of the product's plans, of the given product type.
     */
    fun purchase(product: PremiumProduct, productType: String): Flow<List<Product>> =
        connectedClient().awaitPurchaseDetail(product, productType, true)

    /**
     * Starts the store's purchase flow for the offer, for the current user.
     */
    fun startPurchase(product: Product, trackParams: List<Pair<*, *>> = emptyList()): Flow<Any?> {
        // The user id is read once, when the flow is created. Nothing else runs until the returned
        // cold flow is collected.
        val userId = UserContext.currentUserId()
        return UserIdCheckCollector(connectedClient(), userId, product)
            .onEach { LaunchBillingFlow(this, trackParams, userId!!)(it) }
            .catch(ToastErrorHandler())
    }

    /**
     * A call with one Product resolves to this overload, not to purchase(offer, params), because
     * Kotlin prefers the candidate that needs no default arguments.
     */
    suspend fun purchase(product: Product) {
        // Suspends until the purchase flow has been launched or has failed; the purchase outcome
        // arrives later through the client listener.
        startPurchase(product).collect()
    }

    suspend fun purchaseProduct(product: Product) {
        startPurchase(product).collect()
    }

    suspend fun launchPurchase(product: Product) {
        startPurchase(product).collect()
    }

    /**
     * Buys the offer, with the tracking params reported once the purchase is acknowledged.
     */
    suspend fun queryProductOffers(product: Product, params: List<Pair<String, Any?>>) {
        // The params go to startPurchase, which passes them to LaunchBillingFlow.
        startPurchase(product, params).collect()
    }

    internal suspend fun querySubPurchasesStatic(client: BillingClient) {
        val result = client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        )
        Logger2.i("Billing", "subscriptions ${result.billingResult.responseCode} ${result.purchasesList}")
        // Only purchased subscriptions that are not yet acknowledged are redeemed. Each one is
        // handled in its own coroutine, so they run independently.
        result.purchasesList
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
            .forEach { redeemAfterPurchase(it) }
    }

    internal suspend fun queryInAppPurchasesStatic(client: BillingClient) {
        val result = client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        )
        Logger2.i("Billing", "in-app purchases ${result.billingResult.responseCode} ${result.purchasesList}")
        // Every purchased in-app item is redeemed, acknowledged or not, since these are consumed
        // once redeemed.
        result.purchasesList
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .forEach { redeemAfterPurchase(it) }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        Logger2.i("Billing", "purchases updated ${result.responseCode} $purchases")
        // Pending purchases are skipped here; they are handled when the store reports them again
        // as purchased.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .forEach { redeemAfterPurchase(it) }
        } else if (result.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            Logger2.logThrowable("Billing", RuntimeException("Billing purchase error ${result.responseCode} ${result.debugMessage}"))
        }
    }

    /**
     * A subscription: acknowledged with the store, then the user is synced with the server.
     */
    private suspend fun onWingsPurchased(purchase: Purchase) {
        // Without a client there is nothing to acknowledge with, so the purchase is dropped.
        val client = billingClient ?: return
        if (!purchase.isAcknowledged) {
            val result = client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            )
            // A failed acknowledgement stops here: premiumStatus is not set and the tracking
            // params are kept.
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Logger2.logThrowable("Billing", RuntimeException("acknowledgePurchase ${result.responseCode} $purchase"))
                return
            }
            // Every tracking param is reported as a string, with its key turned to text and a null
            // value kept null.
            AnalyticsTracker.track("subscriptionPurchased") {
                trackingParams.forEach { (name, value) -> putString(name.toString(), value?.toString()) }
            }
            trackingParams = emptyList()
        }
        // Set even for purchases acknowledged earlier, so a restored subscription also flags
        // premium before the user sync.
        premiumStatus.value = true
        syncWithUser()
    }

    /**
     * Coins and question tokens: redeemed on the server, then consumed so they can be bought again.
     */
    private suspend fun onCoinsPurchased(purchase: Purchase) {
        // redeemPurchaseFor only launches its request. Consumption is therefore requested without
        // waiting for the server's answer.
        redeemPurchaseFor(purchase)
        billingClient?.consumePurchase(
            ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        )
    }

    private fun mapPlanOffers(
        detailsList: List<ProductDetails>,
        plans: List<Plan>,
        referencingPlan: ReferencingPlan?,
        beenProUser: Boolean,
        fallbackToBasePlan: Boolean,
    ): List<Product> {
        // Only offers whose base plan is one of the given plans are kept. An empty plans list
        // therefore yields an empty result.
        val planIds = plans.map { it.id }.toSet()
        val offers = detailsList.flatMap { details ->
            details.subscriptionOfferDetails.orEmpty()
                .filter { it.basePlanId in planIds }
                .map { toProduct(details, it, beenProUser) }
        }
        // The referencing plan's dearest per-day price is what the discount is counted against.
        val reference = offers.filter { offer ->
            offer.planId == referencingPlan?.planID &&
                (referencingPlan.offerId.isNullOrEmpty() || referencingPlan.offerId == offer.offer?.offerId)
        }.maxOfOrNull { it.pricePerDay }
        val result = ArrayList<Product>()
        for (plan in plans) {
            val planOffers = offers.filter { it.planId == plan.id }
            // The base plan is the plan's offer that has no offerId.
            val basePlan = planOffers.firstOrNull { it.offer?.offerId == null }
            // Offers listed first in the plan win; the base plan only when falling back is allowed.
            val offer = plan.offers.firstNotNullOfOrNull { offerId ->
                planOffers.firstOrNull { it.offer?.offerId == offerId }
            } ?: basePlan?.takeIf { fallbackToBasePlan } ?: continue
            // The discount is computed only when the offer has no tag and is cheaper than the
            // reference. For example, a reference of 9.99 per 30 days (0.333/day) and an offer of
            // 59.99 per 365 days (0.164/day) give (1 - 0.164 / 0.333) * 100 = 50.
            val off = if (offer.off == 0 && reference != null && reference > 0f && offer.pricePerDay < reference) {
                ((1 - offer.pricePerDay / reference) * 100).toInt()
            } else {
                offer.off
            }
            result.add(
                offer.copy(
                    off = off,
                    basePlanPrice = basePlan?.offer?.pricingPhases?.pricingPhaseList?.firstOrNull(),
                    basePeriod = basePlan?.period ?: offer.period,
                )
            )
        }
        // The result follows the order of plans, one entry at most per plan.
        return result
    }

    private fun toProduct(
        details: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails,
        beenProUser: Boolean,
    ): Product {
        // These steps use the String-taking period helpers, not the companion's PricingPhase
        // versions.
        val phases = offerDetails.pricingPhases.pricingPhaseList
        // A free phase is the trial; the price is that of the cheapest paid phase.
        val freePhase = phases.firstOrNull { it.priceAmountMicros == 0L }
        // minWithOrNull does not sort or change the phase list. If no phase is paid, the first
        // phase stands in as the price.
        val pricePhase = phases.filter { it.priceAmountMicros > 0L }.minWithOrNull(productDetailsComparator)
            ?: phases.first()
        val period = pricePhase.billingPeriod
        val days = periodDays(period)
        val unit = periodUnit(period)
        val count = periodCount(period)
        val micros = pricePhase.priceAmountMicros.toFloat()
        val pricePerDay = micros / days
        // A missing or non-numeric "off-" tag gives 0.
        val off = offerDetails.offerTags.firstOrNull { it.startsWith("off-") }
            ?.let { it.substring(4).toIntOrNull() } ?: 0
        return Product(
            productDetails = details,
            offerToken = offerDetails.offerToken,
            month = days / 30,
            price = pricePhase.formattedPrice,
            pricePerDay = pricePerDay,
            off = off,
            freeDays = freePhase?.let { runCatching { periodDays(it.billingPeriod) }.getOrNull() },
            pricePerMonth = if (unit == 'W') micros / count / 7 * 30 else if (days <= 30) micros else micros / (days / 30),
            isPopular = "popular" in offerDetails.offerTags,
            planId = offerDetails.basePlanId,
            currencySymbol = runCatching { Currency.getInstance(pricePhase.priceCurrencyCode).symbol }.getOrNull(),
            offer = offerDetails,
            pricePerYear = pricePerDay * 365,
            pricePerWeek = pricePerDay * 7,
            beenProUser = beenProUser,
            week = if (unit == 'W') count else days / 7,
            basePeriod = unit,
            period = unit,
        )
    }

    /**
     * Each client emitted upstream triggers one product-details query for the single product id,
     * and the query's plan offers are emitted.
     */
    private fun Flow<BillingClient>.awaitPurchaseDetail(
        premiumProduct: PremiumProduct,
        productType: String,
        fallbackToBasePlan: Boolean
    ) = map { billingClient ->
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(listOf(premiumProduct.productID).map { productId ->
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build()
            })
            .build()

        // The store query runs on IO so the caller's dispatcher is not blocked.
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params)
        }

        // Any non-zero code ends the flow with a BillingException.
        if (productDetailsResult.billingResult.responseCode != 0) {
            // -2: the installed Play Store does not support this feature
            if (productDetailsResult.billingResult.responseCode == -2) {
                // The toast is shown before the exception, so this one failure is also visible to
                // the user.
                AppToast.showErrorRes(R.string.billing_not_support_need_upgrade)
            }
            throw BillingException(
                productDetailsResult.billingResult.responseCode,
                productDetailsResult.billingResult.debugMessage
            )
        }

        // The offers are mapped on Default, so the LiveData must be updated with postValue rather
        // than value.
        withContext(Dispatchers.Default) {
            productDetailsResult.productDetailsList?.let { detailsList ->
                Logger2.d("Billing") { "PremiumProduct: $premiumProduct" }
                Logger2.d("Billing") {
                    "Product Offer: " + detailsList.joinToString { details: ProductDetails ->
                        details.subscriptionOfferDetails?.joinToString { phase ->
                            phase.basePlanId + " + " + phase.offerId + "\n"
                        } + "\n"
                    }
                }
                // Offers for allPlans are posted as a side effect; only the offers for plans are
                // returned.
                premiumProduct.allPlans?.let { allPlans ->
                    allPlanOffersLive.postValue(
                        mapPlanOffers(
                            detailsList,
                            allPlans,
                            premiumProduct.referencingPlan,
                            premiumProduct.beenProUser,
                            fallbackToBasePlan
                        )
                    )
                }
                mapPlanOffers(
                    detailsList,
                    premiumProduct.plans,
                    premiumProduct.referencingPlan,
                    premiumProduct.beenProUser,
                    fallbackToBasePlan
                )
            }
        } ?: throw BillingException(Int.MIN_VALUE, "No products!")
    }

    // Routes a purchase by the prefix of its first product id
    private fun redeemAfterPurchase(purchase: Purchase) {
        // Each purchase is handled in its own coroutine, so purchases from one update are
        // processed independently. A purchase with no product id is logged as unknown.
        billingScope.launch {
            val productId = purchase.products.firstOrNull()
            // Product ids starting with "wings" are acknowledged as subscriptions, and ids
            // starting with "coin" or "qtn_" are redeemed and consumed.
            if (productId != null && productId.startsWith("wings")) {
                onWingsPurchased(purchase)
            } else if (productId != null && productId.startsWith("coin") ||
                productId != null && productId.startsWith("qtn_")
            ) {
                onCoinsPurchased(purchase)
            } else {
                Logger2.logThrowable("Billing", RuntimeException("Unknown product $purchase"))
            }
        }
    }

    private fun syncWithUser() {
        billingScope.launch {
            // The user is refreshed whether or not the grace-period request succeeds.
            runCatching {
                requestApi(PremiumApi::class.java) {
                    it.gracePeriod()
                }

                // A short pause comes between the grace-period call and the user refresh.
                delay(100)
                UserContext.refreshUser()
            }.onFailure {
                UserContext.refreshUser()
            }
        }
    }

    private fun redeemPurchaseFor(purchase: Purchase) {
        billingScope.launch {
            val api = AppComponent.retrofit().create(PremiumApi::class.java)
            // With no product id, this throws inside the coroutine; billingScope's SupervisorJob
            // keeps the scope running.
            val productId = requireNotNull(purchase.products.firstOrNull()) {
                "No product for order ${purchase.orderId}"
            }
            val body = RedeemBody("android", productId, purchase.purchaseToken)
            val resource = api.redeem(redeemBody = body)
            // The error is handed on before logging, and the code goes on to post the event either
            // way.
            resource.error.handleError(false)
            // Each redeem is recorded through logThrowable with the purchase details.
            Logger2.logThrowable("Billing", RuntimeException("RedeemPurchase $purchase"))
            purchase.products.firstOrNull()?.let {
                // Listeners get the first product id of the redeemed purchase.
                EventBus.post(PurchaseRedeemedEvent(it))
            }
        }
    }

    /**
     * The Boolean value is ignored: the single upstream value switches to billingClientState, and
     * its clients are re-emitted.
     */
    private fun Flow<Boolean>.getNullableState() = transformLatest {
        emitAll(billingClientState)
    }

    /**
     * -1 means no setup result yet, or the service disconnected. Any other value is the last setup
     * response code that PurchasesListener published, and connect() waits for it.
     */
    private val setupState = MutableStateFlow(-1)

    private val isLoggedIn = MutableLiveData(true)
    /**
     * The socket pipeline in observeSubscriptionResult fills these two: OK codes go to
     * responseCodeLive and other codes to errorLive.
     */
    private val responseCodeLive = MutableLiveData<Int?>(null)
    private val responseCodeState = responseCodeLive as LiveData<Int?>
    private val errorLive = MutableLiveData<Int?>(null)
    private val errorState = errorLive as LiveData<Int?>

    /**
     * This main-thread scope holds the socket pipeline and the refresh after an in-app message.
     */
    private val scope: CoroutineScope = object : CoroutineScope {
        override val coroutineContext = SupervisorJob() + Dispatchers.Main
    }

    /**
     * The state listener for the connect() path and for scheduleReconnect.
     */
    private val purchasesListener = PurchasesListener()

    /**
     * At most one delayed reconnect is pending at a time; a successful setup cancels it.
     */
    private var reconnectJob: Job? = null
    private var checkJob: Job? = null
    private var gracePeriodJob: Job? = null

    /**
     * Grows with each scheduled reconnect and drives its delay; a setup result resets it to 0.
     */
    private var retryCount = 0

    fun getErrorState() = errorState
    /**
     * A member function named getProductDetailsState would clash on the JVM with the getter of the
     * public productDetailsState property, so it gets another JVM name. The same goes for
     * getOfferState and getPremiumStatus.
     */
    @JvmName("productDetailsStateLive")
    fun getProductDetailsState() = productDetailsState
    @JvmName("subscriptionResultState")
    fun getOfferState() = responseCodeState
    @JvmName("premiumStatusLive")
    fun getPremiumStatus() = premiumStatus

    fun initialize(context: Context, lifecycleOwner: LifecycleOwner, userId: String) {
        // This always builds a new client with onSubscriptionPurchasesUpdated as its listener,
        // replacing whatever billingClient held.
        setupBillingClient(context)
        lifecycleOwner.lifecycleScope.launch {
            // Once connected, subscriptions are checked before in-app purchases, for the first
            // client only.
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
        // A running check is not started twice, and none starts once the product already has an
        // active subscription.
        if (checkJob?.isActive == true) return
        if (productDetailsLive.value?.activeSubscription != null) return

        checkJob = scope.launch {
            // Starts from the current socket message, so the initial null passes through here and
            // is dropped later by filterNotNull.
            flow { emitAll(socketMessages) }
                .retryWhen { _, attempt ->
                    delay(1000L * attempt)
                    true
                }
                .flatMapLatest { message -> connect().map { message } }
                .catch { Logger2.error("Billing", it) }
                .map { message -> message?.toIntOrNull() }
                .filterNotNull()
                .collectLatest { code ->
                    if (code == BillingClient.BillingResponseCode.OK) {
                        responseCodeLive.value = code
                    } else {
                        errorLive.value = code
                    }
                }
        }
    }

    private fun onLoggedInChanged(loggedIn: Boolean?) {
    }

    private fun setupBillingClient(context: Context) {
        val client = BillingClient
            .newBuilder(appContext())
            .enablePendingPurchases()
            .setListener { billingResult, list ->
                onSubscriptionPurchasesUpdated(billingResult, list)
            }
            .build()
        billingClient = client

        // inappmessage only if possible
        if (context is Activity) {
            // In-app messages are shown only when the given context is an Activity; other contexts
            // just get the client.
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
            // A ready client short-circuits to the OK code. Otherwise the connection is started
            // and the flow waits for setupState to leave -1.
            val client = setupBillingClient()
            if (client.isReady) {
                emit(true)
                return@flow
            }
            Logger2.verbose("Billing") { "connect state ${client.connectionState}" }
            // startConnection is skipped while the client reports connectionState 1.
            if (1 != client.connectionState) {
                client.startConnection(purchasesListener)
            }
            // While not ready, the flow waits on setupState. -1 means that no setup result has
            // been received yet.
            emit(false)
        }
            .flatMapLatest { ready ->
                if (ready) flowOf(BillingClient.BillingResponseCode.OK) else setupState.filter { it != -1 }
            }
            .map { code ->
                if (code != BillingClient.BillingResponseCode.OK) throw BillingException(code, "Billing unavailable")
                true
            }
            .retryWhen { cause, attempt ->
                delay(1000L * attempt)
                // From the seventh attempt on, a disconnect also schedules a background reconnect.
                if (attempt >= 6 && cause.isServiceDisconnected()) {
                    scheduleReconnect()
                }
                (cause is BillingException || cause.isServiceDisconnected()) &&
                    attempt < maxAttempt
            }
            .catch { Logger2.error("Billing", it) }
            .map { requireNotNull(billingClient) }
            .take(1)
    }

    suspend fun purchase(offer: Product, params: List<Pair<String, Any>>? = null) {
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
            .catch { Logger2.error("Billing", it) }
            .take(1)
            .onEach { result ->
                Logger2.info("Billing", "launchBillingFlow $uid -> ${result.responseCode}")
                // The params are stored whatever code the launch returned, and they stay until an
                // acknowledgement clears them.
                trackingParams = params ?: emptyList()
            }
            .collect()
    }

    suspend fun getOffers(
        product: PremiumProduct,
        productType: String = "subs",
        showDiscount: Boolean = true,
    ): Flow<List<Product>> {
        // The query's response code is not checked here: a failed query yields an empty details
        // list and so no offers.
        return connect().map { client ->
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    listOf(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(product.productID)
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

    private fun onSubscriptionPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        Logger2.debug("Billing") { "Billing Listener $billingResult \n $list" }
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            trackEvent("billingOk")
            for (purchase in list) {
                Logger2.debug("Billing") { "Billing OK $purchase" }
                // Each update is acknowledged in the current activity's lifecycle scope if it is
                // an AppCompatActivity. Otherwise the process lifecycle scope is used, so the work
                // survives a finishing screen.
                if (handlePurchases) {
                    val lifecycleScope = (currentActivity() as? AppCompatActivity)?.lifecycleScope
                        ?: ProcessLifecycleOwner.get().lifecycleScope
                    lifecycleScope.launch { acknowledgePurchase(purchase) }
                        ?: Logger2.error("Billing", RuntimeException("wingsAckPurchaseNotDo:$purchase"))
                }
            }
            // Only the latest purchase by purchaseTime is reported on the socket. The list is not
            // empty here, so maxByOrNull cannot return null.
            if (handlePurchases && list.isNotEmpty()) {
                val best = list.maxByOrNull { it.purchaseTime }!!
                // "wings_pdb" stands in as the product id when the purchase lists none.
                getSocketClientOrCreate().enqueueMessage(
                    StartSubMessage(
                        UserContext.uid, best.purchaseToken, best.products.firstOrNull() ?: "wings_pdb"
                    )
                )
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Logger2.info("Billing", "Billing Canceled")
            trackEvent("billingCancel")
        } else {
            // Any other failure is tracked with its response code and logged.
            track("billingListener") {
                putInt("code", billingResult.responseCode)
            }
            Logger2.error(
                "Billing",
                RuntimeException("Billing purchase error ${billingResult.responseCode} ${billingResult.debugMessage}")
            )
        }
    }

    private fun onInAppMessageResult(inAppMessageResult: InAppMessageResult) {
        Logger2.debug("Billing") { "inAppMessageResult ${inAppMessageResult.responseCode}" }
        val resultCode = inAppMessageResult.responseCode
        // Only result code 1 leads to a user refresh; other codes are logged and ignored.
        if (resultCode == 0) {
            // ok
        } else if (resultCode == 1) {
            scope.launch { UserContext.refreshUser() }
        }
    }

    private fun redeemPurchase(purchase: Purchase) {
        // Only purchased items go on; pending ones are just logged.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            // A uid mismatch is logged, but the purchase is still acknowledged.
            if (purchase.accountIdentifiers?.obfuscatedAccountId != UserContext.uid) {
                Logger2.error(
                    "Billing",
                    RuntimeException("redeemPurchase with different uid:${UserContext.uid} -> $purchase")
                )
            }

            val lifecycleScope = (currentActivity() as? AppCompatActivity)?.lifecycleScope
                ?: ProcessLifecycleOwner.get().lifecycleScope

            // The acknowledgement uses the acknowledging instance's own client, not this
            // manager's.
            lifecycleScope.launch { instance.acknowledgePurchase(purchase) }
        } else {
            Logger2.info("Billing", "redeemPurchase but not Purchased:$purchase")
        }
    }

    private suspend fun checkInAppPurchase(client: BillingClient) {
        // This callback overload returns at once, and the loop runs later when the store answers.
        // Each in-app purchase is acknowledged through redeemPurchase, not consumed.
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        ) { res, purchases ->
            Logger2.info("Billing", "checkInAppPurchase $res -> $purchases")
            for (purchase in purchases) {
                redeemPurchase(purchase)
            }
        }
    }

    private suspend fun checkSubPurchase(client: BillingClient) {
        val params = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        val result = client.queryPurchasesAsync(params)
        // Only the newest subscription of this app's package counts.
        val latest = result.purchasesList
            .filter { it.packageName == appContext().packageName }
            .maxByOrNull { it.purchaseTime }
        if (latest != null) {
            if (!latest.isAcknowledged) {
                Logger2.error("Billing", RuntimeException("checkSubPurchase not ack:$latest"))
                // A purchase that is not yet acknowledged is acknowledged only if it is purchased;
                // a pending one is only logged.
                if (latest.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    acknowledgePurchase(latest)
                }
            }
            // The newest subscription's token is always reported on the socket, and history is
            // then skipped.
            getSocketClientOrCreate().enqueueMessage(
                StartSubMessage(UserContext.uid, latest.purchaseToken, latest.products.firstOrNull() ?: "wings_pdb")
            )
            return
        }

        // With no current subscription, history is consulted only when the remote-config flag is
        // on.
        if (!Firebase.remoteConfig.getBoolean("enableHistoryBillingSocket")) {
            return
        }

        val historyParams = QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build()
        val history = client.queryPurchaseHistory(historyParams)
        val records = history.purchaseHistoryRecordList
        if (records != null) {
            // The newest history record by purchaseTime is reported even though it may have
            // expired.
            val record = records.maxByOrNull { it.purchaseTime }
            if (record != null) {
                getSocketClientOrCreate().enqueueMessage(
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
        // A reconnect that is still pending is left alone, so repeated disconnects schedule one
        // attempt, not several.
        if (reconnectJob?.isActive != true) {
            reconnectJob?.cancel()
            reconnectJob = GlobalScope.launch {
                val attempt = retryCount
                retryCount = attempt + 1
                // max() makes five minutes the shortest wait: attempt 0 waits 300000 ms. Only
                // after 150 attempts does attempt * 2000 exceed it.
                delay(max(attempt * 2000L, 300000L))
                // GlobalScope is used, so the attempt outlives any screen. The result arrives
                // through purchasesListener, which resets the count.
                bc.startConnection(purchasesListener)
            }
        }
    }

    inner class PurchasesListener : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Any setup result, success or failure, stops a pending reconnect and resets the
            // backoff.
            reconnectJob?.cancel()
            retryCount = 0
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Both branches publish the code itself; connect() treats anything other than OK
                // as a failure.
                setupState.value = BillingClient.BillingResponseCode.OK
            } else {
                setupState.value = billingResult.responseCode
            }
        }

        override fun onBillingServiceDisconnected() {
            // Going back to -1 makes connect() wait for a fresh setup result instead of reusing
            // the old one.
            setupState.value = -1
            scheduleReconnect()
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        // Without a client, the purchase is dropped without logging.
        val bc = billingClient ?: return

        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            Logger2.error("Billing", RuntimeException("acknowledgePurchases not accept: $purchase"))
            return
        }

        // The user is refreshed before acknowledging, so the server can grant access while the
        // acknowledgement is in flight.
        startGracePeriod()

        if (purchase.accountIdentifiers?.obfuscatedAccountId != UserContext.uid) {
            Logger2.error(
                "Billing",
                RuntimeException("acknowledgePurchases with different uid:${UserContext.uid} -> $purchase")
            )
        }

        // An already acknowledged purchase gets only the grace-period refresh, with no tracking or
        // premium signal.
        if (!purchase.isAcknowledged) {
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            bc.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    Logger2.debug("Billing") { "acknowledgePurchases OK $purchase" }

                    trackEvent("billingSubOK")
                    track("subscriptionPurchased") {
                        // Values are reported with their own types; any other type, including
                        // null, is left out.
                        trackingParams.forEach { (key, param) ->
                            val name = key.toString()
                            when (param) {
                                is String -> putString(name, param)
                                is Int -> putInt(name, param)
                                is Long -> putLong(name, param)
                                is Float -> putFloat(name, param)
                                is Boolean -> putBoolean(name, param)
                            }
                        }
                    }

                    // The user is refreshed a second time now that the store has confirmed the
                    // acknowledgement.
                    startGracePeriod()

                    // Active observers receive true and then false in turn. The value works as a
                    // one-shot signal and reads false afterwards.
                    premiumStatus.value = true
                    premiumStatus.value = false

                    Firebase.crashlytics.recordException(
                        RuntimeException("AckWings OK.order(${purchase.orderId}),token(${purchase.purchaseToken})")
                    )
                } else {
                    // Failures record the response code and the purchase state.
                    track("wingsAckPurchase") {
                        putInt("code", result.responseCode)
                        putInt("state", purchase.purchaseState)
                    }

                    Logger2.error("Billing", RuntimeException("acknowledgePurchases code=${result.responseCode} $purchase"))
                }

                // The params are cleared on both success and failure, so they are reported at most
                // once.
                trackingParams = emptyList()
            }
        }
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun startGracePeriod() {
        // Only the newest refresh is kept; a refresh cancelled this way is logged as not done.
        gracePeriodJob?.cancel()
        // The refresh runs in GlobalScope, so it continues after the calling screen goes away.
        GlobalScope.launch { UserContext.refreshUser() }.run {
            invokeOnCompletion {
                // true means the refresh ended without an exception; a cancellation counts as an
                // exception here.
                logGracePeriodDone(it)
            }
            gracePeriodJob = this
        }
    }

    private fun logGracePeriodDone(e: Throwable?) {
        Logger2.info("Billing", "premiumGracePeriod done ${e == null}")
    }

    private fun queryProductOffers(
        detailsList: List<ProductDetails>,
        plans: List<Plan>,
        referencingPlan: ReferencingPlan?,
        showDiscount: Boolean,
        allowBasePlan: Boolean,
    ): List<Product> {
        val planIds = plans.map { it.id }.toSet()
        // Product details are kept only if at least one of their offers belongs to a requested
        // plan. Each kept product therefore has offers, and maxBy below cannot fail.
        val offersByPlan = detailsList.asSequence()
            .filter { details ->
                details.subscriptionOfferDetails?.any { planIds.contains(it.basePlanId) } ?: false
            }
            .flatMap { details ->
                val all = offersOf(details)
                // The reference price comes from the referencing plan's offers. If none match, the
                // dearest offer overall is used.
                val matching = all.filter { offer ->
                    offer.planId == referencingPlan?.planID &&
                        (referencingPlan?.offerId.isNullOrEmpty() ||
                            referencingPlan?.offerId == offer.offer?.offerId)
                }.takeIf { it.isNotEmpty() }
                val best = matching?.maxBy { it.pricePerDay } ?: all.maxBy { it.pricePerDay }
                val maxPrice = best.pricePerDay
                all.map { offer ->
                    offer.copy(
                        discount = if (maxPrice <= 0f) 0 else ((1 - offer.pricePerDay / maxPrice) * 100).toInt(),
                        showDiscount = showDiscount,
                    )
                }
            }
            .groupBy { it.planId }

        val result = ArrayList<Product>()
        for (plan in plans) {
            val planOffers = offersByPlan[plan.id]
            // The first offer id listed in the plan that the store has wins.
            var offer = planOffers?.let { list ->
                plan.offers.firstNotNullOfOrNull { offerId ->
                    list.firstOrNull { it.offer?.offerId == offerId }
                }
            }
            if (offer == null && allowBasePlan) {
                // Without a listed offer, and when base plans are allowed, the first offer of the
                // plan's group is used.
                offer = offersByPlan[plan.id]?.firstOrNull {
                    it.planId == plan.id || it.offer?.offerId.isNullOrEmpty()
                }
            }
            if (offer != null) {
                // The base price is the first phase of the plan's offer with a null offerId; it is
                // null if the plan has none.
                val basePhase = offersByPlan[plan.id]
                    ?.firstOrNull { it.offer?.offerId == null }
                    ?.offer?.pricingPhases?.pricingPhaseList?.firstOrNull()
                result.add(offer.copy(basePlanPrice = basePhase, showDiscount = showDiscount))
            }
        }

        Logger2.debug("Billing") {
            "Result Product offer: ${result.joinToString { "${it.planId} -> ${it.offer?.offerId}\n" }}\n"
        }
        // An empty result is logged only when base plans were not allowed.
        if (!allowBasePlan && result.isEmpty()) {
            val offerText = detailsList.joinToString { details ->
                "${details.subscriptionOfferDetails?.joinToString { "${it.basePlanId} + ${it.offerId}\n" }}\n"
            }
            Logger2.error("Billing", RuntimeException("No product:$productDetailsState, Offer: $offerText"))
        }

        // order the offers by the order of the plans
        val remaining = result.toMutableList()
        val sorted = ArrayList<Product>()
        for (plan in plans) {
            // Products are moved plan by plan into sorted, so they follow the order of plans. Any
            // left over keep their order at the end.
            remaining.removeIf { product ->
                val matches = product.planId == plan.id
                if (matches) {
                    sorted.add(product)
                }
                matches
            }
        }
        sorted.addAll(remaining)

        // If any offer is weekly, all prices are shown per week; otherwise per month.
        val displayUnit = if (sorted.any { it.period == 'W' }) 'W' else 'M'
        return sorted.map { it.copy(displayUnit = displayUnit) }
    }

}

/** A disconnect from the store's service ends a billing call with this code. */
private fun Throwable.isServiceDisconnected() =
    this is BillingException && code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED

/**
 * Module-level access to the manager's client, for code outside the class.
 */
internal fun getBillingClient(manager: BillingManager): BillingClient? = manager.billingClient

internal fun setTrackingParams(manager: BillingManager, params: List<Pair<*, *>>) {
    // Replaces any params still waiting; acknowledgePurchase reports and then clears them.
    manager.trackingParams = params
}
