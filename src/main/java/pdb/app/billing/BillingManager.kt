package pdb.app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.d
import com.android.billingclient.api.e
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
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import unnamed.AppComponent
import unnamed.BillingException
import unnamed.EventBus
import unnamed.Logger2
import unnamed.MainDispatchers
import unnamed.PurchaseRedeemedEvent
import unnamed.handleError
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

        private val productDetailsComparator = compareBy<d.c> { it.c() }
    }

    private fun Flow<BillingClient>.awaitPurchaseDetail(
        premiumProduct: PremiumProduct,
        productType: String,
        fallbackToBasePlan: Boolean
    ) = map { billingClient ->
        val params = e.a()
            .b(listOf(premiumProduct.productID).map { productId ->
                e.b.a().b(productId).c(productType).a()
            })
            .a()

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
                    "Product Offer: " + detailsList.joinToString { details: d ->
                        details.d()?.joinToString { phase ->
                            phase.a() + " + " + phase.b() + "\n"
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
                    it.refreshStatus()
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
                "No product for order ${purchase.b()}"
            }
            val body = RedeemBody("android", productId, purchase.purchaseToken)
            val resource = api.redeem(body = body)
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
