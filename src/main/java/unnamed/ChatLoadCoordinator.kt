/*
 * Runs a list of channel-list loaders one after another and exposes their merged channels and a
 * single load state. A connection descriptor is fetched once, with retries, and cached.
 * buildLoadStateFlow combines it with the chat connection into UiEvents while currentIndex moves
 * through the loaders. Each loader's success callback is wrapped so that every success restarts
 * that flow and refreshes items once loading is finished.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.take
import pdb.app.base.ui.UiEvent
import pdb.app.base.ui.empty
import pdb.app.base.ui.loadMore
import pdb.app.base.ui.loading
import pdb.app.base.ui.success
import pdb.app.im.api.IMAPI
import pdb.app.im.api.IMConnectData
import pdb.app.im.api.connectFlow

class ChatLoadCoordinator(
    private val lifecycle: Lifecycle,
    private val loaders: List<ChannelListViewModel>
) {


    private var connectData: IMConnectData? = null

    private var loadStateJob: Job? = null


    /**
     * Only ever incremented. Once it passes the last loader, isAllLoaded returns true without
     * checking the loaders.
     */
    private var currentIndex = 0 // 当前加载到的孩子索引

    private val itemsState = MutableStateFlow(emptyList<Any>())

    val items: StateFlow<List<Any>> = itemsState

    /**
     * Concatenates in loader order, so loader 0's channels always come first.
     */
    private fun flattenItems(): List<Any> {
        val flattenItems = ArrayList<Any>()
        loaders.forEach {
            flattenItems.addAll(it.getChannelsList())
        }
        return flattenItems
    }

    private val imApiLazy = lazy {
        ApiClientProvider.retrofit().create(IMAPI::class.java)
    }

    private val imApi get() = imApiLazy.value

    fun getConnectFlow(): Flow<IMConnectData> {
        // With cached data, a one-element flow of it is returned and no network request is made.
        return connectData?.mapTo { flow<IMConnectData> { emit(this@mapTo) } }
            ?: this.imApi.connectFlow()
                .retryWhen { cause, attempt ->
                    delay(1000 * attempt)
                    // attempt starts at 0, so retries follow delays of 0, 1, … 9 s. On the
                    // eleventh failure the code still waits 10 s, then returns false and the error
                    // propagates.
                    attempt < 10
                }
                .take(1)
                .onEach {
                    // Because of take(1), only the first successful value is stored, and later
                    // calls reuse it.
                    this.connectData = it
                }
    }

    /**
     * 检查是否所有加载器都已加载完毕
     * @return true表示所有数据已加载完毕，false表示还有数据未加载
     */
    fun isAllLoaded(): Boolean {
        // 检查索引范围
        if (currentIndex < 0 || currentIndex >= loaders.size) {
            // While the index is in range, every loader's end flag must be set for the result to
            // be true.
            return true
        }

        // 检查所有加载器是否都已到达末尾
        return !loaders.any { loader ->
            !loader.isEndReached()
        }
    }


    /**
     * 基于连接状态 和 加载状态的UI状态流
     */
    fun buildLoadStateFlow(): Flow<UiEvent> =
        getConnectFlow()
            .flatMapMerge { connectData ->
                if (connectData.enableConnect()) {
                    // Each emission from the connection flow becomes true, so the next stage runs
                    // again for every emission.
                    ChatManager.observeConnectionFlow()
                        .map {// 将ChatClient转换为Boolean类型
                            true
                        }
                } else {
                    flow { emit(false) }
                }
            }.flatMapMerge { enableConnect ->
                flow {
                    if (!enableConnect) {
                        // An unavailable connection shows the empty state, and no loader is
                        // queried.
                        emit(UiEvent.empty())
                        return@flow
                    }
                    if (isAllLoaded()) {
                        emit(UiEvent.success())
                        return@flow
                    } else {
                        emit(UiEvent.loading())

                        //加载每一个加载器自己的数据
                        loaders[currentIndex].queryChannels()

                        delay(250L)

                        while (currentIndex < loaders.size && loaders[currentIndex].isEndReached()) {
                            // The pre-increment happens before the lookup. Example with 2 finished
                            // loaders: the index goes 0→1 and loader 1 is queried, then 1→2,
                            // getOrNull returns null and the loop stops.
                            loaders.getOrNull(++currentIndex)?.queryChannels()
                            delay(250L)
                        }
                        if(isAllLoaded()){
                            if (flattenItems().isEmpty()) {
                                emit(UiEvent.empty())
                            }else{
                                emit(UiEvent.success())
                            }
                        }else{
                            emit(UiEvent.loadMore())
                        }
                    }
                }
            }

    // 加载状态
    private val loadState = MutableLiveData(LoadState.NONE)
    val loadStateLiveData: LiveData<LoadState> = loadState

    init {
        lifecycle.coroutineScope.launch {
            val flows = loaders.map {
                it.getQueryFlow().asFlow()
            }

            // ERROR outranks LOADING, which outranks NONE. For example, [LOADING, ERROR] gives
            // ERROR. combine emits nothing until every loader's LiveData has produced a value.
            combine(flows) { states ->
                when {
                    states.any { it == LoadState.ERROR } -> LoadState.ERROR
                    states.any { it == LoadState.LOADING } -> LoadState.LOADING
                    else -> LoadState.NONE
                }
            }.collectLatest { local ->
                this@ChatLoadCoordinator.loadState.value = local
            }
        }

        loaders.forEach {
            it.setOnPageLoaded {
                // Each loaded page republishes the whole flattened list.
                itemsState.value = flattenItems()
            }
            // The existing callback is captured before it is replaced, so it still runs first.
            val t = it.getOnSuccess()
            it.setOnSuccess {
                t?.invoke()

                loadStateJob?.cancel()
                loadStateJob = lifecycle.coroutineScope.launch {
                    // Each success starts a new collection in the lifecycle scope, replacing the
                    // previous one, so the load state is re-evaluated after every page; the job
                    // ends when the lifecycle is destroyed.
                    buildLoadStateFlow().collect()
                }

                //全部加载完毕后，更新列表数据
                if (isAllLoaded()) {
                    // Refreshes the items here as well, so the final list is published once
                    // everything has loaded.
                    itemsState.value = flattenItems()
                }
            }
        }
    }
}
