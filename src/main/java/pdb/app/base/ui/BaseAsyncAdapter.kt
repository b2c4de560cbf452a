/*
 * A RecyclerView adapter whose displayed items live in an AsyncListDiffer. Each change builds a
 * new list from latestList and submits it. The differ diffs it against the shown list with the
 * constructor's ItemCallback and reports updates to this adapter. Reads use differ.currentList,
 * which can lag latestList until the diff is applied. The per-call lambdas and flags of the
 * refresh paths only lead to a plain submit.
 */
package pdb.app.base.ui

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil

/**
 * BaseAsyncAdapter — 基于 AsyncListDiffer 的差分列表适配器
 * 自动使用 DiffUtil 进行异步差分计算
 */
abstract class BaseAsyncAdapter<T>(
    diffCallback: DiffUtil.ItemCallback<T>
) : BaseAdapter<T>() {

    /**
     * AdapterListUpdateCallback turns the differ's result into notifyItem calls on this adapter.
     */
    private val differ: AsyncListDiffer<T> = AsyncListDiffer(
        AdapterListUpdateCallback(this),
        AsyncDifferConfig.Builder(diffCallback).build()
    )

    /**
     * The last submitted list. Appends, inserts and removes build on it, so edits made before a
     * diff finishes stack up instead of starting from the stale currentList.
     */
    private var latestList: List<T> = emptyList()

    init {
        // 列表变化时不做额外处理
        differ.addListListener { previousList, currentList -> }
    }

    /**
     * This is the size of the list currently shown, not of the latest submission.
     */
    override fun getItemCount(): Int = differ.currentList.size

    override fun getItemsCopy(): List<T> = getDatas().toList()

    fun setDatas(datas: MutableList<T>) {
        submitDataList(datas)
    }

    fun setDatasWithDiff(
        datas: MutableList<T>,
        areItemsTheSame: (T, T) -> Boolean,
        areContentsTheSame: (T, T) -> Boolean,
        changePayload: ((T, T) -> Any?)?,
        detectMoves: Boolean
    ) {
        // 忽略差分回调，仅提交列表
        submitDataList(datas)
    }

    /** BaseAdapter's diff refresh: the differ diffs with the constructor's ItemCallback. */
    override fun refresh(
        datas: List<T>,
        areItemsTheSame: (oldItem: Any?, newItem: Any?) -> Boolean,
        areContentsTheSame: (oldItem: Any?, newItem: Any?) -> Boolean,
        payload: ((T, T) -> Any?)?,
        scrollToTopIfEmpty: Boolean,
    ) = setDatasWithDiff(datas.toMutableList(), areItemsTheSame, areContentsTheSame, payload, scrollToTopIfEmpty)

    /** setList/setItems and a page that resets the list go to the differ, which is what this adapter shows. */
    override fun replaceItems(datas: List<T>) = setDatas(datas.toMutableList())

    fun getDatas(): List<T> {
        // AsyncListDiffer 的 currentList 是只读列表
        return differ.currentList
    }

    /**
     * Throws for an out-of-range position; getItemAt returns null instead.
     */
    override fun getItem(position: Int): T = differ.currentList[position]

    override fun getItemAt(position: Int): T? = differ.currentList.getOrNull(position)

    override fun refreshWithDiff(datas: List<T>, useContentAsItemKey: Boolean, scrollToTopIfEmpty: Boolean) =
        setDatasWithFlags(datas.toMutableList(), useContentAsItemKey, scrollToTopIfEmpty)

    fun setDatasWithFlags(
        datas: MutableList<T>,
        shouldClearExistingItems: Boolean,
        shouldReBuildItemWidthLayoutParams: Boolean
    ) {
        // 忽略标志，仅提交列表
        submitDataList(datas)
    }

    /**
     * 使用 DiffUtil 异步计算并提交数据。
     */
    fun submitDataList(list: List<T>) {
        // AsyncListDiffer skips a submission of the same list instance it already holds, so the
        // edit methods always pass a new list.
        latestList = list
        differ.submitList(list)
    }

    /**
     * 提交完成回调， commitCallback 会在数据提交完成（通常切回主线程）后执行。
     */
    fun submitDataListWithCallback(list: List<T>, commitCallback: Runnable) {
        latestList = list
        // commitCallback runs once this list is the one shown.
        differ.submitList(list, commitCallback)
    }

    fun appendDatas(datas: MutableList<T>) {
        // For example, latestList [a, b] with datas [c] submits [a, b, c].
        val newList = latestList.toMutableList()
        newList.addAll(datas)
        submitDataList(newList)
    }

    /** A page that withLoadMore appends (and any other append) goes to the differ too. */
    override fun appendItems(datas: List<T>) = appendDatas(datas.toMutableList())

    /**
     * For example, [x] + [a, b] submits [x, a, b].
     */
    override fun prependItems(datas: List<T>) = submitDataList(datas + latestList)

    override fun insertItems(position: Int, datas: List<T>) =
        submitDataList(latestList.toMutableList().apply { addAll(position, datas) })

    override fun removeItem(position: Int) {
        selectedKeys.remove(getItemKey(position))
        submitDataList(latestList.toMutableList().apply { removeAt(position) })
    }

    /**
     * The differ diffs this against the shown list, so existing rows are removed with
     * notifications.
     */
    override fun clearItems() = submitDataList(emptyList())

}
