package pdb.app.billing

import android.content.Context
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

open class BillingManager {

    private val billingScope = BillingCoroutineScope()

    private class BillingCoroutineScope : CoroutineScope {
        // SupervisorJob keeps one failed billing coroutine from cancelling the others, and
        // Main.immediate skips a redispatch when already on the main thread.
        override val coroutineContext: CoroutineContext = CoroutineName("BillingV2") + SupervisorJob() +
                Dispatchers.Main.immediate + MainDispatchers()
    }

    companion object {
        // Refreshes the user once the connect state has been quiet for a second
        fun launchDelayedReset(scope: CoroutineScope) {
            scope.launch {
                connectState.asFlow().debounce(1000).onEach {
                    UserContext.refreshUser()
                }.collect()
            }
        }

        private val productDetailsComparator = compareBy<ProductDetails.PricingPhase> { it.priceAmountMicros }

        /**
         * Response code of the last billing setup (0 when connected); no value before the first
         * setup ends.
         */
        private val connectState = MutableLiveData<Int>()

        private val shared by lazy { BillingManager() }

        fun getInstance(): BillingManager = shared

        fun instance(): BillingManager = shared
    }

    internal var billingClient: BillingClient? = null

    internal var trackingParams: List<Pair<*, *>> = emptyList()

    /**
     * The product details of the last premium check, as the store returned them.
     */
    val productDetails = MutableStateFlow<List<ProductDetails>>(emptyList())

    private val productDetailsLive = MutableLiveData<Product?>(null)

    /**
     * The premium product the premium check found; null until one is found.
     */
    val productDetailsState: LiveData<Product?> get() = productDetailsLive

    fun getProductDetailsLive(): MutableLiveData<Product?> = productDetailsLive

    private val planOffersLive = MutableLiveData<List<Product>?>(null)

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
        override fun onBillingSetupFinished(result: BillingResult) {
            Logger2.i("Billing", "billing setup ${result.responseCode} ${result.debugMessage}")
            connectState.postValue(result.responseCode)
        }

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
        billingClient?.let { return it }
        val client = BillingClient.newBuilder(AppContext.get())
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener { result, purchases -> onPurchasesUpdated(result, purchases) }
            .build()
        billingClient = client
        return client
    }

    /**
     * Starts the connection unless the client is connected or connecting.
     */
    private fun startConnection() {
        val client = setupBillingClient()
        if (!client.isReady && client.connectionState != BillingClient.ConnectionState.CONNECTING) {
            client.startConnection(stateListener)
        }
    }

    /**
     * The connected billing client, once.
     */
    private fun connectedClient(): Flow<BillingClient> {
        val client = setupBillingClient()
        if (client.isReady) return flowOf(client)
        startConnection()
        return flowOf(true).getNullableState().take(1)
    }

    /**
     * Connects while the owner is alive and, once connected, looks for purchases not yet handled.
     */
    fun observeLoggedIn(owner: LifecycleOwner) {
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
        observeLoggedIn(owner)
    }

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
        val result = withContext(Dispatchers.IO) { client.queryProductDetails(params) }
        if (result.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw BillingException(result.billingResult.responseCode, result.billingResult.debugMessage)
        }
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
        val userId = UserContext.currentUserId()
        return UserIdCheckCollector(connectedClient(), userId, product)
            .onEach { LaunchBillingFlow(this, trackParams, userId!!)(it) }
            .catch(ToastErrorHandler())
    }

    suspend fun purchase(product: Product) {
        startPurchase(product).collect()
    }

    suspend fun purchaseProduct(product: Product) {
        startPurchase(product).collect()
    }

    /**
     * Buys the offer, with the tracking params reported once the purchase is acknowledged.
     */
    suspend fun queryProductOffers(product: Product, params: List<Pair<String, Any?>>) {
        startPurchase(product, params).collect()
    }

    internal suspend fun querySubPurchasesStatic(client: BillingClient) {
        val result = client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        )
        Logger2.i("Billing", "subscriptions ${result.billingResult.responseCode} ${result.purchasesList}")
        result.purchasesList
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }
            .forEach { redeemAfterPurchase(it) }
    }

    internal suspend fun queryInAppPurchasesStatic(client: BillingClient) {
        val result = client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        )
        Logger2.i("Billing", "in-app purchases ${result.billingResult.responseCode} ${result.purchasesList}")
        result.purchasesList
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .forEach { redeemAfterPurchase(it) }
    }

    private fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        Logger2.i("Billing", "purchases updated ${result.responseCode} $purchases")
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
        val client = billingClient ?: return
        if (!purchase.isAcknowledged) {
            val result = client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            )
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                Logger2.logThrowable("Billing", RuntimeException("acknowledgePurchase ${result.responseCode} $purchase"))
                return
            }
            AnalyticsTracker.track("subscriptionPurchased") {
                trackingParams.forEach { (name, value) -> putString(name.toString(), value?.toString()) }
            }
            trackingParams = emptyList()
        }
        premiumStatus.value = true
        syncWithUser()
    }

    /**
     * Coins and question tokens: redeemed on the server, then consumed so they can be bought again.
     */
    private suspend fun onCoinsPurchased(purchase: Purchase) {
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
            val basePlan = planOffers.firstOrNull { it.offer?.offerId == null }
            // Offers listed first in the plan win; the base plan only when falling back is allowed.
            val offer = plan.offers.firstNotNullOfOrNull { offerId ->
                planOffers.firstOrNull { it.offer?.offerId == offerId }
            } ?: basePlan?.takeIf { fallbackToBasePlan } ?: continue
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
        return result
    }

    private fun toProduct(
        details: ProductDetails,
        offerDetails: ProductDetails.SubscriptionOfferDetails,
        beenProUser: Boolean,
    ): Product {
        val phases = offerDetails.pricingPhases.pricingPhaseList
        // A free phase is the trial; the price is that of the cheapest paid phase.
        val freePhase = phases.firstOrNull { it.priceAmountMicros == 0L }
        val pricePhase = phases.filter { it.priceAmountMicros > 0L }.minWithOrNull(productDetailsComparator)
            ?: phases.first()
        val period = pricePhase.billingPeriod
        val days = periodDays(period)
        val unit = periodUnit(period)
        val count = periodCount(period)
        val micros = pricePhase.priceAmountMicros.toFloat()
        val pricePerDay = micros / days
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

        // The product query runs on the IO dispatcher so it stays off the main thread this scope
        // uses.
        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params)
        }

        // Any non-zero response code ends the flow with a BillingException; only -2 also shows a
        // toast first.
        if (productDetailsResult.billingResult.responseCode != 0) {
            // -2: the installed Play Store does not support this feature
            if (productDetailsResult.billingResult.responseCode == -2) {
                AppToast.showErrorRes(R.string.billing_not_support_need_upgrade)
            }
            throw BillingException(
                productDetailsResult.billingResult.responseCode,
                productDetailsResult.billingResult.debugMessage
            )
        }

        // The block yields the plans' offers; a null details list makes it null, which ends in a
        // BillingException with code Int.MIN_VALUE.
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
                // The allPlans offers are only posted to allPlanOffersLive, while the flow emits
                // the offers built from plans.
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
        billingScope.launch {
            val productId = purchase.products.firstOrNull()
            // A purchase with no products, or an unmatched prefix, is only logged and not
            // redeemed.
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
            // The user is refreshed whether or not the status request succeeds.
            runCatching {
                requestApi(PremiumApi::class.java) {
                    it.gracePeriod()
                }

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
            // A purchase with no products fails this coroutine with IllegalArgumentException
            // before any request is sent.
            val productId = requireNotNull(purchase.products.firstOrNull()) {
                "No product for order ${purchase.orderId}"
            }
            val body = RedeemBody("android", productId, purchase.purchaseToken)
            val resource = api.redeem(redeemBody = body)
            resource.error.handleError(false)
            Logger2.logThrowable("Billing", RuntimeException("RedeemPurchase $purchase"))
            purchase.products.firstOrNull()?.let {
                EventBus.post(PurchaseRedeemedEvent(it))
            }
        }
    }

    /**
     * Each new Boolean cancels the running emitAll and restarts collection of billingClientState;
     * the Boolean value itself is ignored.
     */
    private fun Flow<Boolean>.getNullableState() = transformLatest {
        emitAll(billingClientState)
    }
}

internal fun getBillingClient(manager: BillingManager): BillingClient? = manager.billingClient

internal fun setTrackingParams(manager: BillingManager, params: List<Pair<*, *>>) {
    manager.trackingParams = params
}
