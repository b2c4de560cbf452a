package floatwindow

import unnamed.CoroutineContext
import unnamed.CoroutineScope
import unnamed.Dispatchers
import unnamed.JobContexts
import unnamed.MainDispatchers
import unnamed.NamedContext
import unnamed.contextName

class FloatCoroutineScope : CoroutineScope {
    /**
     * Each instance has its own job, so cancelling one float view's scope leaves others running;
     * work starts on the main thread immediately when already there.
     */
    override val coroutineContext: CoroutineContext = NamedContext(contextName())
        .plus(
            JobContexts.newJob()
        ).plus(Dispatchers.main.immediate)
        .plus(MainDispatchers.contextElement())
}
