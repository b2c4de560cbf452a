package pdb.app.inbox

import pdb.app.im.api.ChannelExtraInfo
import unnamed.GuideRepository

private class InboxFlowSetupLambda (private val model: InboxChatsViewModel) {
    suspend fun invoke(it: Map<String, ChannelExtraInfo>) {
        val isLocationDisplayEnabled =
            GuideRepository.get("requestReceivedLayout") == "gender_geo_no_button"
        it.forEach {
            model.channelCache[it.key] =
                InboxChatsViewModel.ChannelExtraInfo2(
                    channelId = it.key,
                    locationDisplay =
                        if (isLocationDisplayEnabled) {
                            it.value.locationDisplay
                        } else {
                            null
                        },
                    picURL = it.value.userImage?.picURL,
                    buttons = true,
                    common = it.value.common,
                )
        }
        model.flowSelectionState.value = model.channelCache.toMap()
    }
}
