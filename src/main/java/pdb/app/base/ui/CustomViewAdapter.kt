package pdb.app.base.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.removeFromParent

/**
 * A list adapter with one item: the view [hostView] gives (a header, a footer, a load status),
 * [width] px wide (null: match parent). setVisible(false) takes the item out of the list.
 */
class CustomViewAdapter(
    private val width: Int? = null,
    private val hostView: () -> View,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var visible = true

    fun setVisible(visible: Boolean) {
        if (this.visible == visible) return
        this.visible = visible
        if (visible) notifyItemInserted(0) else notifyItemRemoved(0)
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    override fun getItemViewType(position: Int): Int = System.identityHashCode(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = hostView()
        view.removeFromParent()
        view.layoutParams = RecyclerView.LayoutParams(width ?: ViewGroup.LayoutParams.MATCH_PARENT, view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
