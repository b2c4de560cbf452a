/*
 * A pill-shaped login option that inflates an icon-plus-label layout into itself and styles it
 * from XML attributes. With attributes, it sets the icon and label, then builds a
 * MaterialShapeDrawable background with a 1dp border and 29dp corners, and recycles the attribute
 * array. Without attributes, it only calls roundCorners with the same 29dp radius.
 */
package pdb.app.login.wigets

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.shape.MaterialShapeDrawable

import pdb.app.login.R

import unnamed.DisplayUtils
import unnamed.roundCorners

class LoginOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with attachToRoot true puts the layout's views inside this FrameLayout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_login_option, this, true)
        val ivIcon = findViewById<ImageView>(R.id.iv_login_option_icon)!!
        val tvName = findViewById<TextView>(R.id.tv_login_option_name)!!
        val array = attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.LoginOptionView)
        }
        if (array != null) {
            ivIcon.setImageDrawable(array.getDrawable(R.styleable.LoginOptionView_option_icon))
            tvName.text = array.getText(R.styleable.LoginOptionView_option_name)
            val drawable = MaterialShapeDrawable()
            // If the attribute is missing, both colors default to 0, which is fully transparent,
            // so no fill or border shows.
            drawable.setFillColor(
                ColorStateList.valueOf(
                    array.getColor(
                        R.styleable.LoginOptionView_option_bg_color,
                        0
                    )
                )
            )
            drawable.setStrokeColor(
                ColorStateList.valueOf(
                    array.getColor(
                        R.styleable.LoginOptionView_option_border_color,
                        0
                    )
                )
            )
            drawable.setStrokeWidth(DisplayUtils.dpToPx(1, context))
            drawable.setCornerSize(DisplayUtils.dpToPx(29, context))
            background = drawable
            // Recycle only after the last read, because the array must not be used afterwards.
            array.recycle()
        } else {
            roundCorners(radius = DisplayUtils.dpToPx(29, context))
        }
    }

}
