/*
 * Shows a full-screen flash-sale offer dialog. Its Compose content is built from a parcelled
 * FlashSaleState and a plan list that the host supplies later through offerProducts. The host
 * creates the dialog with newInstance, then calls offerProducts to publish the plans and register
 * the accept callback; the Compose screen observes both that list and a local copy of the state.
 * Plan clicks, continue and the free-trial switch rewrite which plans are selected, then pass the
 * chosen product to the callback, or dismiss if none is set. The dialog also dismisses itself on
 * premium status, on DismissOfferAlertEvent, on countdown end or on a close request, and onDismiss
 * posts DismissOfferEvent.
 */
package pdb.app.billing

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pdb.app.base.ui.FullScreenDialogFragment
import unnamed.AnalyticsTracker as Analytics
import unnamed.DismissOfferAlertEvent
import unnamed.DismissOfferEvent
import unnamed.EventBus
import unnamed.PlanItem
import unnamed.Product as PlanProduct
import unnamed.FlashSaleScreen as TextShowView
import unnamed.isDarkMode
import unnamed.launchInLifecycle
import unnamed.setSize
import unnamed.setStatusBarAppearance

class PremiumOffOfferAlertV4 : FullScreenDialogFragment() {
    companion object {
        /**
         * The keys "codee" and "OnBoarding" must match the reads in onViewCreated and in the
         * onBoarding delegate.
         */
        fun newInstance(premiumOffOfferState: FlashSaleState, onBoarding: Boolean = false): PremiumOffOfferAlertV4 {
            return PremiumOffOfferAlertV4().apply {
                arguments = Bundle().apply {
                    putParcelable("codee", premiumOffOfferState)
                    putBoolean("OnBoarding", onBoarding)
                }
            }
        }
    }

    /**
     * Starts as null, so the screen renders without plans until offerProducts runs; the click
     * handlers below then replace the list to track which plan is selected.
     */
    private val productsData: MutableLiveData<List<PlanItem>?> = MutableLiveData(null)
    val products : LiveData<List<PlanItem>?> = productsData

    /**
     * When this is null, plan and continue clicks dismiss the dialog instead of accepting the
     * offer.
     */
    private var onAcceptOffer: ((PlanProduct, FlashSaleData) -> Unit)? = null

    /**
     * Sets the LiveData value directly, so it must be called on the main thread; it works before
     * or after the view exists, because the LiveData keeps the latest list.
     */
    fun offerProducts(products: List<PlanItem>, onAcceptOffer: (PlanProduct, FlashSaleData) -> Unit) {
        productsData.value = products
        this.onAcceptOffer = onAcceptOffer
    }

    /**
     * Only an empty full-size container; the ComposeView is added to it in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(requireContext()).apply {
            setSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the host's lambda so it is not held after the view is destroyed.
        onAcceptOffer = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.post(DismissOfferEvent())
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            // Failures while styling the status bar are ignored
            runCatching {
                // requireView is valid here because onStart runs after onCreateView has returned
                // the container.
                WindowCompat.getInsetsController(window, requireView()).show(WindowInsetsCompat.Type.statusBars())
                setStatusBarAppearance(window, window.context.isDarkMode())
            }
        }
    }

    private val onBoarding: Boolean by lazy {
        // Evaluated once, on first access; it is false when arguments are absent.
        arguments?.getBoolean("OnBoarding") == true
    }

    override fun onViewCreated(holder: View, savedInstanceState: Bundle?) {
        super.onViewCreated(holder, savedInstanceState)
        holder as FrameLayout
        val billingManager = BillingManager.getInstance()
        // Tied to the view lifecycle, so the observer is removed when the view is destroyed.
        billingManager.premiumStatus.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                Analytics.logEvent("dismissByBillingOK")
                dismissAllowingStateLoss()
            }
        }
        launchInLifecycle {
            // Any other event type is ignored.
            EventBus.subscribe { ko ->
                when (ko) {
                    is DismissOfferAlertEvent -> dismissAllowingStateLoss()
                }
            }
        }
        // If the state is missing, the dialog stays as an empty container, but the two dismiss
        // hooks above are already active.
        val data = requireArguments().getParcelable<FlashSaleState>("codee") ?: return
        // A mutable copy, so the free-trial switch can change isFreeChecked without touching the
        // arguments.
        val internal = MutableLiveData(data)
        Analytics.track("offerShow") { putString("cohort", data.saleData.cohort) }

        val view = ComposeView(requireContext()).apply {
            setContent {
                // Renders nothing until the state is present.
                val dd = internal.observeAsState().value ?: return@setContent
                val products = products.observeAsState().value
                TextShowView(
                    state = dd,
                    plans = products,
                    onPlanClick = { plan ->

                        Analytics.track("offerPlanClick") {
                            putString("plan", plan.product.productId)
                            putString("cohort", data.saleData.cohort)
                        }

                        // Deselect every plan, then select the clicked one
                        productsData.value = productsData.value?.map { it.copy(isSelected = false) }
                            ?.toMutableList()
                            ?.apply {
                                val index = indexOfFirst { it.product.productId == plan.product.productId }.takeIf { it >= 0 }
                                if (index != null) {
                                    val selected = this[index]
                                    this[index] = selected.copy(isSelected = true)
                                    // The switch follows whether the newly selected plan has a
                                    // free trial.
                                    if (dd.showFreeSwitcher) {
                                        internal.value = internal.value?.copy(isFreeChecked = selected.hasFreeTrial)
                                    }
                                }
                            }

                        val p = onAcceptOffer
                        if (p != null) {
                            // The callback fires on every plan click, not only on continue.
                            p(plan.product, data.saleData)
                        } else {
                            dismissAllowingStateLoss()
                        }
                    },
                    onContinueClick = {
                        val product = productsData.value?.firstOrNull { it.isSelected }
                        if (product != null) {
                            // Reached only when some plan is selected; with no selection, continue
                            // just dismisses.
                            Analytics.track("offerContinueClick") {
                                putString("cohort", data.saleData.cohort)
                                putString("plan", product.product.productId)
                            }

                            val p = onAcceptOffer
                            if (p != null) {
                                p(product.product, data.saleData)
                            } else {
                                dismissAllowingStateLoss()
                            }
                        } else {
                            dismissAllowingStateLoss()
                        }
                    },
                    onCountDownEnd = { dismissAllowingStateLoss() },
                    onFreeSwitcherClick = {

                        internal.value = internal.value?.copy(isFreeChecked = !internal.value!!.isFreeChecked)
                        productsData.value = productsData.value?.toMutableList()?.apply {
                            // The line above has already flipped isFreeChecked, so this reads the
                            // new value. When it is on, each trial plan is selected and every
                            // other plan is deselected; for example, [monthly no-trial, yearly
                            // trial] leaves yearly selected.
                            val isFreeChecked = internal.value?.isFreeChecked == true
                            if (isFreeChecked) {
                                forEachIndexed { index, plan ->
                                    this[index] = plan.copy(isSelected = plan.hasFreeTrial)
                                }

                                Analytics.track("freeTrialEnableClick") {
                                    putString("cohort", data.saleData.cohort)
                                }

                                val p = onAcceptOffer
                                if (p != null) {
                                    // Passes the first selected trial plan; if no plan has a
                                    // trial, the callback is not called.
                                    val product = find { it.isSelected }
                                    if (product != null) {
                                        p(product.product, data.saleData)
                                    }
                                }
                            } else {
                                // Turning the switch off does the reverse, selecting every plan
                                // without a trial, and never calls the callback.
                                Analytics.track("freeTrialDisableClick") {
                                    putString("cohort", data.saleData.cohort)
                                }

                                forEachIndexed { index, plan ->
                                    this[index] = plan.copy(isSelected = !plan.hasFreeTrial)
                                }
                            }
                        }
                    },
                    onRequestClose = { dismissAllowingStateLoss() }
                )
            }
        }
        // Fills the container so the Compose screen covers the whole dialog.
        holder.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply { gravity = Gravity.CENTER })
    }
}
