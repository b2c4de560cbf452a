/*
 * Shows the signed-in user's "me" screen in Compose and wires each of its callbacks to an
 * activity, a bottom sheet, a router call or a preference write. Once the user is ready, it asks
 * the user context to refresh balance and profile, starts the view model's load, and renders
 * UserCenterScreen from the live user info. After the content is set, and only while system
 * notifications are off, it may show a notification opt-in popup. That popup is gated by a config
 * value, a user config flag and a seven-day cooldown kept in preferences.
 */
package pdb.app.user.center

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.chat.bubble.BubbleFeelingSheet
import pdb.app.common.BaseUserActivity
import pdb.app.common.UserContext
import pdb.app.common.track.Track
import pdb.app.fundation.notification.NotifyPopupContent
import pdb.app.fundation.notification.NotifyPopupSheet
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.user.R
import pdb.app.user.UserHobbiesActivity
import pdb.app.user.appsetting.AppSettingActivity
import pdb.app.user.coins.CoinsEngageActivity
import pdb.app.user.irl.preference.IRLFeedPreferenceActivity
import pdb.app.user.irl.preference.IRLFilterActivity
import pdb.app.user.setting.IRLSwitcherSheet
import unnamed.AnalyticsTracker
import unnamed.ConfigOverrides
import unnamed.RemoteConfig
import unnamed.NotificationPermissionDialog
import unnamed.MmkvStore.INSTANCE as PreferenceStore
import unnamed.ShareLinks
import unnamed.UserCenterScreen
import unnamed.orElse
import unnamed.shareLogs
import unnamed.showFeedbackActions

class UserCenterActivity : BaseUserActivity() {

    /**
     * Obtained through viewModels, so the instance is scoped to this activity and kept across
     * configuration changes.
     */
    private val viewModel by viewModels<UserCenterViewModel>()

    override fun onUserReady(savedInstanceState: Bundle?) {
        // Both refreshes are fired before the view model load and the content, so the screen can
        // start from cached values and update as new data arrives.
        getUserContext().refreshBalance()
        getUserContext().refreshUser()
        viewModel.loadUserCenter(this, this)
        AnalyticsTracker.trackEvent("meSummaryView")
        setContent {
            // userInfoFlow is collected as Compose state inside setContent, so each value it emits
            // recomposes UserCenterScreen with the new user.
            val userInfoFlow = getUserContext().userInfoFlow()
                .collectAsState().value
            // The social status, social and feedback callbacks each run the same three steps:
            // store the current time under the per-user key, show the feeling sheet, and set the
            // inbox flag keyed by uid. Editing one of them leaves the other two unchanged.
            UserCenterScreen(
                viewModel = viewModel, user = userInfoFlow, userContext = getUserContext(),
                onBackClick = {
                    finish()
                },
                onSettingClick = {
                    startActivity(Intent(this@UserCenterActivity, AppSettingActivity::class.java))
                },
                onCustomizeChatClick = {
                    Router.toCustomizeChat()
                },
                onSocialStatusClick = {
                    PreferenceStore.putLong(UserContext.prefKey("lastFeelingStatusTime"), System.currentTimeMillis())
                    BubbleFeelingSheet().show(supportFragmentManager, "BubbleFeelingSheet")
                    PreferenceStore.putBoolean("inboxOpenNewFriend${UserContext.currentUid()}", true)
                },
                onRequestToCoins = {
                    startActivity(
                        Intent(
                            this@UserCenterActivity,
                            CoinsEngageActivity::class.java
                        ).apply {
                            putExtra("uid", getUserContext().userId())
                        }
                    )
                },
                onRequestSetIRLEnable = {
                    IRLSwitcherSheet().show(supportFragmentManager, "IRLSwitcherSheet")
                },
                onEditInterestsClick = {
                    startActivity(Intent(this@UserCenterActivity, UserHobbiesActivity::class.java))
                },
                onSocialClick = {
                    PreferenceStore.putLong(UserContext.prefKey("lastFeelingStatusTime"), System.currentTimeMillis())
                    BubbleFeelingSheet().show(supportFragmentManager, "BubbleFeelingSheet")
                    PreferenceStore.putBoolean("inboxOpenNewFriend${UserContext.currentUid()}", true)
                },
                onPremiumClick = {
                    BillingSubscriberFragment.show(supportFragmentManager)
                    Track.trackPremiumShow("user_large_banner")
                    viewModel.loadIfNeeded(this@UserCenterActivity, this@UserCenterActivity)
                },
                onCoinsClick = {
                    startActivity(Intent(this@UserCenterActivity, IRLFilterActivity::class.java).apply {
                        // Intent extras are matched by key, so "tabId" and "tag" must be the names
                        // the opened activity reads. The tag is a resource id, which is an Int.
                        this.putExtra("tabId", "meet")
                        putExtra("tag", R.id.relationshipAction)
                    })
                },
                onRequestOptional = {
                    showFeedbackActions(this@UserCenterActivity, supportFragmentManager)
                },
                onFeedbackClick = {
                    PreferenceStore.putLong(UserContext.prefKey("lastFeelingStatusTime"), System.currentTimeMillis())
                    BubbleFeelingSheet().show(supportFragmentManager, "BubbleFeelingSheet")
                    PreferenceStore.putBoolean("inboxOpenNewFriend${UserContext.currentUid()}", true)
                },
                onStoreClick = {
                    startActivity(Intent(this, IRLFeedPreferenceActivity::class.java).apply {
                        this.putExtra("tabId", "nearby")
                    })
                },
                onOptionalActionClick = {
                    shareLogs(lifecycleScope, this)
                },
                onShareClick = {
                    AnalyticsTracker.trackEvent("meShareUserClick")
                    ShareToSheet.show(
                        supportFragmentManager,
                        "",
                        ShareLinks.INSTANCE.shareUser(UserContext.currentUid()),
                        "UserDetail"
                    )
                }
            )
        }

        // Checked once per onUserReady, outside composition, so recompositions never show the
        // popup again.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // openNotifyPopup may be null. The `show == true` test treats null and false alike and
            // smart-casts userConfigs to non-null for the property reads below.
            val userConfigs = getUserContext().userConfigsFlow().value.openNotifyPopup

            if (userConfigs?.show == true &&
                ConfigOverrides.noSocialNotification().orElse {
                    // The remote config string is read only inside the orElse lambda. The popup
                    // continues only if the resolved value equals "me_coin".
                    RemoteConfig.getString("noSocialNotification")
                } == "me_coin"
            ) {
                // The cooldown is 1000·60·60·24·7 = 604,800,000 ms, which still fits in an Int.
                // Example: if the last popup was three days ago, the gap is 259,200,000 ms, which
                // is below the limit, so nothing is shown.
                val currentTime = System.currentTimeMillis()

                // The coin notification popup is shown at most once a week
                if (currentTime - PreferenceStore.getLong("inactiveChatPopup") >= 1000 * 60 * 60 * 24 * 7
                    && getUserContext().userConfigsFlow().value.disableSubscriptionOffer != true
                ) {
                    // Registered before the popup opens. It returns true only on Android 13 or
                    // later, when the permission was denied and a rationale would be shown, after
                    // it has sent the user to system settings. In every other case it returns
                    // false.
                    setNotifyCallback { granted, enabled ->
                        if (!granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                                NotificationPermissionDialog.openNotificationSettings(this, "userCenter")
                                return@setNotifyCallback true
                            }
                        }
                        return@setNotifyCallback false
                    }
                    // The timestamp is written before the sheet appears, so the cooldown starts
                    // even if the user dismisses the popup without acting.
                    PreferenceStore.putLong("inactiveChatPopup", System.currentTimeMillis())
                    NotifyPopupSheet.show(
                        supportFragmentManager,
                        NotifyPopupContent(
                            imgModel = BaseR.drawable.img_notify_popup_with_coins,
                            title = userConfigs.title,
                            content = userConfigs.desc,
                            confirmAction = userConfigs.action,
                            imageUrl = userConfigs.image.picURL,
                            showTrack = "CoinNotifPopupShow",
                            actionTrack = "CoinNotifPopupClick"
                        ),
                        scene = "meInactive"
                    ) {
                        // Only a true result continues. The checkNotifyOnForCoin flag is stored
                        // before the permission request or the settings screen is opened.
                        if (it) {
                            PreferenceStore.putBoolean("checkNotifyOnForCoin", true)
                            // On Android 13 or later, POST_NOTIFICATIONS is a runtime permission
                            // and can be requested. Older versions have no such permission, so the
                            // user is sent to the system notification settings instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                requestPostNotifications()
                            } else {
                                NotificationPermissionDialog.openNotificationSettings(
                                    this@UserCenterActivity,
                                    "homeChatTab"
                                )
                            }
                        }
                    }

                }
            }
        }
    }
}
