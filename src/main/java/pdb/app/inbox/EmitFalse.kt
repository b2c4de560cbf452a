package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Boolean>.emitFalse() {
    emit(false)
}
