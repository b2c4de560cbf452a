/*
 * Shows one reaction icon with 4dp padding and a 24dp minimum size. bindReaction uses a bundled
 * drawable when the reaction has a resource id. Otherwise it loads the url through the given Glide
 * request, or a fresh drawable request for this view, or clears the image when the url is empty.
 * The key becomes the content description.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import unnamed.LocalReaction
import unnamed.ReactionItem
import unnamed.dpToPxRounded

/**
 * One reaction under a message: the reaction's icon, from the app's icons or its url.
 */
class ReactionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        val padding = 4.dpToPxRounded(context)
        setPadding(padding, padding, padding, padding)
        minimumWidth = 24.dpToPxRounded(context)
        minimumHeight = 24.dpToPxRounded(context)
        adjustViewBounds = true
    }

    fun bindReaction(item: ReactionItem, request: RequestBuilder<*>?) {
        // Items that aren't local reactions leave the view unchanged, including its previous
        // image.
        val reaction = item as? LocalReaction ?: return
        val resId = reaction.resId
        when {
            resId != null -> setImageResource(resId)
            reaction.url.isNotEmpty() -> (request ?: Glide.with(this).asDrawable()).load(reaction.url).into(this)
            else -> setImageDrawable(null)
        }
        contentDescription = reaction.key
    }
}
