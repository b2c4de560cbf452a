/*
 * Shows a mention chip with two states set by bindSearchResult. With no search result it shows
 * default prompt text, gray colors and an arrow. With a result it shows the result's name, a
 * Glide-loaded cover, green colors and a close icon. The action icon either clears the selection
 * and hides the view, or, when nothing is selected, passes the tap on as a click on the root view.
 */
package pdb.app.fundation.ai

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.fundation.R
import pdb.app.fundation.databinding.ViewMentionAiBinding
import pdb.app.wording.R as WordingR
import com.bumptech.glide.Glide
import unnamed.roundCornersDefault

class AIMentionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : ConstraintLayout(context, attributeSet, style) {
    /**
     * Bound once in init, right after the layout is inflated into this view.
     */
    val binding: ViewMentionAiBinding
    /**
     * A non-null value means a selection is showing, and the action icon checks it to choose
     * between clearing and clicking.
     */
    var searchResult: Router.SearchResult? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.view_mention_ai, this, true)
        this.binding = ViewMentionAiBinding.bind(this)
        binding.ivCover.roundCornersDefault()

        binding.ivAction.setOnClickListener {
            if (searchResult != null) {
                // Clearing only hides the view and nulls the field. Text, colors and icon stay
                // until bindSearchResult runs again.
                this.visibility = GONE
                searchResult = null
            } else {
                binding.root.performClick()
            }
        }
    }

    fun bindSearchResult(searchResult: Router.SearchResult?, query: String?) {
        this.searchResult = searchResult
        if (searchResult == null) {
            binding.tvText.setText(WordingR.string.ai_mention_default_text)
            binding.ivAction.setImageResource(BaseR.drawable.ic_arrow_16)
            setBackgroundResource(BaseR.color.bg_03)
            binding.tvText.setTextColor(context.getColor(BaseR.color.gray_05))
            binding.ivAction.setImageTintList(ColorStateList.valueOf(context.getColor(BaseR.color.gray_05)))
            binding.ivAction.setImageResource(BaseR.drawable.ic_arrow_16)
        } else {
            binding.tvText.text = searchResult.name
            // Glide loads the query string into the cover, not a field of the search result.
            Glide.with(this).load(query).into(binding.ivCover)
            setBackgroundResource(BaseR.color.pbdgreen_01)
            binding.tvText.setTextColor(context.getColor(BaseR.color.pbdgreen_04))
            binding.ivAction.setImageTintList(ColorStateList.valueOf(context.getColor(BaseR.color.pbdgreen_04)))
            binding.ivAction.setImageResource(BaseR.drawable.ic_close)
        }
    }
}
