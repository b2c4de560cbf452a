package pdb.app.chat.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import unnamed.LocalReaction

/**
 * The row of reactions offered over a long-pressed message: a tap on one reports it to
 * [onReactionClick].
 */
class ReactionPickerListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    var onReactionClick: ((LocalReaction) -> Unit)? = null

    private val row = LinearLayout(context).also { addView(it) }

    fun setReactions(reactions: List<LocalReaction>) {
        row.removeAllViews()
        reactions.forEach { reaction ->
            row.addView(ReactionItemView(context).apply {
                bindReaction(reaction, null)
                setOnClickListener { onReactionClick?.invoke(reaction) }
            })
        }
    }
}
