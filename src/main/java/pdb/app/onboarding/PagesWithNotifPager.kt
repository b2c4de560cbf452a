/*
 * Turns incoming onboarding configs into the pager pages held in the view model's UI state. The
 * last configured page gets the done button text, and a page asking for notifications may be
 * appended after it. Each update also resets the pager to its first page with no load state.
 */
package pdb.app.onboarding

import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.flow.update
import pdb.app.common.UserContext
import pdb.app.onboarding.api.OnboardingConfigs
import pdb.app.onboarding.api.Pages
import pdb.app.wording.R

class PagesWithNotifPager(private val model: OnboardingViewModel) {
    /**
     * Resource key read on every access and supplied lazily to orDefault for the stored
     * notifRequest preference.
     */
    val notifRequestKey: String
        get() = Resource.get("notifRequest")

    suspend operator fun invoke(configs: OnboardingConfigs) {
        model.uiState.update { old ->
            if (old.pages.isNullOrEmpty() && configs.pages.isNotEmpty()) {
                AnalyticsTracker.logEvent("onboardingIntroShow")
            }

            // configs.pages must be non-empty here, because last() and first() throw on an empty
            // list.
            val pagesWithButton = configs.pages.toMutableList().apply {
                this[lastIndex] = last().copy(
                    buttonText = AppContext.get().getString(R.string.onboarding_pre_pagers_done)
                )
            }.toList()

            // The notification page is appended only when the preference resolves to defer_coin,
            // notifications are currently disabled, and the subscription offer is not explicitly
            // disabled; a null value counts as not disabled.
            val newAnsNotifPage = AppPreferences.notifRequest.orDefault { notifRequestKey }.let { state ->
                if (
                    state == "defer_coin"
                    && !NotificationManagerCompat.from(AppContext.get()).areNotificationsEnabled()
                    && UserContext.current.userConfigs.value.disableSubscriptionOffer != true
                ) {
                    // With three configured pages and all conditions met, the pager shows four
                    // pages, and the fourth reuses the third page's images and carries the allow
                    // button.
                    pagesWithButton + Pages(
                        title = AppContext.get().getString(R.string.onboarding_notify_pager_title),
                        desc = AppContext.get().getString(R.string.onboarding_notify_pager_desc),
                        image = configs.pages.last().image,
                        backgroundImage = configs.pages.last().backgroundImage,
                        resourceId = pdb.app.onboarding.R.drawable.img_onboarding_intro_display,
                        buttonText = AppContext.get().getString(R.string.common_allow),
                        titleMaxLines = 50
                    )
                } else {
                    pagesWithButton
                }
            }

            // Replace the pages and reset the load state.
            old.copy(
                loadState = LoadState2.NONE,
                pages = newAnsNotifPage,
                currentPage = newAnsNotifPage.first(),
                currentPageIndex = 0
            )
        }
    }

}
