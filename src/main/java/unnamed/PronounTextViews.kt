package unnamed

import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import pdb.app.base.wigets.PronounTextView

/** Shows the pronoun's icon from [iconUrl] before the text, or no icon when it is null. */
fun PronounTextView.setPronoun(iconUrl: String?) {
    ivPronoun.isVisible = !iconUrl.isNullOrEmpty()
    if (iconUrl.isNullOrEmpty()) ivPronoun.setImageDrawable(null) else Glide.with(this).load(iconUrl).into(ivPronoun)
}
