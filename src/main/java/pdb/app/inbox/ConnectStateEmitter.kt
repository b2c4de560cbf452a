/*
 * Emits inbox loading states as UiEvents, reading and updating the connecting and initialized
 * flags kept on InboxViewModel. With connecting disabled, both flags are set true, channel state
 * is refreshed and empty is emitted. Otherwise loading is emitted before each loader query, and
 * the flags decide which loader runs.
 */
package pdb.app.inbox

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.UiStateFactory

class ConnectStateEmitter(
    private val enableConnect: Boolean,
    private val model: InboxViewModel,
    private val lifecycleOwner: LifecycleOwner
) {
    suspend operator fun invoke(collector: FlowCollector<UiEvent>) {
        if (!enableConnect) {
            model.setConnecting(true)
            model.setInitialized(true)
            model.refreshChannelState()
            collector.emit(UiStateFactory.empty(UiEvent.Companion))
            return
        }

        // When already connecting, initialized chooses between complete at once and a
        // channel-loader query ending in idle.
        if (model.isConnecting()) {
            if (model.isInitialized()) {
                collector.emit(UiStateFactory.complete(UiEvent.Companion))
            } else {
                collector.emit(UiStateFactory.loading(UiEvent.Companion))
                val loader = model.getChannelLoaderFor(lifecycleOwner)
                loader.queryChannels()
                delay(250)
                collector.emit(UiStateFactory.idle(UiEvent.Companion))
            }
            return
        }

        collector.emit(UiStateFactory.loading(UiEvent.Companion))
        val allChannelsLoader = model.getAllLoaderFor(lifecycleOwner)
        allChannelsLoader.queryChannels()
        delay(250)

        // Each flag copies its loader's isEndReached; a null loader leaves that flag as it was.
        model.getAllChannelsLoader()?.let { loader ->
            model.setConnecting(loader.isEndReached)
        }
        model.getChannelLoaderValue()?.let { loader ->
            model.setInitialized(loader.isEndReached)
        }

        if (model.isConnecting() && model.isInitialized()) {
            // At most one pinned channel counts as empty: size 1 emits empty, size 2 complete.
            if (model.getPinnedChannels().size <= 1) {
                collector.emit(UiStateFactory.empty(UiEvent.Companion))
            } else {
                collector.emit(UiStateFactory.complete(UiEvent.Companion))
            }
        } else {
            collector.emit(UiStateFactory.idle(UiEvent.Companion))
        }
    }
}
