package pdb.app.inbox

import kotlinx.coroutines.flow.FlowCollector

class InboxEmitFalseFlow {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        collector.emit(false)
    }
}
