/*
 * An AppCompatImageView that adds no behaviour beyond a three-argument constructor with defaults.
 */
package pdb.app.chat.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class ChatAvatarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1
) : AppCompatImageView(context, attributeSet, style)
