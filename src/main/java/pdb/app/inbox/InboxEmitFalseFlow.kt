package pdb.app.inbox

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InboxEmitFalseFlow : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = invoke(collector)

    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(false)
    }
}
