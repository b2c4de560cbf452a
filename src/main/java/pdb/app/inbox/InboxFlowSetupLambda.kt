/*
 * Copies fetched extra info for each user id into the view model's cache, marking every entry
 * fetched, then publishes a snapshot of the whole cache.
 */
package pdb.app.inbox

import pdb.app.im.api.ChannelExtraInfo
import unnamed.GuideRepository

internal class InboxFlowSetupLambda (private val model: InboxChatsViewModel) {
    suspend fun invoke(it: Map<String, ChannelExtraInfo>) {
        // Region is kept only when this guide string equals gender_geo_no_button; otherwise each
        // entry's region is null.
        val isLocationDisplayEnabled =
            GuideRepository.getString("requestReceivedLayout") == "gender_geo_no_button"
        it.forEach {
            model.channelCache[it.key] =
                InboxChatsViewModel.ChannelExtraInfo(
                    userId = it.key,
                    region =
                        if (isLocationDisplayEnabled) {
                            it.value.locationDisplay
                        } else {
                            null
                        },
                    cover = it.value.userImage?.picURL,
                    fetched = true,
                    common = it.value.common,
                )
        }
        // toMap builds a new map, so the published value does not change with later cache writes.
        model.channelId.value = model.channelCache.toMap()
    }
}
