/*
 * A BaseAudioView that only adds a green background colour from resources at construction; all
 * playback and layout behaviour comes from the base class.
 */
package pdb.app.base.wigets.post

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner
import pdb.app.base.R
import unnamed.getColorCompat

class PostAudioView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : BaseAudioView(context, attributeSet, style), LifecycleOwner {

    init {
        setBackgroundColor(getColorCompat(context, R.color.pbdgreen_04))
    }
}
