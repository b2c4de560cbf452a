/*
 * Decides whether the in-app rating sheet may appear, launches it, and routes the star rating a
 * user picks. In the companion, shouldShowRateSheet checks the subscription config, the rated
 * flags and a 24-hour cooldown stored in MmkvStore. showRateSheet only launches a sheet when that
 * check passes. Inside the sheet, onViewCreated records the show time and wires five stars. A tap
 * goes through onClick to applyStarRating, which redraws the stars, logs the choice and passes it
 * to showRatingPrompt.
 */
package pdb.app.common.rate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.base.toast.SoundVibratorHelper
import pdb.app.common.R
import pdb.app.common.UserContext
import pdb.app.common.appendUserId
import pdb.app.common.databinding.SheetInAppRateBinding

import unnamed.AnalyticsTracker as Analytics
import unnamed.CommonDialog
import unnamed.FeedItem
import unnamed.FeedbackEmailLauncher
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.PlayStoreLauncher
import unnamed.roundCornersDp

class InAppRateSheet(cancelable: Boolean = false) : BaseBottomSheetDialogFragment(cancelable = cancelable), View.OnClickListener {
    companion object {
        /**
         * Returns false when the offer switch is disabled, when the user is premium, when either
         * rated flag is set, or when the newer of the two show timestamps is under 86,400,000 ms
         * old. If reading the config throws, getOrNull gives null, so the check moves on to the
         * stored flags instead of blocking.
         */
        fun shouldShowRateSheet(): Boolean {
            val config = runCatching {
                val userContext = UserContext.current();
                // 开关控制
                val offerDisabled = userContext.userConfigs().value.disableSubscriptionOffer;
                offerDisabled == true || userContext.isPremium()
            };

            if (config.getOrNull() == true)
                return false;

            // 已提交评分
            if (MmkvStore.getBoolean(appendUserId("inAppRated")) || MmkvStore.getBoolean("inAppRated"))
                return false;
            // 24h 内已显示过
            if (System.currentTimeMillis() - (maxOf(MmkvStore.getLong(appendUserId("rateSheetShownTimestamp")), MmkvStore.getLong("rateSheetShownTimestamp"))) < 1000 * 60 * 60 * 24)
                return false;
            return true;
        }

        fun getLastFromScene(): String? {
			return lastFromScene;
        }

        /**
         * Kept in the companion, so one value is shared by every sheet instance for the life of
         * the process.
         */
        private var lastFromScene: String? = null;

        fun setLastFromScene(scene: String?) {
            lastFromScene = scene;
        }

        /**
         * Writes only the global key, but shouldShowRateSheet honours both the global and the
         * user-scoped key, so either one is enough to suppress the sheet.
         */
        fun markRated() {
            MmkvStore.putBoolean("inAppRated", true);
        }

        /**
         * Returns true only when a sheet was actually shown. The isStateSaved check avoids
         * committing a fragment after onSaveInstanceState, where FragmentManager would throw. The
         * launched sheet is InAppRateComposeSheet, and it receives the scene under the key "tag".
         */
        fun showRateSheet(fm: FragmentManager, fromScene: String): Boolean {
            // 先检查是否应该显示
            if (!shouldShowRateSheet()) return false;
            // Activity 状态已保存时不显示
            if (fm.isStateSaved) return false;
            val sheet = pdb.app.common.rate.InAppRateComposeSheet();
            sheet.arguments = Bundle().apply { // 传入参数：scene 与 test 版本
                putString("tag", fromScene);
                putString("test", "orange_coin");
            };
            sheet.show(fm, pdb.app.common.rate.InAppRateComposeSheet::class.java.simpleName);
            return true;
        }

        /**
         * Four or five stars mark the user as rated, open the Play Store and dismiss at once. One
         * to three stars open a dialog, and the caller is dismissed only when one of that dialog's
         * buttons is clicked.
         */
        fun showRatingPrompt(starCount: Int, context: Context, fromScene: String?, onRequestDismiss: () -> Unit) {
            if (starCount >= 4) {
                markRated();
                Analytics.track("storeRatingJump");
                // 跳转至 Google Play
                PlayStoreLauncher.openPlayStorePage(context);
                onRequestDismiss();
            } else {
                // 通过邮件发送反馈
                val title = context.getString(pdb.app.wording.R.string.common_thank_you_mark);
                val description = context.getString(pdb.app.wording.R.string.in_app_rate_feekback_alert_desc);
                CommonDialog(
                    context = context,
                    title = title,
                    content = description,
                    buttonListener = View.OnClickListener {
                        // Cancel only logs a deferral and leaves the user unrated, so the sheet
                        // can return after the cooldown. Ok marks the user as rated and opens a
                        // feedback email. Any click, whatever its id, ends in onRequestDismiss.
                        fun onRateDialogClick(context: Context, onRequestDismiss: () -> Unit, fromScene: String?, starCount: Int, it: View) {
                            if (it.id == pdb.app.base.R.id.common_cancel) {
                                Firebase.analytics.logEvent("inAppRateDefer", Bundle().apply {
                                    putString("from_scene", fromScene)
                                    putInt("star_count", starCount)
                                })
                            } else if (it.id == pdb.app.base.R.id.common_ok) {
                                markRated();
                                Firebase.analytics.logEvent("inAppRateFeedback", Bundle().apply {
                                    putString("from_scene", fromScene)
                                    putInt("star_count", starCount)
                                })
                                FeedbackEmailLauncher.sendFeedbackEmail(context, UserContext.feedbackRecipient());
                            }
                            onRequestDismiss();
                        }
                        onRateDialogClick(context, onRequestDismiss, fromScene, starCount, it);
                    },
                ).setButtons(
                    arrayOf(
                        CommonDialog.DialogButton(id = pdb.app.base.R.id.common_cancel, text = context.getString(pdb.app.wording.R.string.common_not_now)),
                        CommonDialog.DialogButton(id = pdb.app.base.R.id.common_ok, text = context.getString(pdb.app.wording.R.string.setting_feedback))
                    )
                ).show();
            }
        }

    }

    /**
     * Read lazily, once the arguments are attached. requireArguments throws if the sheet was
     * created without a Bundle.
     */
    private val fromScene: String? by lazy { requireArguments().getString("tag"); };

    private var binding: SheetInAppRateBinding? = null;

    /**
     * Filled in star order in onViewCreated, so index 0 is the first star, which applyStarRating
     * depends on.
     */
    private val starViews = arrayListOf<ImageView>()

    private var starCount = 0;

    /**
     * Stars whose index is below the rating are filled. For example, a rating of 3 fills indexes 0
     * to 2 and leaves 3 and 4 outlined. The prompt receives dismissAllowingStateLoss, so dismissal
     * does not throw after state is saved.
     */
    private fun applyStarRating(rating: Int) {
        starCount = rating;
        SoundVibratorHelper.cancelVibration();
        starViews.forEachIndexed { index, iv ->
            iv.setImageResource(if (index < rating) pdb.app.base.R.drawable.ic_star_gp_filled else pdb.app.base.R.drawable.ic_star_gp);
        }
        Firebase.analytics.logEvent("inAppRateStar", Bundle().apply {
            putString("from_scene", fromScene)
            putInt("star_count", rating)
        })
        val context = requireContext();
        showRatingPrompt(rating, context, fromScene) { dismissAllowingStateLoss() };
    }

    /**
     * Maps each star id to its 1-based rating; a null view or any other id does nothing.
     */
    override fun onClick(v: View?): Unit  {
        when (v?.id) {
            R.id.ivRateStar1 -> applyStarRating(1)
            R.id.ivRateStar2 -> applyStarRating(2)
            R.id.ivRateStar3 -> applyStarRating(3)
            R.id.ivRateStar4 -> applyStarRating(4)
            R.id.ivRateStar5 -> applyStarRating(5)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SheetInAppRateBinding.inflate(inflater, container, false);
        return binding!!.root;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation counts as a show. The global timestamp written below is what starts
        // the cooldown in shouldShowRateSheet.
        Firebase.analytics.logEvent("inAppRateView", Bundle().apply {
            putString("from_scene", fromScene)
        })
        // 记录显示时间戳用于 24h 去重
        MmkvStore.putLong("rateSheetShownTimestamp", System.currentTimeMillis());
        binding!!.let { b ->
            b.ivLogo.roundCornersDp(7);
            starViews.add(b.ivRateStar1)
            starViews.add(b.ivRateStar2)
            starViews.add(b.ivRateStar3)
            starViews.add(b.ivRateStar4)
            starViews.add(b.ivRateStar5)

            starViews.forEach {
                it.setOnClickListener(this)
            }
        }

    }

    /**
     * Implements FeedItem while carrying only the scene string.
     */
    data class ShowInAppRateEvent(val fromScene: String) : FeedItem
}
