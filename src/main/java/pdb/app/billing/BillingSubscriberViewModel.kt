/*
 * Drives the premium purchase. purchasePremium sets the billing state to loading, fetches the
 * subscription product from PremiumApi off the main thread, and hands it to the BillingManager's
 * purchase flow. Each product list that flow emits becomes either the empty state or the success
 * state. Failures end in the error state, through the flow's catch or through the job's completion
 * handler. loadProducts fills subscriptionState with PowerServerData, and purchasePremium starts
 * it right after launching the purchase, so the two requests run side by side.
 */
package pdb.app.billing

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.launch
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import pdb.app.common.UserViewModel
import unnamed.ApiClientProvider
import kotlinx.coroutines.Dispatchers
import unnamed.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.Product
import unnamed.ResultState2 as ResultState
import unnamed.handleApiError as handleError
import unnamed.setEmptyState
import unnamed.setErrorState
import unnamed.setLoadingState
import unnamed.setSuccessValue

@StabilityInferred(parameters = 0)
internal class BillingSubscriberViewModel : UserViewModel() {

    private val billingStateHolder = MutableStateFlow(ResultState<List<Product>>())
    val billingState : StateFlow<ResultState<List<Product>>> = billingStateHolder

    /**
     * Starts at PowerServerData(-1, emptyList()), and only a non-null response in loadProducts
     * replaces it.
     */
    private val subscriptionStateHolder = MutableStateFlow(PowerServerData(-1, emptyList()))
    val subscriptionState : StateFlow<PowerServerData> = subscriptionStateHolder

    var selectedItem: PremiumItem? = null

    fun purchasePremium(billing : BillingManager) {
        launch {
            billingStateHolder.setLoadingState()

            //Ask the server for the product
            val product = withContext(Dispatchers.Default) {
                val result = ApiClientProvider.apiClient
                    .create(PremiumApi::class.java)
                    .subscriptions()
                result.error.handleError()
                result.data
            }

            // requireNotNull throws if the server sent no data, which fails the job and reaches
            // onLoadError, setting the error state.
            billing.purchase(requireNotNull(product), "subs")
                .catch { billingStateHolder.setErrorState() }
                .onEach {
                    if (it.isEmpty()) {
                        Logger.log(TAG, "No Billing products.")
                        billingStateHolder.setEmptyState()
                        return@onEach
                    }
                    //Show the billing products
                    billingStateHolder.setSuccessValue(it)
                }.collect()

        }.invokeOnCompletion { onLoadError(it) }
        loadProducts()
    }//end fun

    private fun onLoadError(e: Throwable?){
        // A null cause means the job finished normally, and a cancellation is not counted as a
        // failure.
        if (e == null || e is CancellationException)
            return

        billingStateHolder.setErrorState()
        e.printStackTrace()
    }

    fun loadProducts() {
        launch {
            withContext(Dispatchers.Default) {
                val result = ApiClientProvider.apiClient
                    .create(PremiumApi::class.java)
                    .getPowerServerData()
                result.error.handleError(false)
                // A null payload keeps whatever value the state already holds.
                result.data?.let { subscriptionStateHolder.value = it }
            }
        }
    }

}
