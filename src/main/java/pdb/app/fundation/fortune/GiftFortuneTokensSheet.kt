/*
 * Shows a bottom-sheet prompt that offers fortune tokens as a gift and records when the user
 * answers it. The dialog's root is a full-size FrameLayout, and onViewCreated adds a ComposeView
 * to it that renders FortuneGiftScreen, then forces the sheet fully expanded. Both buttons store
 * the current time under a key built by appendUserId before dismissing, and the confirm button
 * also logs a click and opens Router.toSubconscious. shouldShow reads that same key to enforce a
 * seven-day gap, then also needs a positive coin count and the enable_fortune_gift flag from
 * GuideRepository.
 */
package pdb.app.fundation.fortune

import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.ChatCompatibilityUtils
import pdb.app.common.UserContext
import pdb.app.wording.R as WordingR
import unnamed.AnalyticsTracker
import unnamed.GuideRepository
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.setSize
import unnamed.withAlpha

class GiftFortuneTokensSheet : BaseBottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 根容器撑满整个宿主
        return FrameLayout(requireContext()).apply {
            // Both dimensions match the parent, so the Compose content below can be laid out
            // against the whole window rather than its own size.
            setSize(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * This runs on every start, so the navigation bar colour is reapplied each time the sheet
     * becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        // 导航栏使用近乎透明的黑色
        dialog?.window?.navigationBarColor = android.graphics.Color.BLACK.withAlpha(0.01f)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast holds only because onCreateView returns a FrameLayout; changing that root type
        // would make this line throw ClassCastException.
        val container = view as FrameLayout
        // The show event is logged once per view creation, so a recreated view logs it again.
        AnalyticsTracker.logEvent("databaseFortuneGiftShow")

        val contentView = ComposeView(requireContext()).apply {
            setContent {
                FortuneGiftScreen()
            }
        }
        container.addView(
            /* child = */ contentView,
            /* params = */ FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                // With a wrap-content height, centre gravity places the Compose content in the
                // middle of the full-size root.
                gravity = Gravity.CENTER
            }
        )

        // The sheet opens at full height with no collapsed stage, and skipCollapsed makes a
        // downward drag hide it instead of stopping at a peek height.
        behavior?.isFitToContents = false
        behavior?.skipCollapsed = true
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    @Composable
    private fun FortuneGiftScreen() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This spacer and the one after the card take equal weight, splitting the leftover
            // height so the card stays vertically centred.
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = colorResource(R.color.content_bg),
                        shape = RoundedCornerShape(24.dp)
                    )
                    .padding(
                        start = 24.dp,
                        top = 32.dp,
                        end = 24.dp,
                        bottom = 4.dp,
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(WordingR.string.fortune_pop_title),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = TextStyle(
                        color = colorResource(R.color.gray_02),
                        fontSize = 16.sp,
                        lineHeight = 22.4.sp,
                        letterSpacing = 0.48.sp,
                        fontWeight = FontWeight(400),
                        textAlign = TextAlign.Center,
                    ),
                )
                // The aspect ratio sets the image height to its width divided by 1.5892857, so a
                // 280dp-wide image is about 176dp tall.
                AsyncImage(
                    model = R.drawable.img_fortune_gift_access,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth()
                        .aspectRatio(1.5892857f),
                )
                // The time is saved and the sheet is dismissed before navigating.
                // dismissAllowingStateLoss does not throw if the fragment state has already been
                // saved.
                Button(
                    onClick = {
                        AnalyticsTracker.logEvent("databaseFortuneGiftClick")
                        saveShowTime()
                        dismissAllowingStateLoss()
                        Router.toSubconscious()
                    },
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.pbdgreen_04),
                    ),
                    contentPadding = PaddingValues(16.dp),
                    content = {
                        Text(text = stringResource(WordingR.string.fortune_pop_confirm))
                    },
                )
                // Cancelling also stores the time, so declining hides the prompt for seven days as
                // well. Unlike confirm, it logs no event.
                Button(
                    onClick = {
                        saveShowTime()
                        dismissAllowingStateLoss()
                    },
                    shape = CircleShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color.Transparent,
                    ),
                    contentPadding = PaddingValues(16.dp),
                    content = {
                        Text(text = stringResource(WordingR.string.fortune_pop_cancel))
                    },
                )
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }

    companion object {
        /**
         * The timestamp is written only from the two button handlers, not when the sheet is shown,
         * so a sheet closed any other way does not start the seven-day wait.
         */
        private fun saveShowTime() {
            MmkvStore.putLong(
                ChatCompatibilityUtils.appendUserId("fortuneGiftShowTime"),
                System.currentTimeMillis(),
            )
        }

        /**
         * Returns true only when all three checks pass: at least seven days since the stored time,
         * a coin count above zero, and the flag set. A missing key reads as 0, so a user who has
         * never answered passes the time check. The limit is 604,800,000 ms. A time stored one day
         * ago gives 86,400,000 ms, which is under the limit, so the result is false. A stored time
         * later than the current clock gives a negative difference and also returns false.
         */
        fun shouldShow(): Boolean {
            val showTime = MmkvStore.getLong(
                ChatCompatibilityUtils.appendUserId("fortuneGiftShowTime"),
                0L,
            )
            // 距上次展示不足 7 天时不再展示
            if ((System.currentTimeMillis() - showTime) < 7 * 24 * 60 * 60 * 1000L) {
                return false
            }

            // Any exception thrown while reading the coin state or the flag becomes false, so the
            // prompt is not shown.
            return runCatching {
                val hasEnoughCoin = UserContext.get().coinState().value.count > 0
                val enableFortuneGift = GuideRepository.getBoolean(
                    key = "enable_fortune_gift",
                    def = false,
                )
                hasEnoughCoin && enableFortuneGift
            }.getOrDefault(false)
        }
    }
}
