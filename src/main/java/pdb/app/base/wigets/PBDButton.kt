/*
 * A MaterialButton that reads pdbOutlineRadius from the PDBView attributes and rounds its corners
 * by that many pixels when it is nonzero. Without XML attributes nothing is read.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import pdb.app.base.R
import unnamed.roundCorners

class PBDButton @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : MaterialButton(context, attributeSet, style) {

    init {
        if (attributeSet != null) {
            val a = context.obtainStyledAttributes(attributeSet, R.styleable.PDBView)
            val outlineRadius = a.getDimensionPixelSize(R.styleable.PDBView_pdbOutlineRadius, 0)
            if (outlineRadius != 0) {
                roundCorners(outlineRadius)
            }
            // The typed array is released once its value has been read.
            a.recycle()
        }
    }
}
