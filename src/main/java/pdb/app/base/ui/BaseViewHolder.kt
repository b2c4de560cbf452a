/*
 * Adds a lifecycle of its own and click routing to a RecyclerView holder. The registry is created
 * in the resumed-ready CREATED state at construction, and attachLifecycleOwner resumes it,
 * starting a new registry if the previous one was destroyed. It also ties the holder's destruction
 * to the lifecycle owner found in the item view's tree, while pauseLifecycle and destroyLifecycle
 * step the holder's lifecycle down. Taps and long presses go through shared listeners that resolve
 * the item's position, then notify the adapter's listeners and the holder's own hooks.
 */
package pdb.app.base.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import unnamed.Logger
import unnamed.doOnDestroySafely
import unnamed.getColorCompat

abstract class BaseViewHolder<T>(view: View, private val adapter: BaseAdapter<*>) : RecyclerView.ViewHolder(view), LifecycleOwner {

    /**
     * createUnsafe builds a registry that does not check it is used on the main thread.
     */
    private var lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
    private var itemLifecycleOwner: LifecycleOwner? = null

    /**
     * One listener of each kind per holder, shared by every view it is attached to; performClick
     * tells them apart by comparing the view with itemView.
     */
    val clickListener by lazy { View.OnClickListener { performClick(it) } }
    val longClickListener by lazy { View.OnLongClickListener { dispatchLongClick(it) } }

    init {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    fun getItemContext(): Context = itemView.context

    val itemContext: Context
        /**
         * Renamed for the JVM because the default getter name would clash with getItemContext().
         */
        @JvmName("itemContextValue") get() = itemView.context

    fun itemContext(): Context = itemView.context

    /**
     * Binding runs bindData(item, position, payloads) -> bind(item, position, payloads) ->
     * bind(item, position) -> bindData(item, position): a holder overrides the one it needs.
     */
    open fun bindData(item: T, position: Int) {
    }

    open fun bind(item: T, position: Int) = bindData(item, position)

    open fun bind(item: T, position: Int, payloads: List<Any>?) = bind(item, position)

    open fun bindData(item: T, position: Int, payloads: List<Any>?) = bind(item, position, payloads)

    open fun bindDataWithPayloads(item: T, position: Int, payloads: MutableList<Any>?) = bindData(item, position, payloads)

    fun attachClickListener(view: View) {
        view.setOnClickListener(clickListener)
    }

    @JvmName("attachClickListenerTo")
    fun View.attachClickListener() = attachClickListener(this)

    fun attachLongClickListener(view: View) {
        view.setOnLongClickListener(longClickListener)
    }

    @JvmName("attachLongClickListenerTo")
    fun View.attachLongClickListener() = attachLongClickListener(this)

    open fun attachLifecycleOwner() {
        // A recycled holder's lifecycle is destroyed; reused for another item, it starts a new one.
        if (lifecycleRegistry.currentState == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = LifecycleRegistry.createUnsafe(this)
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        // ON_RESUME moves the registry up to RESUMED, so observers bound to the holder become
        // active.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)

        // The tree owner is looked up once per holder lifecycle; destroyHolderLifecycle clears it,
        // and if no owner is found the next attach tries again.
        if (itemLifecycleOwner == null) {
            val owner = itemView.findViewTreeLifecycleOwner()
            owner?.lifecycle?.doOnDestroySafely {
                destroyHolderLifecycle()
            }
            itemLifecycleOwner = owner
        }
    }

    /**
     * Runs when the tree owner is destroyed; it sends ON_DESTROY only when the registry is past
     * INITIALIZED and not already destroyed, so the event goes out at most once.
     */
    private fun destroyHolderLifecycle() {
        itemLifecycleOwner = null
        if (lifecycleRegistry.currentState != Lifecycle.State.DESTROYED
            && lifecycleRegistry.currentState != Lifecycle.State.INITIALIZED) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    open fun pauseLifecycle() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    /**
     * After this, the next attachLifecycleOwner starts a new registry.
     */
    open fun destroyLifecycle() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun resolveThemeColor(res: Int): Int = getItemContext().getColorCompat(res)

    /**
     * Returns null, so the click is dropped, while the adapter's diff is being applied or the
     * holder has no position. Inside a ConcatAdapter the absolute position is turned into one
     * within this adapter, e.g. absolute 5 behind a 3-item adapter gives 2.
     */
    fun getClickablePosition(): Int? {
        if (adapter.isDiffUtilRefreshing) {
            return null
        }
        val adapterPosition = absoluteAdapterPosition
        if (adapterPosition < 0) {
            Logger.error(message = "OnClickListener with NO_POSITION [${adapter.javaClass.simpleName}]")
            return null
        }
        val concatAdapter = adapter.getConcat()
        return concatAdapter?.findRelativeAdapterPositionIn(adapter, this, adapterPosition) ?: adapterPosition
    }

    open fun onItemClick(view: View, position: Int) {}

    // 返回 true 时不再通知 adapter 的长按监听
    open fun onItemLongClick(view: View, position: Int): Boolean = false

    fun performClick(view: View) {
        // The adapter's listener runs before the holder's own handler: a child view's tap goes to
        // the child listener where one is set, else (and the row's own tap) to the item listener.
        getClickablePosition()?.run {
            val childListener = adapter.getOnItemChildClickListener()
            if (view !== itemView && childListener != null) {
                childListener.onItemChildClick(adapter, view, this)
            } else {
                adapter.getOnItemClickListener()?.onItemClick(adapter, view, this)
            }
            onItemClick(view, this)
        }
    }

    /**
     * A long press is consumed whenever a position exists, even if no listener acted; with no
     * position it returns false, so the view's default long-press handling proceeds.
     */
    private fun dispatchLongClick(view: View): Boolean {
        getClickablePosition()?.run {
            if (!onItemLongClick(view, this)) {
                adapter.getOnItemLongClickListener()?.onItemLongClick(adapter, view, this)
            }
            return true
        }
        return false
    }
}
