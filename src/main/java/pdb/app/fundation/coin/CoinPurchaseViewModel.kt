/*
 * Drives a coin-purchase screen through one nullable StateFlow of CoinPurchaseInfo, which starts
 * in LOADING and changes only by copying its current value. observe joins user configs, the coin
 * wallet and user info into the balance, icon and pro fields. It also starts a product load and
 * rebuilds the premium items whenever the configs change, and each rebuild fetches premium offers.
 * loadProducts connects to billing, matches the server's coin products with Play product details
 * and stores them. Any failure other than cancellation marks the state ERROR. launchBillingFlow
 * finds a stored coin item by id and opens the Play purchase sheet on the current activity.
 */
package pdb.app.fundation.coin

import android.content.Context
import androidx.collection.ArrayMap
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.launch
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showError
import pdb.app.base.ui.BaseViewModel
import pdb.app.billing.BillingManager
import pdb.app.billing.PremiumApi
import pdb.app.billing.PremiumItem
import pdb.app.common.UserContext
import pdb.app.network.UserConfigs
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.Logger as AppLogger
import unnamed.BillingException
import unnamed.CoinItem
import unnamed.CoinPurchaseInfo
import unnamed.LoadState
import unnamed.Product
import unnamed.UserApi
import unnamed.currentActivity
import unnamed.PremiumItemList
import unnamed.logError
import unnamed.logErrors
import unnamed.throwIfError
import pdb.app.billing.toPremiumItem as toBillingItem
import unnamed.toLoadState

class CoinPurchaseViewModel : BaseViewModel() {

    private val coinApi by lazy {
        ApiClientProvider.retrofit().create(UserApi::class.java)
    }

    /**
     * Created on first use, which is the first coin product query.
     */
    private val billingApi by lazy {
        ApiClientProvider.retrofit().create(PremiumApi::class.java)
    }

    /**
     * The type allows null, but the flow starts non-null, and updateState leaves a null value
     * untouched.
     */
    private val uiState = MutableStateFlow<CoinPurchaseInfo?>(
        CoinPurchaseInfo(
            balance = 0,
            coinProducts = emptyList(),
            loadState = LoadState.LOADING
        )
    )

    private val billingManager = BillingManager.instance()

    /**
     * Set from every offer emission, even a null one, while selectedProduct is set only when an
     * offer exists and so keeps the previous offer.
     */
    private var selectedProductId: String? = null
    private var selectedProduct: Product? = null

    fun state(): StateFlow<CoinPurchaseInfo?> = uiState

    private fun updateState(transform: (CoinPurchaseInfo) -> CoinPurchaseInfo) {
        // The transform only runs when a value is present; a null state stays null.
        uiState.value = uiState.value?.let(transform)
    }

    fun initialize() {
        launch {
            UserContext.refreshUser()
        }
    }

    /**
     * Each call starts new collectors and a new product load, so calling it twice doubles the
     * work.
     */
    fun observe(context: Context, owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            this@CoinPurchaseViewModel.launch {
                // combine emits nothing until all three flows have emitted, and configs without a
                // urlConfig or a null user info are filtered out first; a wallet count of 120
                // becomes balance 120, and a missing icon link becomes "".
                combine(
                    UserContext.instance().userConfigs.map { it.urlConfig }.filterNotNull(),
                    UserContext.instance().coinState(),
                    UserContext.instance().userInfo.filterNotNull()
                ) { config, wallet, info ->
                    Triple(config, wallet, info)
                }.collectLatest { (config, wallet, info) ->
                    updateState { currentState ->
                        currentState.copy(
                            balance = wallet.count,
                            coinImageModel = config.coinIconLink ?: "",
                            isPro = info.isProUser(),
                            bgOfferUrl = config.premiumBannerBackgroundImageLink
                        )
                    }
                }
            }
        }
        loadProducts()
        launch {
            // distinctUntilChanged stops an equal item list from querying offers again, and
            // collectLatest drops an unfinished update when new configs arrive.
            UserContext.instance().userConfigs
                .map { configs -> premiumItemsOf(configs) }
                .distinctUntilChanged()
                .collectLatest { premiumItems ->
                    premiumItemsUpdate(premiumItems, context)
                }
        }
    }

    fun loadProducts(force: Boolean = false) {
        // The state is set to LOADING first, so a retry after an error shows loading until the
        // products arrive or the load fails again.
        launch {
            updateState(::setLoading)
            UserContext.refreshUser()
            // The product fetch runs on IO and is awaited at once, so any exception ends this
            // coroutine and reaches handleError.
            val products = async(Dispatchers.IO) { fetchProducts() }.await()
            updateState { state -> withProducts(products, state) }
        }.invokeOnCompletion { throwable ->
            handleError(throwable)
        }
    }

    // Loads the premium plans and shows the one matching planId, or the first one.
    private fun purchase(planId: String?, context: Context) {
        launch {
            val plan = withContext(Dispatchers.IO) {
                val api = ApiClientProvider.retrofit().create(PremiumApi::class.java)
                val result = api.subscriptions()
                // This stops with the server's error before data is read; a null plan after that
                // fails in requireNotNull below.
                throwIfError(result.error)
                result.data
            }
            billingManager.getOffers(requireNotNull(plan))
                .logErrors()
                .map { products ->
                    AppLogger.d { "Premium: " + products.joinToString { it.planId } }
                    // Falls back to the first offer when no planId matches; premiumItemsUpdate
                    // passes null, so usually the first offer is shown unless an offer's planId is
                    // itself null.
                    products.firstOrNull { it.planId == planId } ?: products.firstOrNull()
                }
                .onEach { product ->
                    selectedProductId = product?.planId
                    // State and string work run on Main, while the offer stream may emit
                    // elsewhere.
                    withContext(Dispatchers.Main) {
                        if (product == null) {
                            AppLogger.w("Base", "No Billing products.")
                        } else {
                            selectedProduct = product
                            updateState { state ->
                                val price = buildString {
                                    // The symbol is put directly in front of the price with no
                                    // space.
                                    product.currencySymbol?.let { append(it) }
                                    append(product.price)
                                }
                                state.copy(
                                    product = product,
                                    priceText = context.getString(R.string.premium_unlock_price_pattern, price)
                                )
                            }
                        }
                    }
                }
                .collect()
        }
    }

    /**
     * Only the UI state records the choice; selectedProductId is not touched.
     */
    fun selectProduct(product: CoinItem) {
        uiState.value?.let { state ->
            uiState.value = state.copy(selectedProductId = product.productId)
        }
    }

    fun launchBillingFlow(productId: String) {
        // An id that is not in the loaded list returns quietly without connecting.
        val product = uiState.value?.coinProducts?.firstOrNull { it.productId == productId } ?: return
        launch {
            billingManager.connect()
                .map { client -> client to product }
                .catch { AppToast.showError() }
                .take(1)
                .onEach { (client, coinItem) ->
                    val productDetailsParams = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(coinItem.productDetails)
                            .build()
                    )
                    // Throws when no activity is current.
                    val activity = requireNotNull(currentActivity())
                    val result = client.launchBillingFlow(
                        activity,
                        BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParams)
                            .setObfuscatedAccountId(UserContext.userId())
                            .setIsOfferPersonalized(true)
                            .build()
                    )
                    // The response code is only logged here; this method does nothing else with
                    // it.
                    AppLogger.i("Billing", "launchBillingFlow $productId ${result.responseCode}  ${result.debugMessage}")
                }
                .collect()
        }
    }

    private fun setErrorState(state: CoinPurchaseInfo): CoinPurchaseInfo {
        return state.copy(loadState = LoadState.ERROR)
    }

    /**
     * Cancellation is logged but leaves the state alone; every other throwable sets ERROR, and a
     * null (normal completion) does nothing.
     */
    private fun handleError(throwable: Throwable?) {
        if (throwable != null) {
            logError(throwable)
        }
        if (throwable != null && throwable !is CancellationException) {
            updateState(::setErrorState)
        }
    }

    private fun premiumItemsUpdate(
        premiumItems: List<PremiumItem>,
        context: Context
    ) {
        updateState { it.copy(premiumItems = premiumItems) }
        // Offers are fetched again for each new item list, with no preferred plan.
        purchase(null, context)
    }

    // The current list wins; otherwise normal items plus IRL items when enabled, falling back to defaults.
    private fun premiumItemsOf(configs: UserConfigs): List<PremiumItem> {
        val premiumList = configs.premiumList
        val current = premiumList?.current
        // A present but empty current list returns empty, because the default-item fallback below
        // is skipped.
        if (current != null) {
            return current.map { it.toBillingItem() }
        }
        return buildList {
            premiumList?.normal?.forEach { add(it.toBillingItem()) }
            // IRL items are added only when IRL is enabled and a premium list exists; if nothing
            // is added, the defaults are used.
            if (configs.irlSettings?.enable == true && premiumList != null) {
                premiumList.irl?.forEach { add(it.toBillingItem()) }
            }
        }.ifEmpty { PremiumItemList.getPremiumItems() }
    }

    private suspend fun fetchProducts(): List<CoinItem> {
        // Uses the first product list any connected client yields, and flatMapMerge's inner flows
        // are cancelled after that; if connect completes without emitting, first throws.
        return billingManager.connect(3)
            .flatMapMerge { client ->
                flow {
                    emit(withContext(Dispatchers.IO) { queryCoinProducts(client) })
                }
            }
            .first()
    }

    // Matches the server's coin products with their Play product details; products without details are skipped.
    private suspend fun queryCoinProducts(client: BillingClient): List<CoinItem> {
        val cursor = billingApi.getCoinProducts()
        throwIfError(cursor.error)
        // A null result is read as no products.
        val products = cursor.data.result ?: emptyList()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(products.map { product ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product.id)
                    .setProductType("inapp")
                    .build()
            })
            .build()
        val result = withContext(Dispatchers.IO) { client.queryProductDetails(params) }
        // Any code other than 0 (OK) is raised as a BillingException, which loadProducts turns
        // into the ERROR state.
        if (result.billingResult.responseCode != 0) {
            throw BillingException(result.billingResult.responseCode, result.billingResult.debugMessage)
        }
        val detailsById = ArrayMap<String, ProductDetails>()
        // If two details share a productId, the later one wins.
        result.productDetailsList?.forEach { details ->
            detailsById[details.productId] = details
        }
        // The server's order is kept, products without Play details are dropped, and a missing
        // one-time price shows as "unknown".
        return products.mapNotNull { product ->
            detailsById[product.id]?.let { details ->
                CoinItem(
                    product.id,
                    product.coins,
                    details.oneTimePurchaseOfferDetails?.formattedPrice ?: "unknown",
                    product.icon,
                    details
                )
            }
        }
    }

    private fun setLoading(state: CoinPurchaseInfo): CoinPurchaseInfo {
        return state.copy(loadState = LoadState.LOADING)
    }

    private fun withProducts(
        products: List<CoinItem>,
        state: CoinPurchaseInfo
    ): CoinPurchaseInfo {
        // The load state comes from the product list itself, so an empty result can differ from a
        // loaded one.
        return state.copy(
            coinProducts = products,
            loadState = products.toLoadState()
        )
    }
}
