/*
 * A vertical panel with a header row (a shuffle button at the start and a close button at the end)
 * above a fixed-height scrolling area. That area holds a load-status view and a flex-wrapped list
 * of text prompts. Assigning `lifecycle` starts the first load, and shuffle or error retry starts
 * another. Each `loadPrompts` run first shows cached prompts when no cursor is held, then fetches
 * captions from `IrlApi` with the current cursor, stores the next cursor and replaces the list.
 * Prompt taps, shuffle and close are reported through the three nullable callback properties.
 */
package pdb.app.user.irl.editor.widgets

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.common.Cache
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseAsyncAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.ui.PDBImageView
import pdb.app.base.wigets.LoadStatusView
import pdb.app.base.wigets.PBDTextView
import pdb.app.common.UserContext
import pdb.app.user.R as UserR
import pdb.app.wording.R as WordingR
import unnamed.IrlApi
import unnamed.LoadState
import unnamed.Logger as LoggingManager
import unnamed.ApiClientProvider as NetworkService
import unnamed.OnItemClickListener
import unnamed.PromptItem
import unnamed.TextPromptItem
import com.google.gson.reflect.TypeToken
import unnamed.colorOf as color
import unnamed.roundCornersDp
import android.content.res.ColorStateList
import unnamed.defaultGson
import unnamed.dp
import unnamed.setEnabledWithAlpha
import unnamed.spToPxRounded as sp

class PromptPanelView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : LinearLayout(context, attributeSet, style) {
    /**
     * Receives the adapter item at the tapped position; nothing happens while it is null.
     */
    var onPromptClicked: ((prompt: PromptItem) -> Unit)? = null

    /**
     * Invoked before the new load is launched, so it fires even when no lifecycle is set and
     * nothing loads.
     */
    var onShuffleClicked: (() -> Unit)? = null

    var onCloseClick: (() -> Unit)? = null

    private val adapter = PromptAdapter()
    private val statusView = LoadStatusView(context)
    private val shuffleButton = PBDTextView(context)

    /**
     * Cursor taken from the last successful response. While it is null or empty, a load counts as
     * the first page, which reads and writes the per-user cache; once a response supplies a
     * non-empty cursor, later loads skip the cache.
     */
    private var nextCursor: String? = null

    init {
        orientation = VERTICAL
        shuffleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shuffle, 0, 0, 0)
        shuffleButton.setTextSize(14f)
        shuffleButton.setFontWeight(600)
        shuffleButton.text = context.getString(WordingR.string.common_shuffle).uppercase()
        shuffleButton.compoundDrawablePadding = 4.dp
        shuffleButton.setTextColor(context.color(R.color.pbdgreen_04))
        // Reuses the label's color state list as the icon tint so the shuffle icon and text always
        // share one color.
        TextViewCompat.setCompoundDrawableTintList(shuffleButton, shuffleButton.textColors)
        shuffleButton.setPadding(0, 9.dp, 24.dp, 9.dp)
        val shuffleContainer = FrameLayout(context)
        gravity = Gravity.CENTER_VERTICAL
        shuffleContainer.setPadding(24.dp, 16.dp, 24.dp, 10.dp)
        shuffleContainer.minimumHeight = 38.dp
        shuffleContainer.addView(
            shuffleButton, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START
            })
        addView(
            shuffleContainer,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        )
        val closeView = PDBImageView(context)
        closeView.setImageResource(R.drawable.ic_close_24)
        closeView.adjustViewBounds = true
        closeView.imageTintList = ColorStateList.valueOf(context.color(R.color.gray_03))
        closeView.setPadding(4.dp, 4.dp, 4.dp, 4.dp)
        closeView.setBackgroundResource(R.color.bg_03)
        closeView.setOnClickListener {
            handleCloseClick()
        }
        // The close button shares the shuffle button's FrameLayout, so both sit in one header row
        // at opposite ends, the close button fixed at 30dp square.
        shuffleContainer.addView(
            closeView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END
                width = 30.dp
                height = 30.dp
            })
        statusView.setState(LoadState.NONE)

        val rv = RecyclerView(context)
        rv.id = UserR.id.rvPrompt
        // ROW direction in a flexbox manager places prompts side by side and wraps them onto new
        // lines when the width runs out.
        rv.layoutManager = FlexboxLayoutManager(context, FlexDirection.ROW)
        rv.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {
                // The qualified `this` picks the panel's adapter field, because the callback's own
                // `adapter` parameter shadows it.
                onPromptClicked?.invoke(this@PromptPanelView.adapter.getItem(position))
            }
        })

        val scrollView = NestedScrollView(context)
        val layout = LinearLayout(context).apply { orientation = VERTICAL }
        layout.addView(
            statusView,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ),
        )
        layout.addView(
            rv, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = 24.dp
                marginEnd = 8.dp
                bottomMargin = 8.dp
            })
        scrollView.addView(
            layout,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        // Height fits three prompt rows plus 30dp: each row is 16sp text, 12dp of item padding
        // (6dp top and bottom) and a 16dp bottom margin. At density 3 with 16sp = 48px, that gives
        // (48 + 36 + 48) * 3 + 90 = 486px; more rows scroll inside the NestedScrollView.
        addView(
            scrollView, LayoutParams(
                LayoutParams.MATCH_PARENT,
                (16.sp(context) + 12.dp + 16.dp) * 3 + 30.dp,
            )
        )
        scrollView.setPadding(
            scrollView.paddingLeft,
            scrollView.paddingTop,
            scrollView.paddingRight,
            14.dp,
        )
        shuffleButton.setOnClickListener { onShuffleClick() }
        statusView.setOnErrorRetryClick { onRetryClick() }
    }

    private fun onShuffleClick() {
        onShuffleClicked?.invoke()
        // Without an assigned lifecycle the safe calls skip the launch, so shuffle only fires the
        // callback.
        lifecycle?.coroutineScope?.launch {
            loadPrompts()
        }
    }

    private fun handleCloseClick() {
        onCloseClick?.invoke()
    }

    private fun onRetryClick() {
        lifecycle?.coroutineScope?.launch {
            loadPrompts()
        }
    }

    /**
     * Returns null for a missing entry and for any read or parse failure (both failures are logged
     * as warnings). The result therefore only tells whether usable data was found. `withLRU`
     * chooses between the LRU cache and a plain file in the cache directory. It is reified so the
     * `TypeToken` can keep a full generic type such as `List<String>` for Gson.
     */
    private inline fun <reified T> readCache(withLRU: Boolean, type: Cache.Type, filename: String): T? {
        val start = SystemClock.uptimeMillis()
        val jsonText: String?
        try {
            jsonText = if (withLRU) {
                Cache.lruCache(type).getString(filename)
            } else {
                val folder = Cache.cacheDir(type, false)
                val file = File(folder, filename)
                if (file.exists()) {
                    FileInputStream(file).use {
                        it.readBytes().toString(Charsets.UTF_8)
                    }
                } else {
                    null
                }
            }
        } catch (e: Throwable) {
            LoggingManager.warn("Cache", e)
            return null
        }
        try {
            val gson = defaultGson()
            if (jsonText == null) {
                return null
            }
            // The anonymous `TypeToken` subclass records `T` with its type arguments, which a
            // plain class literal would lose.
            val result: T? = gson.fromJson(jsonText, object : TypeToken<T>() {}.type)
            LoggingManager.debug("Cache") {
                "loadFromCache $type [$filename] cost = ${SystemClock.uptimeMillis() - start}, obj = $result"
            }
            return result
        } catch (e: Throwable) {
            LoggingManager.warn("Cache", e)
            return null
        }
    }

    /**
     * Runs on the lifecycle scope and moves cache and network work to `Dispatchers.IO`. Shuffle is
     * disabled at the start and re-enabled on both success and failure. The status view always
     * ends in `EMPTY`, `SUCCESS` or `ERROR`.
     */
    private suspend fun loadPrompts() {
        try {
            shuffleButton.setEnabledWithAlpha(false)
            statusView.setState(LoadState.LOADING)
            // The key includes the current user id, so each account reads and saves its own cached
            // first page.
            val key = "defaultPrompt${UserContext.currentUserId()}"
            // For the first page, cached prompts appear at once and are then replaced by the
            // network result once it arrives.
            if (nextCursor.isNullOrEmpty()) {
                // 优先使用缓存的数据，第一页专用
                val result = withContext(Dispatchers.IO) {
                    readCache<List<String>>(true, Cache.Type.RESPONSE, key)
                }
                result?.let { setPrompts(it.map { TextPromptItem(it) }) }
            }
            val resultData = withContext(Dispatchers.IO) {
                NetworkService.retrofit().create(IrlApi::class.java)
                    .getCaptions(nextCursor)
            }
            // A null result becomes an empty list, which clears the prompts and shows the `EMPTY`
            // state.
            val result = resultData.data.result ?: listOf()
            // Saving only when no cursor is held means the cache holds the first-page list for
            // that user.
            if (nextCursor.isNullOrEmpty()) {
                Cache.save(
                    result, Cache.Type.RESPONSE, key
                )
            }
            // Stored before rendering, so the next shuffle requests the page after this one.
            nextCursor = resultData.data.cursor.nextCursor
            setPrompts(result.map { TextPromptItem(it) })
            if (result.isEmpty()) {
                statusView.setState(LoadState.EMPTY)
            } else {
                statusView.setState(LoadState.SUCCESS)
            }
            shuffleButton.setEnabledWithAlpha(true)
        } catch (th: Throwable) {
            LoggingManager.logError(throwable = th)
            shuffleButton.setEnabledWithAlpha(true)
            statusView.setState(LoadState.ERROR)
        }
    }

    /**
     * Replaces the whole list; the adapter diffs the old and new lists to update rows.
     */
    fun setPrompts(prompts: List<TextPromptItem>) {
        adapter.submitDataList(prompts)
    }

    class PromptAdapter : BaseAsyncAdapter<PromptItem>(object : DiffUtil.ItemCallback<PromptItem>() {
        /**
         * Every old and new pair counts as the same item, so `areContentsTheSame` alone decides
         * whether a row is rebound.
         */
        override fun areItemsTheSame(oldItem: PromptItem, newItem: PromptItem) = true

        override fun areContentsTheSame(oldItem: PromptItem, newItem: PromptItem) =
            oldItem.content.contentEquals(newItem.content)
    }) {
        // The prompt's text serves as the item key.
        override fun getItemKey(position: Int) = getItem(position).content

        class PromptViewHolder(val textView: PBDTextView, private val adapter: PromptAdapter) :
            BaseViewHolder<PromptItem>(textView, adapter) {

            init {
                attachClickListener(textView)
                textView.id = UserR.id.tvPrompt
                textView.setTextSize(16f)
                textView.setTextColor(textView.context.color(R.color.gray_03))
                val padding = 6.dp
                textView.setBackgroundColor(textView.context.color(R.color.bg_03))
                textView.roundCornersDp(4)
                textView.setPadding(padding, padding, padding, padding)
                textView.layoutParams = FlexboxLayoutManager.LayoutParams(
                    FlexboxLayoutManager.LayoutParams.WRAP_CONTENT,
                    FlexboxLayoutManager.LayoutParams.WRAP_CONTENT
                ).apply {
                    marginEnd = 16.dp
                    // Reads the `marginEnd` just set above, so both margins are 16dp.
                    bottomMargin = marginEnd
                }
            }

            override fun bindDataWithPayloads(data: PromptItem, position: Int, payloads: MutableList<Any>?) {
                textView.text = data.content
                // A selected prompt gets `gray_01` text and an unselected one `gray_03`; the
                // background is `bg_03` in both cases.
                if (adapter.isSelected(position)) {
                    textView.setTextColor(itemContext.color(R.color.gray_01))
                    textView.setBackgroundColor(itemContext.color(R.color.bg_03))
                } else {
                    textView.setTextColor(itemContext.color(R.color.gray_03))
                    textView.setBackgroundColor(itemContext.color(R.color.bg_03))
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PromptItem> {
            return PromptViewHolder(PBDTextView(context), this)
        }
    }

    /**
     * Setting a non-null lifecycle launches a load at once, and each later non-null assignment
     * launches another. Setting null leaves shuffle and retry without a scope to load in.
     */
    var lifecycle: Lifecycle? = null
        set(value) {
            field = value
            if (value != null) {
                value.coroutineScope.launch {
                    loadPrompts()
                }
            }
        }
}
