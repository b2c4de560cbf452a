/*
 * Drives an @-mention picker for an EditText. Typed keywords and the entrance toggle feed a
 * replaying shared flow, which is debounced, searched through the repository and shown in a
 * horizontal list that pages by cursor. Picking a user replaces the text from the "@" to the caret
 * with a MentionSpan, and a span watcher deletes a mention's leftover text when its span is
 * removed. The search pipeline and loadMentions share cursor, keyword and mentionUsers, so a new
 * keyword resets the cursor before paging goes on.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import pdb.app.base.R
import pdb.app.base.span.MentionSpan
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.UiEvent as LoadState
import pdb.app.profilebase.mention.MentionAdapter
import pdb.app.repo.user.User
import pdb.app.repo.user.UserItem
import unnamed.LoadState as LoadStatus

class MentionController(
    private val lifecycleOwner: LifecycleOwner,
    private val inputEditText: EditText,
    private val mentionList: RecyclerView,
    private val mentionEntrance: MentionEntrance,
) {

    private val context = inputEditText.context
    private val adapter = MentionAdapter()
    private val repository = MentionRepository()
    /**
     * Token for the next page. When it is null or empty, loadMentions reports NONE and makes no
     * request.
     */
    private var cursor: String? = null
    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails for lack of room. A burst of keywords
     * keeps only the newest for the collector.
     */
    private val requestChannel = MutableSharedFlow<Request>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    private var keyword: String? = null
    /**
     * Holds the results shown in the list. A new keyword's first page replaces them, and each
     * later page from loadMentions is appended.
     */
    private val mentionUsers = arrayListOf<User>()

    /**
     * Called with true when the panel is shown and false when it is hidden.
     */
    var listener: ((Boolean) -> Unit)? = null

    init {
        mentionList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The load-more callback runs loadMentions, which continues from the current cursor and
        // keyword.
        mentionList.adapter = adapter.withLoadMore(
            lifecycle = lifecycleOwner.lifecycle,
            preFetchOffset = 3,
            autoFillResult = false,
            needFooterEnd = false,
            needLoadingUI = false,
            loadMoreAction = { loadMentions() }
        )
        inputEditText.movementMethod = GestureLinkMovementMethod.getInstance()

        lifecycleOwner.lifecycleScope.launch {
            // Request equality includes the token. A typed keyword with a fresh timestamp passes
            // even if its text repeats, while two back-to-back Request("") with token 0 collapse
            // into one.
            requestChannel.distinctUntilChanged()
                .onEach { request ->
                    cursor = null
                    // This runs before debounce, so cursor and keyword are reset at once for every
                    // request, even one that a newer request later supersedes.
                    keyword = request.keyword
                    // An empty keyword clears the list at once. The search for it still runs after
                    // the 300 ms debounce.
                    if (request.keyword.isEmpty()) {
                        adapter.setList(listOf())
                    }
                }
                .debounce(300L)
                .flatMapLatest { request ->
                    flow {
                        emit(repository.search(request.keyword, cursor))
                    }
                }
                .catchError()
                .filter { mentionList.isVisible }
                .collectLatest { result ->
                    cursor = result.data.cursor.nextCursor
                    // Clearing first makes a fresh search replace the old list instead of
                    // appending to it.
                    mentionUsers.clear()
                    val list = result.data.result ?: emptyList()
                    mentionUsers.addAll(list)
                    adapter.setList(mentionUsers.toList())
                    adapter.setLoadMoreEnabled(true)
                }
        }

        val mentionWatcher = MentionWatcher(
            inputEditText,
            // 输入键入时设置mentionList是否可见
            { setPanelVisible(it) },
            // 获得mentionList显示状态
            { isPanelVisible() },
            // 如果键入关键词,关键词异步搜索发送
            { sendKeyword(it) }
        )
        // 初始化默认关闭提及
        mentionWatcher.setActive(false)
        inputEditText.addTextChangedListener(mentionWatcher)

        // 切换@ -> 开启时显示提及并添加@
        mentionEntrance.setOnMention {
            onMentionToggled(mentionWatcher, it)
        }
        adapter.setOnItemClickListener(object : PagerInterface {
            override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
                // Assumes every adapter item is a UserItem, so any other type throws here.
                val item = this@MentionController.adapter.getItem(position) as UserItem
                val editable = inputEditText.text as SpannableStringBuilder
                val editSelectionStart = inputEditText.selectionStart
                val atIndex = inputEditText.currentAtIndex()
                val linkColor = context.getColorCompat(R.color.sematic_link)
                // A replacement happens only when an "@" sits before the caret. For example, with
                // "hi @jo" and the caret at 6, atIndex is 3, and "@jo" becomes the span for
                // "@[name]".
                if (atIndex != -1 && atIndex < editSelectionStart) {
                    val text = "@[${item.name()}]"
                    val user = item.id

                    val typeface = SpanDecorator.withFontWeight(
                        inputEditText.typeface,
                        500,
                        inputEditText.typeface.isItalic
                    )
                    editable.replace(
                        atIndex,
                        editSelectionStart,
                        MentionSpan(text, "", linkColor, user, typeface).spaced
                    )
                }

                // The panel is hidden after every click, even when nothing was replaced.
                mentionList.isVisible = false
                listener?.invoke(false)
            }
        })

        inputEditText.setEditableFactory(SpanEditableFactory(SpanWatcher(spanRemoveCallback = object : SpanRemovalListener {
            override fun onSpanRemoved(span: Any) {
                if (span !is MentionSpan) {
                    return
                }
                try {
                    span.updateByteStart(inputEditText.editableText)
                    if (span.source.length > 0) {
                        // Deletes from span.start up to one character short of the source length.
                        // For a source of length 6 this removes 5 characters. Any exception is
                        // only printed.
                        inputEditText.editableText.delete(
                            span.start,
                            span.start + span.source.length - 1
                        )
                        adapter.setList(listOf())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }, isNeedWatch = { span: Any ->
            span is Mentionable
        })))

    }

    /**
     * Hiding also empties the list, so stale results do not show when the panel next opens.
     */
    private fun setPanelVisible(isVisible: Boolean) {
        mentionList.isVisible = isVisible
        listener?.invoke(isVisible)
        if (!isVisible) {
            adapter.setList(listOf())
        }
    }

    private fun isPanelVisible(): Boolean {
        return mentionList.isVisible
    }

    private fun sendKeyword(keyword: String) {
        // The timestamp makes each typed keyword a distinct Request for distinctUntilChanged.
        requestChannel.tryEmit(Request(keyword, System.currentTimeMillis()))
    }

    /**
     * True turns on the watcher, shows the panel, inserts "@" at the caret and starts an
     * empty-keyword search. False only turns the watcher off and leaves the panel as it is.
     */
    private fun onMentionToggled(watcher: MentionWatcher, restore: Boolean) {
        watcher.setActive(restore)
        if (restore) {
            mentionList.isVisible = true
            listener?.invoke(true)
            inputEditText.requestFocus()

            // 触发提及功能时,需要增加@
            runCatching {
                // A caret position of -1, with no selection, becomes 0, so the "@" goes at the
                // start.
                val atPosition = inputEditText.selectionStart.coerceAtLeast(0)
                inputEditText.text.insert(atPosition, "@")
                inputEditText.setSelection(atPosition + 1)
            }
            // The empty keyword clears the list right away in the pipeline.
            requestChannel.tryEmit(Request(""))
        }
    }

    data class Request(
        val keyword: String,
        val token: Long = 0,
    )

    private fun loadMentions(): Flow<LoadState> {
        return flow {
            // With no next page or a hidden panel, paging stops without calling the repository.
            if (cursor.isNullOrEmpty() || !mentionList.isVisible) {
                emit(LoadState(loadState = LoadStatus.NONE))
                return@flow
            }

            val result = repository.search(keyword.orEmpty(), cursor)

            // Checked again after the suspending search, because a new keyword may have reset
            // cursor to null meanwhile. The page for the old keyword is then discarded.
            if (cursor.isNullOrEmpty()) {
                emit(LoadState(loadState = LoadStatus.NONE))
                return@flow
            }

            // The cursor decides between no-more and success for the returned state.
            cursor = result.data.cursor.nextCursor
            val list = result.data.result ?: emptyList()
            mentionUsers.addAll(list)
            emit(
                LoadState(
                    list,
                    loadState = result.data.cursor.noMoreElseSuccess()
                )
            )

            // The adapter is updated on the main thread, since this flow is not bound to it.
            withContext(Dispatchers.Main) {
                adapter.setList(mentionUsers.toList())
            }
        }
    }

    /** Where the "@" the caret is typing a mention after stands, or -1. */
    private fun EditText.currentAtIndex(): Int =
        if (selectionStart <= 0) -1 else text.lastIndexOf('@', selectionStart - 1)
}
