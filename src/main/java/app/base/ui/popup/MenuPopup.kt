/*
 * Builds a scrolling menu popup from Menu rows and places it beside an anchor view. showMenus
 * stores the gravity and click listener and sets the content view, so it must run before showAt or
 * showAtWithPosition display the popup and register a one-shot dismiss callback. Tapping a row
 * forwards the click to the listener and then closes the popup.
 */
package app.base.ui.popup

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import androidx.core.widget.NestedScrollView

class MenuPopup(context: Context) : BasePopup(context), View.OnClickListener {
    var itemClickListener: View.OnClickListener? = null
    var dismissCallback: (() -> Unit)? = null
    var gravity = Gravity.CENTER

    fun showMenus(menus: List<Menu>, width: Int? = null, gravity: Int = Gravity.CENTER, listener: View.OnClickListener? = null): MenuPopup {
        this.gravity = gravity
        this.itemClickListener = listener
        val sv = NestedScrollView(context)
        sv.addView(menus.createMenuView(context, width) { onClick(it) })
        contentView = sv

        return this
    }

    fun showMenusArray(menus: Array<Menu>, width: Int? = null, gravity: Int = Gravity.CENTER, listener: View.OnClickListener? = null)
            = showMenus(menus.toList(), width, gravity, listener)

    fun showAt(anchorView: View, x: Int = 0, y: Int = 0, callback: (() -> Unit)? = null) : MenuPopup {
        show(anchorView, 0.3f, offsetX = x, offsetY = y)
        dismissCallback = callback

        return this
    }

    fun showAtWithPosition(anchorView: View, x: Int = 0, y: Int = 0, gravity: Int = 0, positionProvider: (RecyclerPopupWindow) -> Point, callback: (() -> Unit)? = null) : MenuPopup {
        show(anchorView, 0.3f, gravity = gravity, positionProvider = positionProvider, offsetX = x, offsetY = y)
        dismissCallback = callback

        return this
    }

    override fun onClick(v: View?) {
        // The listener runs before dismiss(), so the item handler finishes before onDismiss fires
        // the dismiss callback.
        itemClickListener?.onClick(v)
        dismiss()
    }

    override fun calculatePosition(attachedView: View): Point {
        val p = super.calculatePosition(attachedView)
        // Falls back to 0 when there is no content view, which leaves the content's left edge at
        // the anchor centre.
        val cvWidth = contentView?.measuredWidth?:0
        // On the right half of the screen the popup opens towards the left
        if (p.x > screenSize.x / 2) {
            // For a 100px anchor and 300px content, x shifts by 50 - 300 = -250, so the content's
            // right edge meets the anchor centre.
            p.x += attachedView.width / 2 - cvWidth
        }
        else {
            p.x += attachedView.width / 2
        }
        // END adds and START subtracts half the anchor width; any other gravity, including the
        // default CENTER, adds nothing.
        when (gravity) {
            Gravity.END -> p.x += attachedView.width / 2
            Gravity.START -> p.x -= attachedView.width / 2
        }
        return p
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissCallback?.invoke()
        // Cleared after use so a later dismiss does not run a stale callback.
        dismissCallback = null
    }

    /**
     * When iconTintColor is not given, the icon takes the same tint as color.
     */
    data class Menu(val id: Int, val text: String, val icon: Int? = null, val color: Int? = null, val dividerHeight: Int = 0, val gravity: Int? = null, val textSize: Float = 17f, val iconTintColor: Int? = color) {
        companion object {
            const val NO_ID = 0
        }
    }

    companion object {
        /** A [Menu] whose icon is tinted [color] and whose text is drawn in [textColor]. */
        fun Item(id: Int, text: String, icon: Int? = null, color: Int? = null, dividerHeight: Int = 0, textColor: Int? = null) =
            Menu(id, text, icon, textColor, dividerHeight, iconTintColor = color)
    }
}
