/*
 * Shows a premium discount offer as a full-screen dialog that hosts a PremiumOffOfferViewV3, which
 * gets the PremiumOffOfferState from the arguments. While the view is alive, the code combines the
 * subscriptionOffer A/B test map with the remote-config subscription type and picks a variation.
 * The variation's title, lottie, features and colour are then pushed into the view's styleState.
 * The click, countdown-end and close callbacks all dismiss the dialog, and the selectedOffer and
 * premiumClickHandler set by the host are cleared along with the view.
 */
package pdb.app.billing

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Color
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import pdb.app.base.R
import pdb.app.base.ui.FullScreenDialogFragment
import pdb.app.common.UserContext
import unnamed.OfferContent as PremiumOffOfferV3StyleState
import unnamed.Product
import unnamed.RemoteConfigHelper
import unnamed.asAnnotatedString
import unnamed.formatOptions
import unnamed.getColorCompat
import unnamed.isDarkMode
import unnamed.launchWithViewScopeWhenStateAtLeast
import unnamed.setSize
import unnamed.track
import unnamed.updateSystemBars
import unnamed.valueAt

class PremiumOffOfferAlertV3 : FullScreenDialogFragment() {
    var selectedOffer: Product? = null
    var premiumClickHandler: ((Product) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = FrameLayout(requireContext())
        view.setSize(width = -1, height = -1)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        premiumClickHandler = null
        selectedOffer = null
    }

    override fun onStart() {
        super.onStart()

        // runCatching absorbs any exception from the insets or system-bar calls, including
        // requireView throwing when no view exists.
        dialog?.window?.runCatching {
            WindowCompat.getInsetsController(this, requireView())
                .show(WindowInsetsCompat.Type.statusBars())

            updateSystemBars(this, context.isDarkMode())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view as FrameLayout

        // If there is no state, the view stays empty, and neither the style collection nor
        // tracking starts.
        val state = requireArguments().getParcelable<PremiumOffOfferState>("codee") ?: return

        val offerView = PremiumOffOfferViewV3(context = requireContext()).apply {
            onPremiumClick = {
                selectedOffer?.let { premiumClickHandler?.invoke(it) }

                track("offerClick") {
                    putString("offer", state.offerId)
                }

                dismissAllowingStateLoss()
            }
            onCountDownEnd = {
                dismissAllowingStateLoss()
            }
            onRequestClose = {
                dismissAllowingStateLoss()
            }
        }

        // combine runs the block again whenever either flow emits, and distinctUntilChanged skips
        // repeated equal A/B maps. An early return leaves whatever style was set before.
        launchWithViewScopeWhenStateAtLeast {
            combine(
                AbTestFlowCollector(UserContext.instance.userConfigs).distinctUntilChanged(),
                SubscriptionTypeFlowCollector(RemoteConfigHelper.getStateFlow())
            ) { flags, subscriptionType ->
                // Use the user's variation if it exists, otherwise the default one
                val name = subscriptionType?.takeIf {
                    // Example: a subscription type "b" whose variation exists is used as is. A
                    // type "c" with no entry, or a null type, falls back to the "default" name. If
                    // there is no default, no style is set.
                    flags.valueAt("variations", it) != null
                } ?: (flags.valueAt("default") as String?) ?: return@combine

                @Suppress("UNCHECKED_CAST")
                val value = flags.valueAt("variations", name) as Map<String, Any?>? ?: return@combine

                @Suppress("UNCHECKED_CAST")
                val rgba = value.valueAt("color", "rgba") as Map<String, Any?>?
                val color = rgba?.let {
                    // Each channel is cast to Number and converted to Int, so a missing or
                    // non-numeric channel makes the cast throw. The golden fallback colour applies
                    // only when the rgba map itself is absent.
                    Color(red = (it["R"] as Number).toInt(), green = (it["G"] as Number).toInt(), blue = (it["B"] as Number).toInt(), alpha = (it["A"] as Number).toInt())
                } ?: Color(getColorCompat(R.color.solid_viva_darkgolden))

                // The title is built with the accent colour and a RATE pair mapped to the offer
                // percent, so 30 gives "30%". Feature entries that are not strings are dropped.
                offerView.styleState.value = PremiumOffOfferV3StyleState(
                    title = (value.valueAt("title") as String?)?.let {
                        it.asAnnotatedString(
                            primaryColor = color,
                            listOf("RATE" to "${state.offPercentInt}%"),
                            formatOptions(true)
                        )
                    },
                    lottieUrl = value.valueAt("lottie") as String?,
                    items = (value.valueAt("features") as List<*>?)?.filterIsInstance<String>(),
                    accentColor = color
                )
            }.collect()
        }

        view.addView(offerView, FrameLayout.LayoutParams(-1, -1).apply {
            gravity = Gravity.CENTER
        })

        track("offerShow") {
            putString("offer", state.offerId)
        }

        // The base state is set regardless of whether any A/B style was found.
        offerView.state.value = state
    }

    companion object
}
