/*
 * Keeps a mutable list of items for a RecyclerView, with plain or DiffUtil refreshes, a set of
 * selected item keys, and an optional paged loader. withLoadMore wraps the adapter in a
 * ConcatAdapter with loading, end-footer and status-view rows, and starts a collector on the given
 * Lifecycle that turns load requests into pages. Requests come from reaching the bottom while
 * scrolling, binding near the end, attaching an empty list, or explicit calls, and pass through a
 * small shared flow. While a page is loading or the end has been reached, requests are dropped.
 * Each UiEvent from the loader updates the loading and end flags, the footers, the status view
 * and, by default, the items.
 */
package pdb.app.base.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.collection.ArraySet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pdb.app.base.R
import pdb.app.base.wigets.LoadStatusView
import unnamed.FooterListener
import unnamed.LoadRequest
import unnamed.LoadState
import unnamed.Logger
import unnamed.PagerInterface
import unnamed.OnItemLongClickListener
import unnamed.doOnDestroySafely as doOnDestroy
import unnamed.lazyNone as simpleLazy

/**
 * Subclasses supply the view holders; each row is bound through
 * BaseViewHolder.bindDataWithPayloads, and the holder's own lifecycle follows attach, detach and
 * recycle.
 */
abstract class BaseAdapter<T>(datas: List<T> = listOf()) :
    RecyclerView.Adapter<BaseViewHolder<T>>() {

    /**
     * Copied from the constructor argument, so later changes to that list do not reach the
     * adapter; every change below edits this list and then sends a notify call.
     */
    private val items: MutableList<T> = datas.toMutableList()
    /**
     * Selection is stored as getItemKey strings, not as positions or items, so it lasts only as
     * long as the keys do; equal keys count as one entry.
     */
    val selectedKeys: ArraySet<String> by lazy { ArraySet() }
    private var concatAdapter: ConcatAdapter? = null
    /**
     * The collector of loadRequests; withLoadMore, requestLoad(force), reloadFromStart and reset
     * cancel it and start a new one.
     */
    private var loadJob: Job? = null

    // 当前关联的 RecyclerView，用于操作滚动
    private lateinit var recyclerView: RecyclerView
    private var loadStateListener: PagerInterface? = null
    private var footerListener: FooterListener? = null
    private var loadStatusView: LoadStatusView? = null
    /**
     * Callbacks from withLoadMore: resultCollect gets the item count with each UiEvent,
     * loadMoreAction turns a request into a flow of events, and beforeLoadMore gets the item count
     * just before a page starts.
     */
    private var resultCollect: ((Int, UiEvent) -> Unit)? = null
    private var loadMoreAction: ((LoadRequest) -> Flow<UiEvent>)? = null
    private var beforeLoadMore: ((Int) -> Unit)? = null
    /**
     * When false, the loading row stays hidden while the list is empty, so only later pages show
     * it.
     */
    private var showLoadingFooterIfEmpty = true
    /**
     * When true, the items of each event are written into the list (replaced on reset, else
     * appended); when false the caller has to add them itself, for example from resultCollect.
     */
    private var autoFillResult = true
    /**
     * Built once from the first context that is read, so a later setContext does not change it.
     */
    private val placeholderRequest: RequestBuilder<Drawable> by lazy {
        Glide.with(getContext()).asDrawable().placeholder(R.color.common_placeholder_color)
    }
    /** Glide's request with the placeholder, that the holders load their images through. */
    fun imageLoader(): RequestBuilder<Drawable> = placeholderRequest

    val imageLoader: RequestBuilder<Drawable>
        get() = placeholderRequest

    /** Glide's requests for this adapter's context. */
    val glide: RequestManager
        get() = Glide.with(getContext())

    /** The positions of this adapter's items. */
    val indices: IntRange
        get() = 0 until itemCount

    /**
     * endReached blocks requests after a terminal event until reset, reloadFromStart,
     * requestLoad(force) or setLoadMoreEnabled(true) clears it; loading blocks them while a page
     * is in flight.
     */
    private var endReached = false
    private var loading = false
    /**
     * One replayed slot plus one extra slot with DROP_OLDEST, so tryEmit never fails: a burst of
     * requests keeps only the newest ones and never suspends the caller.
     */
    private val loadRequests: MutableSharedFlow<LoadRequest>
            by simpleLazy { MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST) }
    /**
     * How many items from the end a bind asks for the next page; the -1 kept until withLoadMore
     * sets it turns the bind-time trigger off.
     */
    private var preFetchOffset = -1
    /**
     * Kept so rebindLoadJob can start a new collector on the same lifecycle.
     */
    private var lifecycle: Lifecycle? = null
    /**
     * When set, it takes precedence over the RecyclerView's context in getContext.
     */
    private var contextOverride: Context? = null
    /**
     * Held so onDetachedFromRecyclerView removes exactly the listeners that were added on attach.
     */
    private var attachedScrollListener: RecyclerView.OnScrollListener? = null
    private var attachedStateListener: View.OnAttachStateChangeListener? = null

    /**
     * Only clear = true with a nonempty set rebinds all rows; otherwise the keys are dropped
     * without a notify, and the rows on screen keep their old selected look until they are bound
     * again.
     */
    fun clearSelected(clear: Boolean = false) {
        if (clear && selectedKeys.isNotEmpty()) {
            selectedKeys.clear()
            notifyDataSetChanged()
        } else {
            selectedKeys.clear()
        }
    }

    /**
     * 获取当前屏幕上可见项的位置范围。
     * 适用于 LinearLayoutManager，其他 LayoutManager 返回全部项范围。
     */
    fun getVisiblePositionRange(): IntRange {
        // Reads the lateinit recyclerView, so this throws if the adapter has not yet been
        // attached.
        val rv = recyclerView
        val lm = rv.layoutManager
        if (lm is LinearLayoutManager) {
            // Layout positions count every adapter in the ConcatAdapter, so the item counts of the
            // adapters before this one are subtracted. Example: a header adapter with 2 items and
            // a first visible position of 3 give 1 here.
            val offset = concatAdapter?.adapters?.let { adapters ->
                var off = 0
                for (i in adapters.indices) {
                    if (adapters[i] == this) break
                    off += adapters[i].itemCount
                }
                off
            } ?: 0
            // coerceAtLeast(0) clamps the values when only earlier adapters are on screen, or when
            // nothing is visible and the manager returns NO_POSITION (-1).
            val first = (lm.findFirstVisibleItemPosition() - offset).coerceAtLeast(0)
            val last = (lm.findLastVisibleItemPosition() - offset).coerceAtLeast(0)
            return first..last
        }
        // Other layout managers report every position; an empty adapter gives 0..0.
        return 0..((itemCount - 1).coerceAtLeast(0))
    }

    fun getConcatAdapter(): ConcatAdapter? = concatAdapter

    /**
     * Calling this again cancels the previous collector and returns a new ConcatAdapter, which
     * replaces the stored one.
     */
    fun withLoadMore(
        lifecycle: Lifecycle,
        preFetchOffset: Int = 5,
        startRequestRightNow: Boolean = true,
        showLoadingFooterIfEmpty: Boolean = true,
        autoFillResult: Boolean = true,
        needFooterEnd: Boolean = true,
        needLoadingUI: Boolean = true,
        loadStatusView: LoadStatusView? = null,
        loadingLayout: Int = R.layout.item_loading_with_text,
        beforeLoadMore: ((Int) -> Unit)? = null,
        resultCollect: ((Int, UiEvent) -> Unit)? = null,
        stateViewWidth: Int? = null,
        loadMoreAction: (LoadRequest) -> Flow<UiEvent>,
    ): ConcatAdapter {
        this.lifecycle = lifecycle
        this.loadStatusView = loadStatusView
        this.showLoadingFooterIfEmpty = showLoadingFooterIfEmpty
        this.autoFillResult = autoFillResult
        this.preFetchOffset = preFetchOffset
        this.loadMoreAction = loadMoreAction
        this.resultCollect = resultCollect
        this.beforeLoadMore = beforeLoadMore

        // LoadingAdapter 仅在开启且没有外部状态视图时才附加
        val loadingAdapter = if (needLoadingUI && loadStatusView == null)
            LoadingAdapter(loadingLayout) else null
        val footerEndAdapter = if (needFooterEnd)
            FooterEndAdapter() else null

        // The end footer starts hidden; only the collector shows it, after a page has arrived.
        footerEndAdapter?.setVisible(false)

        // Cancelled first so that only one collector reads the shared request flow.
        loadJob?.cancel()
        loadJob = launchLoadJob(lifecycle, loadingAdapter, footerEndAdapter, loadMoreAction)

        if (startRequestRightNow) {
            // Asks for the first page right away; because the flow replays one value, the new
            // collector receives it even if it subscribes after this emit.
            loadRequests.tryEmit(LoadRequest(0))
        }

        // The order of addAdapter calls is the display order: items, then the loading row, the end
        // footer, and last the status view.
        val adapter = ConcatAdapter(this)
        if (loadingAdapter != null) {
            adapter.addAdapter(loadingAdapter)
        }
        if (footerEndAdapter != null) {
            adapter.addAdapter(footerEndAdapter)
        }

        if (loadStatusView != null) {
            // A tap on retry in the status view sends a new request, which passes the filter once
            // loading has been cleared.
            loadStatusView.setOnErrorRetryClick {
                requestLoad()
            }
            // The status view gets its own row after the footers, and it keeps a reference back to
            // this row adapter.
            val dataAdapter = CustomViewAdapter(
                width = stateViewWidth,
                hostView = { loadStatusView },
            )
            loadStatusView.attachedAdapter = dataAdapter
            adapter.addAdapter(dataAdapter)
        }
        concatAdapter = adapter
        return adapter
    }

    /**
     * Without setContext this falls back to the RecyclerView's context, which is read once and
     * cached, so the adapter has to be attached first.
     */
    fun getContext(): Context = contextOverride ?: appContext

    val context: Context
        @JvmName("contextValue") get() = getContext()

    /**
     * Returns a snapshot, so callers can keep it while the adapter's list changes.
     */
    open fun getItemsCopy() = items.toList()

    open fun getPlaceholder(): RequestBuilder<Drawable> = placeholderRequest

    fun getLoadStateListenerValue(): PagerInterface? = loadStateListener

    /**
     * With this default, keys follow positions: after an insert at the front, the same selected
     * keys name different items.
     */
    open fun getItemKey(position: Int): String {
        return position.toString()
    }

    fun getFooterDefault(): FooterListener? = footerListener

    open fun getItemAt(position: Int): Any? {
        // getOrNull already gives null for an empty list and for any out-of-range index, negative
        // ones included.
        return if (items.isEmpty()) null else items.getOrNull(position)
    }

    fun getLayoutInflater(): LayoutInflater = layoutInflaterInternal

    val layoutInflater: LayoutInflater
        @JvmName("inflater")
        get() = layoutInflaterInternal

    val inflater: LayoutInflater
        get() = layoutInflaterInternal

    fun layoutInflater(): LayoutInflater = layoutInflaterInternal

    fun getResultCollect(): ((Int, UiEvent) -> Unit)? = resultCollect

    /**
     * Returns only the item of the first key in set order. The search runs from the middle down to
     * 0, then up to the end. Example: with 5 items, mid is 2, and the positions checked are 2, 1,
     * 0, 3, 4.
     */
    fun getSelectedItem(): Any? {
        if (selectedKeys.isEmpty() || itemCount <= 0) {
            return null
        }
        val key = selectedKeys.first()
        // 从中间向两端搜索
        val mid = itemCount / 2
        for (i in mid downTo 0) {
            if (getItemKey(i) == key) {
                return getItem(i)
            }
        }
        for (i in (mid + 1) until itemCount) {
            if (getItemKey(i) == key) {
                return getItem(i)
            }
        }
        return null
    }

    /**
     * 获取所有当前选中项的 item 对象集合。
     * @return 选中 item 的不可变列表；若无选中项则返回空列表。
     */
    fun getSelectedItems(): List<Any?> {
        // Walks the positions in order, so the result follows list order, not selection order;
        // keys that match no position are skipped.
        val result = mutableListOf<Any?>()
        for (pos in 0 until itemCount) {
            if (selectedKeys.contains(getItemKey(pos))) {
                result.add(getItem(pos))
            }
        }
        return result.toList()
    }

    /**
     * 获取所有当前选中项的 key 集合。
     * @return 选中 key 的不可变列表；若无选中项则返回空列表。
     */
    fun getSelectedKeyList(): List<String> {
        // Ordered as the set holds its keys, which is not list order.
        return selectedKeys.toList()
    }

    /**
     * Read on first use only, from the attached RecyclerView; it throws if the adapter was never
     * attached.
     */
    private val appContext: Context by lazy {
        recyclerView.context
    }

    /**
     * Cached on first use, so a setContext after that point does not change the inflater.
     */
    private val layoutInflaterInternal: LayoutInflater by lazy {
        LayoutInflater.from(getContext())
    }

    fun hasSelection(): Boolean = selectedKeys.isNotEmpty()

    /**
     * Lets callers skip notify calls while RecyclerView is computing a layout, since RecyclerView
     * throws if it is told of changes then.
     */
    fun isLayoutComputing(): Boolean = recyclerView.isComputingLayout

    fun isSelected(position: Int): Boolean {
        return selectedKeys.contains(getItemKey(position))
    }

    /**
     * Builds the single collector that turns requests into page loads. The onEach step runs on
     * Main, the loader flow runs on IO through the later flowOn, and collect runs in the
     * lifecycle's coroutine scope, so list edits and notify calls happen there. flatMapConcat runs
     * one loader flow at a time; the next request waits for the current one to finish.
     */
    private fun launchLoadJob(
        lifecycle: Lifecycle,
        loadingAdapter: LoadingAdapter?,
        footerEndAdapter: FooterEndAdapter?,
        loadMore: (LoadRequest) -> Flow<UiEvent>
    ): Job {
        // The job ends when the lifecycle's scope is cancelled on destroy, or when loadJob is
        // cancelled.
        return lifecycle.coroutineScope.launch {
            // distinctUntilChanged drops a request equal to the previous one, which is why the
            // explicit loads pass a timestamp and the scroll trigger repeats only after the count
            // changes.
            loadRequests
                .distinctUntilChanged()
                .filter { !endReached && !loading }
                .onEach {
                    // Set before the loader starts, so the filter drops further requests, such as
                    // repeated bind-time triggers while the last rows scroll by.
                    loading = true
                    beforeLoadMore?.invoke(itemCount)
                    // Example: with showLoadingFooterIfEmpty false and 0 items, the loading row
                    // stays hidden for the first page.
                    val showLoading =
                        showLoadingFooterIfEmpty || itemCount > 0
                    loadingAdapter?.setLoading(showLoading)
                    footerEndAdapter?.setVisible(false)
                    resultCollect?.invoke(itemCount, UiEvent.loadingState())
                    loadStatusView?.setState(LoadState.LOADING)
                }.flowOn(Dispatchers.Main)
                .flatMapConcat { dr ->
                    loadMore(dr).map {
                        // A reset request forces reset on every event of its page, so the first
                        // page of a reload replaces the list instead of appending to it.
                        it.copy(reset = dr.reset || it.reset)
                    }.onCompletion {
                        // Runs on normal completion, on error and on cancellation, so loading is
                        // cleared even when the loader throws or the job is restarted.
                        loading = false
                    }.catch {
                        // A loader failure becomes one ERROR event with the request's reset flag,
                        // so the collector still updates the footers and the status view.
                        Logger.e("Load", it, "catch $dr")
                        emit(
                            UiEvent(
                                items = null,
                                loadState = LoadState.ERROR,
                                reset = dr.reset
                            )
                        )
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect { event ->
                    loading = event.loadState == LoadState.LOADING
                    // The row is shown only while the event is LOADING and the list may show it; a
                    // loader that emits LOADING first keeps new requests blocked until its next
                    // event.
                    loadingAdapter?.setLoading(
                        (showLoadingFooterIfEmpty || itemCount > 0)
                                && event.loadState == LoadState.LOADING
                    )
                    // A terminal event stops all later requests until something clears endReached.
                    endReached = event.isTerminal
                    if (autoFillResult) {
                        event.items?.let {
                            // The loader has to emit items of type T; this cast is not checked at
                            // runtime.
                            @Suppress("UNCHECKED_CAST")
                            if (event.reset) replaceItems(it as List<T>) else appendItems(it as List<T>)
                        }
                    }
                    // Example: 30 items with a NONE event show the end footer; an empty list never
                    // shows it.
                    footerEndAdapter?.setVisible(
                        itemCount > 0 && (endReached
                                || event.loadState == LoadState.NONE)
                    )
                    // Called after the items are written, so the count already includes the new
                    // page.
                    resultCollect?.invoke(itemCount, event)

                    loadStatusView?.setState(event.loadState)
                    // An empty list with REQUEST_NEXT asks again at once; loading is already false
                    // here, because the event was not LOADING.
                    if (itemCount <= 0 && event.loadState == LoadState.REQUEST_NEXT) {
                        requestLoad()
                    }
                }
        }
    }

    /** The item at [position], or null when out of range. */
    fun itemAt(position: Int): T? = items.getOrNull(position)

    /**
     * Throws for a bad position, unlike itemAt and getItemAt.
     */
    open fun getItem(position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Diff 刷新，使用 RecyclerView.Adapter 的 `notifyXXX` 自动刷新UI
     * @param datas 新的数据集
     * @param areItemsTheSame [DiffUtil.Callback.areItemsTheSame]
     * @param areContentsTheSame [DiffUtil.Callback.areContentsTheSame]
     * @param payload [DiffUtil.Callback.getChangePayload]，为null则会刷新整项
     * @param scrollToTopIfEmpty 当前无数据时滚动到顶部
     */
    open fun refresh(
        datas: List<T>,
        areItemsTheSame: (oldItem: Any?, newItem: Any?) -> Boolean,
        areContentsTheSame: (oldItem: Any?, newItem: Any?) -> Boolean,
        payload: ((T, T) -> Any?)? = null,
        scrollToTopIfEmpty: Boolean = false,
    ) {
        // A snapshot is needed because items is overwritten before the result is dispatched; the
        // callbacks read only oldItems and datas.
        val oldItems = items.toList()
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                return areContentsTheSame(
                    oldItems[oldItemPosition],
                    datas[newItemPosition]
                )
            }

            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                return areItemsTheSame(
                    oldItems[oldItemPosition],
                    datas[newItemPosition]
                )
            }

            // Without a payload function, or when it returns null, this falls back to the default,
            // which gives no payload, so the whole row is bound again.
            override fun getChangePayload(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Any? = payload?.run {
                invoke(oldItems[oldItemPosition], datas[newItemPosition]) ?: run {
                    super.getChangePayload(oldItemPosition, newItemPosition)
                }
            } ?: super.getChangePayload(oldItemPosition, newItemPosition)

            override fun getNewListSize(): Int = datas.size

            override fun getOldListSize(): Int = oldItems.size

        })
        // Checked before the list is replaced, so the scroll happens only when the adapter was
        // empty before this refresh.
        val isEmpty = items.isEmpty()
        items.clear()
        items.addAll(datas)
        // Set only while the updates are dispatched, so binds started by them can see that
        // positions are in flux.
        isDiffUtilRefreshing = true
        diffResult.dispatchUpdatesTo(this)
        isDiffUtilRefreshing = false
        if (isEmpty && scrollToTopIfEmpty) {
            recyclerView.scrollToPosition(0)
        }
        // An empty result reports count 0 with errorOrNoneState to resultCollect, as removeItem
        // does.
        if (itemCount <= 0)
            resultCollect?.invoke(0, UiEvent.errorOrNoneState())
    }

    open fun refreshWithDiff(
        datas: List<T>,
        useContentAsItemKey: Boolean = false,
        scrollToTopIfEmpty: Boolean = true
    ) {
        val oldItems = items.toList()
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                val oldItem = oldItems[oldItemPosition]
                // A null old item never has the same contents, so it is always bound again.
                return oldItem != null && oldItem == datas[newItemPosition]
            }

            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                // The only difference from the test below is that two null items are not treated
                // as the same item.
                if (useContentAsItemKey) {
                    return areContentsTheSame(
                        oldItemPosition,
                        newItemPosition
                    )
                }
                // Items are matched by equals, so an item whose fields changed counts as a
                // different item and is removed and inserted rather than updated in place.
                return oldItems[oldItemPosition] == datas[newItemPosition]
            }

            override fun getNewListSize(): Int = datas.size

            override fun getOldListSize(): Int = oldItems.size

        })
        val isEmpty = items.isEmpty()
        items.clear()
        items.addAll(datas)
        isDiffUtilRefreshing = true
        diffResult.dispatchUpdatesTo(this)
        isDiffUtilRefreshing = false
        if (isEmpty && scrollToTopIfEmpty) {
            recyclerView.scrollToPosition(0)
        }
        if (itemCount <= 0)
            resultCollect?.invoke(0, UiEvent.errorOrNoneState())
    }

    open fun prependItems(datas: List<T>) {
        // Reports the new count only when the list goes from empty to nonempty.
        if (itemCount <= 0 && datas.isNotEmpty()) {
            resultCollect?.invoke(datas.size, UiEvent.noneState())
        }
        items.addAll(0, datas)
        notifyItemRangeInserted(0, datas.size)
        if (items.size > 1) {
            notifyItemChanged(1)
        }
    }

    fun setItems(datas: List<T>) = replaceItems(datas)

    fun setList(datas: List<T>) = replaceItems(datas)

    /**
     * Replaces the list and rebinds everything without item animations; the collector uses this
     * for reset events.
     */
    open fun replaceItems(datas: List<T>) {
        items.clear()
        items.addAll(datas)
        notifyDataSetChanged()
    }

    /**
     * position must be within 0..itemCount, or addAll throws IndexOutOfBoundsException.
     */
    open fun insertItems(position: Int, datas: List<T>) {
        items.addAll(position, datas)
        notifyItemRangeInserted(position, datas.size)
    }

    open fun appendItems(datas: List<T>) {
        // Example: with 10 items, appending 5 notifies an insert of 5 rows at position 10.
        val oldSize = items.size
        items.addAll(datas)
        notifyItemRangeInserted(oldSize, datas.size)
    }

    open fun removeItem(position: Int) {
        // The key is taken before the removal, since with position-based keys the position would
        // name another item afterwards.
        selectedKeys.remove(getItemKey(position))
        items.removeAt(position)
        notifyItemRemoved(position)
        if (itemCount <= 0)
            resultCollect?.invoke(0, UiEvent.errorOrNoneState())
    }

    fun removeSelected(position: Int): Boolean {
        // Only deselects; the item stays, and the row is rebound only when its key was actually
        // selected.
        val removed = selectedKeys.remove(getItemKey(position))
        if (removed) {
            notifyItemChanged(position)
        }
        return removed
    }

    /**
     * With force, endReached is cleared and a new collector is started before the request is sent.
     */
    fun requestLoad(force: Boolean = false) {
        if (force) {
            endReached = false
            loadJob?.cancel()
            rebindLoadJob()
        }
        // The timestamp, cut to Int, gives a value unlike the last request's, so
        // distinctUntilChanged does not drop it.
        loadRequests.tryEmit(LoadRequest(System.currentTimeMillis().toInt()))
    }

    /** Lets the list ask for more pages again (after a new query), or stops it. */
    fun setLoadMoreEnabled(enabled: Boolean) {
        endReached = !enabled
    }

    /**
     * The current items stay until the first page arrives; with autoFillResult that page then
     * replaces them because the request has reset set.
     */
    fun reloadFromStart() {
        endReached = false
        loadJob?.cancel()
        rebindLoadJob()
        loadRequests.tryEmit(
            LoadRequest(System.currentTimeMillis().toInt(), reset = true)
        )
    }

    /**
     * Empties the list at once; a request is sent only when reset is true, otherwise the next page
     * waits for a later trigger such as a scroll or requestLoad.
     */
    fun reset(reset: Boolean = false) {
        endReached = false
        loadJob?.cancel()
        clearItems()
        rebindLoadJob()
        if (reset) {
            loadRequests.tryEmit(LoadRequest(System.currentTimeMillis().toInt(), reset = reset))
        }
    }

    /**
     * Returns false for an empty list or a row that is already selected; otherwise the old
     * selection is moved here and true is returned.
     */
    fun selectExclusive(position: Int): Boolean {
        if (itemCount <= 0) return false
        return if (isSelected(position)) {
            false
        } else if (selectedKeys.size > 0) {
            // Takes the first key in set order; when several keys are selected, only this one is
            // cleared and the others stay.
            val removedKey = selectedKeys.removeAt(0)
            var found = false
            // Searches down from the tapped row, then up, to rebind the row that lost the
            // selection. Example: tapping 4 with the old key at 7 checks 4 to 0, then 5 to 7.
            for (i in position downTo 0) {
                if (getItemKey(i) == removedKey) {
                    notifyItemChanged(i)
                    found = true
                    break
                }
            }
            if (!found) {
                for (i in position + 1 until itemCount) {
                    if (getItemKey(i) == removedKey) {
                        notifyItemChanged(i)
                        break
                    }
                }
            }
            addSelected(position)
            true
        } else {
            selectedKeys.add(getItemKey(position))
            notifyItemChanged(position)
            true
        }
    }

    /**
     * Rebinds everything, and unlike removeItem it sends nothing to resultCollect.
     */
    open fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Stores the RecyclerView that the scroll helpers and the default context depend on, then adds
     * the two triggers for loading.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // 监听滚动以触发加载
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops at the bottom, the last position is requested. Example:
                // with 12 items this emits LoadRequest(11); a second stop at the bottom with still
                // 12 items is dropped as equal.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!endReached && itemCount > 0
                        && !recyclerView.canScrollVertically(1)
                    ) {
                        loadRequests.tryEmit(LoadRequest(itemCount - 1))
                    }
                }
            }
        }
        val attachStateListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Only an empty list triggers here, and it sends -1; repeats are dropped as equal
                // until some other request comes between.
                if (!endReached && itemCount <= 0) {
                    loadRequests.tryEmit(LoadRequest(itemCount - 1))
                }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        }
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnAttachStateChangeListener(attachStateListener)
        attachedScrollListener = scrollListener
        attachedStateListener = attachStateListener
        // Without a lifecycle owner in the view tree, the listeners are removed only on detach.
        val owner = recyclerView.findViewTreeLifecycleOwner() ?: return
        // The listeners are removed on detach from the RecyclerView, and also on destroy.
        owner.lifecycle?.doOnDestroy {
            recyclerView.removeOnScrollListener(scrollListener)
            recyclerView.removeOnAttachStateChangeListener(attachStateListener)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removes the listeners that were added on attach, so a later attach does not add a second
        // set.
        attachedScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        attachedStateListener?.let { recyclerView.removeOnAttachStateChangeListener(it) }
        attachedScrollListener = null
        attachedStateListener = null
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // Example: with preFetchOffset 5 and 20 items, binding positions 16 to 19 requests the
        // next page.
        if (preFetchOffset > 0 && position > itemCount - preFetchOffset) {
            loadRequests.tryEmit(LoadRequest(position))
        }
        // An empty payload list makes the holder do a full bind.
        holder.bindDataWithPayloads(getItem(position), position, mutableListOf())
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (preFetchOffset > 0 && position > itemCount - preFetchOffset) {
            loadRequests.tryEmit(LoadRequest(position))
        }
        holder.bindDataWithPayloads(getItem(position), position, payloads)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<T>) {
        super.onViewAttachedToWindow(holder)
        // Holders get a lifecycle that runs while on screen, is paused on detach, and is destroyed
        // on recycle.
        holder.attachLifecycleOwner()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<T>) {
        super.onViewDetachedFromWindow(holder)
        holder.pauseLifecycle()
    }

    override fun onViewRecycled(holder: BaseViewHolder<T>) {
        super.onViewRecycled(holder)
        holder.destroyLifecycle()
    }

    /**
     * Has to be called before the first read of the context, inflater or placeholder request,
     * since those values are cached.
     */
    fun setContext(context: Context) {
        this.contextOverride = context
    }

    fun setFooterListener(listener: FooterListener?) {
        footerListener = listener
    }

    fun setLoadStateListener(listener: PagerInterface?) {
        loadStateListener = listener
    }

    private var onItemLongClickListener: OnItemLongClickListener? = null

    /** True while DiffUtil updates are being dispatched: positions may be stale then. */
    var isDiffUtilRefreshing = false
        private set

    fun setOnItemClickListener(listener: PagerInterface?) {
        loadStateListener = listener
    }

    fun getOnItemClickListener(): PagerInterface? = loadStateListener

    private var onItemChildClickListener: PagerInterface? = null

    /** The listener of taps on views inside the items (the holders' attached child views). */
    fun setOnItemChildClickListener(listener: PagerInterface?) {
        onItemChildClickListener = listener
    }

    fun getOnItemChildClickListener(): PagerInterface? = onItemChildClickListener

    fun setOnItemLongClickListener(listener: OnItemLongClickListener?) {
        onItemLongClickListener = listener
    }

    fun getOnItemLongClickListener(): OnItemLongClickListener? = onItemLongClickListener

    /** The ConcatAdapter this adapter was put in by withLoadMore or setConcatAdapter. */
    fun getConcat(): ConcatAdapter? = concatAdapter

    /**
     * 重新绑定加载 Job 到当前 Adapter。
     */
    private fun rebindLoadJob() {
        // Does nothing until withLoadMore has stored a lifecycle and an action.
        val lifecycle = this.lifecycle ?: return
        val action = this.loadMoreAction ?: return
        // No collector is started for a destroyed lifecycle, so after destroy nothing loads; one
        // not yet CREATED (a view's, during onViewCreated) gets it, as withLoadMore's does.
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
        // The loading and footer rows are looked up by type in the stored ConcatAdapter, so after
        // setConcatAdapter the new collector drives the first ones found there, or none.
        val loadingAdapter = concatAdapter?.adapters?.filterIsInstance<LoadingAdapter>()?.firstOrNull()
        val footerEndAdapter = concatAdapter?.adapters?.filterIsInstance<FooterEndAdapter>()?.firstOrNull()
        loadJob = launchLoadJob(lifecycle, loadingAdapter, footerEndAdapter, action)
    }

    /**
     * Also changes the offset used by getVisiblePositionRange and the rows that rebindLoadJob
     * finds.
     */
    fun setConcatAdapter(adapter: ConcatAdapter?) {
        concatAdapter = adapter
    }

    /**
     * Returns whether the key was newly added; the row is rebound with the payload only in that
     * case, and only if notifyChanged is true.
     */
    fun addSelected(position: Int, notifyChanged: Boolean = true, payload: Any? = null): Boolean {
        return if (selectedKeys.add(getItemKey(position))) {
            if (notifyChanged) {
                notifyItemChanged(position, payload)
            }
            true
        } else {
            false
        }
    }

    /**
     * Flips the selection of one row and keeps any other selected keys.
     */
    fun toggleSelect(position: Int, payload: Any? = null) {
        if (isSelected(position)) {
            selectedKeys.remove(getItemKey(position))
            notifyItemChanged(position, payload)
        } else {
            addSelected(position, payload = payload)
        }
    }
}
