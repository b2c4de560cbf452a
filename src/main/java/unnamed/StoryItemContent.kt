/*
 * Renders one user card in a lazy list by passing the pager state, the binder's callbacks and the
 * user info to aboutMe. Whenever a title reports its position, the offset is stored under its key
 * in the shared offsets map. The IME input position is written into the binder's diff LiveData.
 * Sharing logs one of two analytics events and then opens a share sheet.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import pdb.app.common.UserContext
import pdb.app.profilebase.share.ShareToSheet
import pdb.app.user.irl.aboutMe
import unnamed.AnalyticsTracker as Analytics

/**
 * IRL 卡片主体渲染组件
 */
class StoryItemContent(
    private val pagerState: StoryFeedState,
    private val binder: StoryFeedBinder,
    private val info: IrlUserInfoState,
    private val offsets: MutableMap<String, Offset>
) {

    /**
     * 渲染卡片内容
     */
    @Composable
    fun LazyItemScope.renderItem() {
        // The card fades with the pager alpha, and the HQ indicator appears only when the uid is
        // not the signed-in user's. Flipping forwards the current feed to the page-select listener
        // and does nothing if either one is null.
        aboutMe(
            Modifier
                .alpha(pagerState.alpha())
                .fillMaxWidth()
                .padding(top = 12.dp),
            info,
            binder.trackState(),
            showHQIndicator = !UserContext.isSelf(info.uid()),
            onFlip = {
                binder.currentFeed()?.let { binder.pageSelectListener()?.invoke(it) }
            },
            useGrayBackground = pagerState.showMyCard(),
            // the first story's card style is only used while the own card is shown
            cardStyle = pagerState.stories().firstOrNull()?.let { StyleCardUtils.toCardStyle(it) }
                ?.takeIf { pagerState.showMyCard() },
            color = pagerState.backgroundColor().packedValue,
            onShareRecommend = {
                info.shareRecommended()
            },
            onTitlePositioned = { key, offset ->
                offsets[key] = offset
            },
            metaTextModifyTip = binder.labelLiveData().observeAsState().value,
            titlePositionedListener = binder.titlePositioned(),
            itemClickListener = binder.itemClickListener(),
            onImeInputPositioned = { updateOffsetState(binder, it) },
        )
    }

    companion object {

        private fun updateOffsetState(binder: StoryFeedBinder, offset: Offset) {
            // The value is replaced with a copy that changes only inputY. If the LiveData holds no
            // value yet, the result is null and no diff is created.
            val diffLiveData = binder.imeDiffLiveData()
            // Assigning value on MutableLiveData is setValue, which must run on the main thread.
            diffLiveData.value = diffLiveData.value?.copy(inputY = offset)
        }

        /**
         * 分享推荐
         */
        private fun IrlUserInfoState.shareRecommended() {
            // Preview mode logs the IRL recommend event; otherwise the Meet recommend event is
            // logged.
            if (this.previewMode) {
                Analytics.track("othersIRLRecommendClick")
            } else {
                Analytics.track("othersMeetRecommendClick")
            }
            // The event is tracked even when no sheet can open, for example when the holder
            // returns null or an activity that is not a FragmentActivity.
            val activity = ActivityHolder.current()
            (activity as? FragmentActivity)?.let {
                ShareToSheet.show(
                    it.supportFragmentManager,
                    "",
                    ShareLinks.shareUser(uid()),
                    "IRL",
                )
            }
        }
    }
}
